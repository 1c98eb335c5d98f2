/*
 * Selects the pass card type in the card-type dialog, checking only its toggle and storing code
 * "5".
 */
package com.fenvatec.cl.views;

import android.view.View;

final class PassCardTypeListener implements View.OnClickListener {
	final ContactEditInfoView owner;

	PassCardTypeListener(ContactEditInfoView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View arg0) {
		owner.cardIdToggle.setChecked(false);
		owner.passportToggle.setChecked(false);
		owner.officerToggle.setChecked(false);
		owner.soldierToggle.setChecked(false);
		owner.passToggle.setChecked(true);
		owner.otherToggle.setChecked(false);
		
		owner.cardTypeCode = "5";
		// With this type, submit skips the national ID check and only requires a non-blank number.
		owner.idType = "DD";//证件类型
		owner.cardTypeView.setText("通行证");
		owner.cardTypeDialog.dismiss();
	}
	
}
