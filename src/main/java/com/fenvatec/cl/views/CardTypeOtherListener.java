/*
 * Handles the "other" row of the card-type dialog: it unchecks the five other toggles, checks this
 * one, records code "6" and id "OD" on the page, shows the label, and closes the dialog.
 */
package com.fenvatec.cl.views;

import android.view.View;

/**
 * "其他"证件类型点击事件
 */
final class CardTypeOtherListener implements View.OnClickListener{
	
	/** 会员信息页面 **/
	final MemberInfoView owner;
	
	CardTypeOtherListener(MemberInfoView owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) {
		this.owner.cardIdToggle.setChecked(false);
		this.owner.passportToggle.setChecked(false);
		this.owner.officerToggle.setChecked(false);
		this.owner.soldierToggle.setChecked(false);
		this.owner.passToggle.setChecked(false);
		this.owner.otherToggle.setChecked(true);
		this.owner.cardTypeCode = "6";
		this.owner.cardTypeId="OD";
		this.owner.cardTypeText.setText("其他");
		this.owner.cardTypeDialog.dismiss();

	}

}
