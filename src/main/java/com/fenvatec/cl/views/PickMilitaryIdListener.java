/*
 * Selects the 军官证 option in PassengerInfoView's card-type dialog: only officerToggle of the six
 * toggles ends checked, cardTypeCode becomes "3" and idType "ID", the label is updated, and the
 * dialog is dismissed.
 */
package com.fenvatec.cl.views;

import android.view.View;

final class PickMilitaryIdListener implements View.OnClickListener {

	PickMilitaryIdListener(PassengerInfoView view) {
		this.owner = view;
	}
	
	final PassengerInfoView owner;
	
	@Override
	public final void onClick(View view) {
		owner.cardIdToggle.setChecked(false);
		owner.passportToggle.setChecked(false);
		owner.officerToggle.setChecked(true);
		owner.soldierToggle.setChecked(false);
		owner.passToggle.setChecked(false);
		owner.otherToggle.setChecked(false);
		owner.cardTypeCode = "3";
		owner.idType = "ID";
		owner.cardTypeText.setText("军官证");
		owner.cardTypeDialog.dismiss();
	}
}
