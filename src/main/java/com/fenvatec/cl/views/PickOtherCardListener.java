/*
 * Selects the 其他 option in PassengerInfoView's card-type dialog: only otherToggle of the six
 * toggles ends checked, cardTypeCode becomes "6" and idType "OD", the label is updated, and the
 * dialog closes.
 */
package com.fenvatec.cl.views;

import android.view.View;

final class PickOtherCardListener implements View.OnClickListener {

	PickOtherCardListener(PassengerInfoView view) {
		this.owner = view;
	}
	
	final PassengerInfoView owner;
	
	@Override
	public final void onClick(View view) {
		owner.cardIdToggle.setChecked(false);
		owner.passportToggle.setChecked(false);
		owner.officerToggle.setChecked(false);
		owner.soldierToggle.setChecked(false);
		owner.passToggle.setChecked(false);
		owner.otherToggle.setChecked(true);
		owner.cardTypeCode = "6";
		owner.idType = "OD";
		owner.cardTypeText.setText("其他");
		owner.cardTypeDialog.dismiss();
	}
}
