/*
 * Closes PassengerInfoView's card-type dialog when the bound view is clicked.
 */
package com.fenvatec.cl.views;

import android.view.View;

final class DismissPickerClickListener implements View.OnClickListener {

	DismissPickerClickListener(PassengerInfoView view) {
		this.owner = view;
	}
	
	final PassengerInfoView owner;
	
	@Override
	public final void onClick(View view) {
		owner.cardTypeDialog.dismiss();
	}
}
