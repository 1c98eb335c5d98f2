/*
 * Keeps the booking panel's passengerList in step with one row's checkbox. Checking sets the row's
 * flag in checkedStates and adds its passenger key once. Unchecking clears the flag and removes
 * that key. The key matches PassengerAdapter.buildPassengerKey, so keys added here or by the item
 * click listener are the same.
 */
package com.fenvatec.cl.views;

import android.view.View;
import android.widget.CheckBox;

final class PassengerCheckClickListener implements View.OnClickListener {

	final PassengerAdapter adapter;

	private final CheckBox checkBox;
	private final int position;

	PassengerCheckClickListener(PassengerAdapter adapter,
			CheckBox checkBoxInput, int pos) {
		this.adapter = adapter;

		this.checkBox = checkBoxInput;
		this.position = pos;

	}

	@Override
	public final void onClick(View checkbox) {
		// The checkbox has already toggled when the click is delivered, so isChecked is the new
		// state.
		if (this.checkBox.isChecked()) {
			this.adapter.checkedStates[this.position] = true;
			String passenger = this.adapter.nameList[this.position] + ","
					+ this.adapter.idTypeList[position] + ","
					+ this.adapter.cardIdList[this.position] + ","
					+ this.adapter.passengerTypeList[position] + "," + "1";

			if (!adapter.panel.passengerList.contains(passenger)) {
				adapter.panel.passengerList.add(passenger);
			}
		}else {
            this.adapter.checkedStates[position] = false;
            adapter.panel.passengerList.remove(adapter.nameList[position] + "," + adapter.idTypeList[position]
                    + "," + adapter.cardIdList[position] + ","
                    + adapter.passengerTypeList[position] + "," + "1");
        }
	}

}
