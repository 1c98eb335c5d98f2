/*
 * Selects the 士兵证 option in PassengerInfoView's card-type dialog: only soldierToggle of the six
 * toggles ends checked, cardTypeCode becomes "4" and idType "SD", the label is updated, and the
 * dialog is dismissed.
 */
package com.fenvatec.cl.views;

import android.view.View;

final class PickSoldierCardListener implements View.OnClickListener {

	PickSoldierCardListener(PassengerInfoView view) {
		this.owner = view;
	}

	final PassengerInfoView owner;
	
	@Override
	public final void onClick(View view) {
		owner.cardIdToggle.setChecked(false);
		owner.passportToggle.setChecked(false);
		owner.officerToggle.setChecked(false);
		owner.soldierToggle.setChecked(true);
		owner.passToggle.setChecked(false);
		owner.otherToggle.setChecked(false);
		owner.cardTypeCode = "4";
		owner.idType = "SD";
		owner.cardTypeText.setText("士兵证");
		owner.cardTypeDialog.dismiss();
	}
}
