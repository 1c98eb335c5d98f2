/*
 * Selects the 士兵证 option in BoardingPeopleInfoView's card-type dialog: only soldierToggle ends
 * checked, cardTypeCode becomes "4" and cardType "SD", matching PickSoldierCardListener, the label
 * is updated, and the dialog closes.
 */
package com.fenvatec.cl.views;

import android.view.View;

final class SelectSoldierCardListener implements View.OnClickListener {

	SelectSoldierCardListener(BoardingPeopleInfoView view) {
		this.owner = view;
	}
	
	final BoardingPeopleInfoView owner;
	
	@Override
	public final void onClick(View view) {
		owner.cardIdToggle.setChecked(false);
		owner.passportToggle.setChecked(false);
		owner.officerToggle.setChecked(false);
		owner.soldierToggle.setChecked(true);
		owner.passToggle.setChecked(false);
		owner.otherToggle.setChecked(false);
		owner.cardTypeCode = "4";
		owner.cardType = "SD";
		owner.cardTypeText.setText("士兵证");
		owner.cardTypeDialog.dismiss();
	}
}
