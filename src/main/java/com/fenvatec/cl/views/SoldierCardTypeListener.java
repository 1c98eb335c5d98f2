/*
 * Selects the soldier's certificate type in the card-type dialog, checking only its toggle and
 * storing code "4".
 */
package com.fenvatec.cl.views;

import android.view.View;

final class SoldierCardTypeListener implements View.OnClickListener {
	final ContactEditInfoView owner;

	SoldierCardTypeListener(ContactEditInfoView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View arg0) {
		owner.cardIdToggle.setChecked(false);
		owner.passportToggle.setChecked(false);
		owner.officerToggle.setChecked(false);
		owner.soldierToggle.setChecked(true);
		owner.passToggle.setChecked(false);
		owner.otherToggle.setChecked(false);
		
		owner.cardTypeCode = "4";
		// With this type, submit skips the national ID check and only requires a non-blank number.
		owner.idType = "SD";//证件类型
		owner.cardTypeView.setText("士兵证");
		owner.cardTypeDialog.dismiss();
	}
	
}
