/*
 * Selects the 通行证 option in BoardingPeopleInfoView's card-type dialog: only passToggle ends
 * checked, cardTypeCode becomes "5" and cardType "DD", matching PickPassCardListener, the label is
 * updated, and the dialog closes.
 */
package com.fenvatec.cl.views;

import android.view.View;

final class SelectPassCardListener implements View.OnClickListener {

	SelectPassCardListener(BoardingPeopleInfoView view) {
		this.owner = view;
	}
	
	final BoardingPeopleInfoView owner;
	
	@Override
	public final void onClick(View view) {
		owner.cardIdToggle.setChecked(false);
		owner.passportToggle.setChecked(false);
		owner.officerToggle.setChecked(false);
		owner.soldierToggle.setChecked(false);
		owner.passToggle.setChecked(true);
		owner.otherToggle.setChecked(false);
		owner.cardTypeCode = "5";
		owner.cardType = "DD";
		owner.cardTypeText.setText("通行证");
		owner.cardTypeDialog.dismiss();
	}
}
