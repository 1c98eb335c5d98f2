/*
 * Selects the passport type in the card-type dialog, checking only its toggle and storing code
 * "2".
 */
package com.fenvatec.cl.views;

import android.view.View;

final class PassportCardTypeListener implements View.OnClickListener {
	final ContactEditInfoView owner;

	PassportCardTypeListener(ContactEditInfoView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		owner.cardIdToggle.setChecked(false);
		owner.passportToggle.setChecked(true);
		owner.officerToggle.setChecked(false);
		owner.soldierToggle.setChecked(false);
		owner.passToggle.setChecked(false);
		owner.otherToggle.setChecked(false);
		
		owner.cardTypeCode = "2";
		// With this type, submit accepts any non-blank card number without a format check.
		owner.idType = "PP";//证件类型
		owner.cardTypeView.setText("护照");
		owner.cardTypeDialog.dismiss();
	}
	
}
