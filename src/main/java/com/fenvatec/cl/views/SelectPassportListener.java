/*
 * Selects the 护照 option in BoardingPeopleInfoView's card-type dialog: only passportToggle ends
 * checked, cardTypeCode becomes "2" and cardType "PP", matching PickPassportListener, the label is
 * updated, and the dialog closes.
 */
package com.fenvatec.cl.views;

import android.view.View;

final class SelectPassportListener implements View.OnClickListener {

	SelectPassportListener(BoardingPeopleInfoView view) {
		this.owner = view;
	}
	
	final BoardingPeopleInfoView owner;
	
	@Override
	public final void onClick(View view) {
		owner.cardIdToggle.setChecked(false);
		owner.passportToggle.setChecked(true);
		owner.officerToggle.setChecked(false);
		owner.soldierToggle.setChecked(false);
		owner.passToggle.setChecked(false);
		owner.otherToggle.setChecked(false);
		owner.cardTypeCode = "2";
		owner.cardType = "PP";
		owner.cardTypeText.setText("护照");
		owner.cardTypeDialog.dismiss();
	}
}
