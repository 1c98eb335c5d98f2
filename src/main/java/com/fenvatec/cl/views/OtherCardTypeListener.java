/*
 * Selects the "other" card type in the card-type dialog, checking only its toggle and storing code
 * "6".
 */
package com.fenvatec.cl.views;

import android.view.View;

final class OtherCardTypeListener implements View.OnClickListener {
	final ContactEditInfoView owner;

	OtherCardTypeListener(ContactEditInfoView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View arg0) {
		owner.cardIdToggle.setChecked(false);
		owner.passportToggle.setChecked(false);
		owner.officerToggle.setChecked(false);
		owner.soldierToggle.setChecked(false);
		owner.passToggle.setChecked(false);
		owner.otherToggle.setChecked(true);
		
		owner.cardTypeCode = "6";
		// With this type, submit only requires the card number to be non-blank.
		owner.idType = "OD";//证件类型
		owner.cardTypeView.setText("其他");
		owner.cardTypeDialog.dismiss();
	}
}
