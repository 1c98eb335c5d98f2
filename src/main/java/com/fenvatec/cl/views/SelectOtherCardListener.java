/*
 * Selects the 其他 option in BoardingPeopleInfoView's card-type dialog: only otherToggle ends
 * checked, cardTypeCode becomes "6" and cardType "OD", matching PickOtherCardListener, the label
 * is updated, and the dialog closes.
 */
package com.fenvatec.cl.views;

import android.view.View;

final class SelectOtherCardListener implements View.OnClickListener {

	SelectOtherCardListener(BoardingPeopleInfoView view) {
		this.owner = view;
	}
	
	final BoardingPeopleInfoView owner;
	
	@Override
	public final void onClick(View view) {
		owner.cardIdToggle.setChecked(false);
		owner.passportToggle.setChecked(false);
		owner.officerToggle.setChecked(false);
		owner.soldierToggle.setChecked(false);
		owner.passToggle.setChecked(false);
		owner.otherToggle.setChecked(true);
		owner.cardTypeCode = "6";
		owner.cardType = "OD";
		owner.cardTypeText.setText("其他");
		owner.cardTypeDialog.dismiss();
	}
}
