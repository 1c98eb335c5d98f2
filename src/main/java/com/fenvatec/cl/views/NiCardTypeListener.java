/*
 * Selects the national ID type in the card-type dialog, checking only its toggle and storing
 * cardTypeCode "1".
 */
package com.fenvatec.cl.views;

import android.view.View;

final class NiCardTypeListener implements View.OnClickListener {
	final ContactEditInfoView owner;

	NiCardTypeListener(ContactEditInfoView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		owner.cardIdToggle.setChecked(true);
		owner.passportToggle.setChecked(false);
		owner.officerToggle.setChecked(false);
		owner.soldierToggle.setChecked(false);
		owner.passToggle.setChecked(false);
		owner.otherToggle.setChecked(false);
		
		owner.cardTypeCode = "1";
		// "NI" is the one type for which submit validates the number as a national ID.
		owner.idType = "NI";//证件类型
		owner.cardTypeView.setText("身份证");
		owner.cardTypeDialog.dismiss();
	}
	
}
