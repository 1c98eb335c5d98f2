/*
 * Selects the 护照 option in PassengerInfoView's card-type dialog: only passportToggle of the six
 * toggles ends checked, cardTypeCode becomes "2" and idType "PP", the label is updated, and the
 * dialog closes.
 */
package com.fenvatec.cl.views;

import android.view.View;

final class PickPassportListener implements View.OnClickListener {

	PickPassportListener(PassengerInfoView view) {
		this.owner = view;
	}
	
	final PassengerInfoView owner;
	
	@Override
	public final void onClick(View view) {
		owner.cardIdToggle.setChecked(false);
		owner.passportToggle.setChecked(true);
		owner.officerToggle.setChecked(false);
		owner.soldierToggle.setChecked(false);
		owner.passToggle.setChecked(false);
		owner.otherToggle.setChecked(false);
		owner.cardTypeCode = "2";
		owner.idType = "PP";
		owner.cardTypeText.setText("护照");
		owner.cardTypeDialog.dismiss();
	}
}
