/*
 * Refills the district spinner whenever a city is picked: the city spinner's position indexes
 * owner.countryArrays, and that entry becomes the district spinner's adapter.
 */
package com.fenvatec.cl.views;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.fenvatec.client.R;

final class ProvinceSelectListener implements Spinner.OnItemSelectedListener {
	final TicketVoucherView owner;

	ProvinceSelectListener(final TicketVoucherView owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// selectedId must stay within countryArrays, so that array needs one entry per city
		// spinner item.
		owner.selectedId = owner.citySpinner.getSelectedItemPosition();
		owner.countrySpinner = (Spinner) owner.rootView.findViewById(R.id.country_spinner);
		owner.countrySpinner.setPrompt("区/县");
		owner.setSpinnerAdapter(owner.countrySpinner, owner.countryArrays[owner.selectedId]);
	}

	@Override
	public final void onNothingSelected(AdapterView<?> adapterView) {
	}
}
