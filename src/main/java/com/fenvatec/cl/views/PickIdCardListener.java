/*
 * Selects the 身份证 option in PassengerInfoView's card-type dialog: only cardIdToggle of the six
 * toggles ends checked, cardTypeCode becomes "1" and idType "NI", the label is updated, and the
 * dialog closes.
 */
package com.fenvatec.cl.views;

import android.view.View;

final class PickIdCardListener implements View.OnClickListener {

	PickIdCardListener(PassengerInfoView view) {
		this.owner = view;
	}
	
	final PassengerInfoView owner;
	
	@Override
	public final void onClick(View view) {
		owner.cardIdToggle.setChecked(true);
		owner.passportToggle.setChecked(false);
		owner.officerToggle.setChecked(false);
		owner.soldierToggle.setChecked(false);
		owner.passToggle.setChecked(false);
		owner.otherToggle.setChecked(false);
		owner.cardTypeCode = "1";
		owner.idType = "NI";
		owner.cardTypeText.setText("身份证");
		owner.cardTypeDialog.dismiss();
	}
}
