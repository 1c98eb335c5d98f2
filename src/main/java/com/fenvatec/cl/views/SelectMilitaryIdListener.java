/*
 * Selects the 军官证 option in BoardingPeopleInfoView's card-type dialog: only officerToggle ends
 * checked, cardTypeCode becomes "3" and cardType "ID", matching PickMilitaryIdListener, the label
 * is updated, and the dialog closes.
 */
package com.fenvatec.cl.views;

import android.view.View;

final class SelectMilitaryIdListener implements View.OnClickListener {

	SelectMilitaryIdListener(BoardingPeopleInfoView view) {
		this.owner = view;
	}
	
	final BoardingPeopleInfoView owner;
	
	@Override
	public final void onClick(View view) {
		owner.cardIdToggle.setChecked(false);
		owner.passportToggle.setChecked(false);
		owner.officerToggle.setChecked(true);
		owner.soldierToggle.setChecked(false);
		owner.passToggle.setChecked(false);
		owner.otherToggle.setChecked(false);
		owner.cardTypeCode = "3";
		owner.cardType = "ID";
		owner.cardTypeText.setText("军官证");
		owner.cardTypeDialog.dismiss();
	}
}
