/*
 * Selects the officer's certificate type in the card-type dialog, checking only its toggle and
 * storing code "3".
 */
package com.fenvatec.cl.views;

import android.view.View;

final class OfficerCardTypeListener implements View.OnClickListener {
	final ContactEditInfoView owner;

	OfficerCardTypeListener(ContactEditInfoView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		owner.cardIdToggle.setChecked(false);
		owner.passportToggle.setChecked(false);
		owner.officerToggle.setChecked(true);
		owner.soldierToggle.setChecked(false);
		owner.passToggle.setChecked(false);
		owner.otherToggle.setChecked(false);
		
		owner.cardTypeCode = "3";
		// Any type other than "NI" makes submit accept the card number without a format check.
		owner.idType = "ID";//证件类型
		owner.cardTypeView.setText("军官证");
		owner.cardTypeDialog.dismiss();
	}
	
}
