/*
 * Selects the 身份证 option in BoardingPeopleInfoView's card-type dialog: only cardIdToggle ends
 * checked, cardTypeCode becomes "1" and cardType "NI", matching PickIdCardListener, the label is
 * updated, and the dialog closes.
 */
package com.fenvatec.cl.views;

import android.view.View;

final class SelectIdCardListener implements View.OnClickListener {
	
	SelectIdCardListener(BoardingPeopleInfoView view) {
		this.owner = view;
	}
	
	final BoardingPeopleInfoView owner;
	
	@Override
	public final void onClick(View view) {
		owner.cardIdToggle.setChecked(true);
		owner.passportToggle.setChecked(false);
		owner.officerToggle.setChecked(false);
		owner.soldierToggle.setChecked(false);
		owner.passToggle.setChecked(false);
		owner.otherToggle.setChecked(false);
		owner.cardTypeCode = "1";
		owner.cardType = "NI";
		owner.cardTypeText.setText("身份证");
		owner.cardTypeDialog.dismiss();
	}
}
