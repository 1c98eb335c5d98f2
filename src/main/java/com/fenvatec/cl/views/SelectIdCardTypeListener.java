/*
 * Picks the identity card option in the card type dialog. It checks only its own toggle among the
 * six and stores code 1 and id NI in the member view. It then sets the label text and closes the
 * dialog.
 */
package com.fenvatec.cl.views;

import android.view.View;

/**
 * 身份证件类型选择监听器
 * 
 *
 */
final class SelectIdCardTypeListener implements View.OnClickListener {
	final MemberInfoView panel;

	SelectIdCardTypeListener(MemberInfoView panel) {
		this.panel = panel;
	}
	//证件类型选择事件
	@Override
	public final void onClick(View v) {
		this.panel.cardIdToggle.setChecked(true);
		this.panel.passportToggle.setChecked(false);
		this.panel.officerToggle.setChecked(false);
		this.panel.soldierToggle.setChecked(false);
		this.panel.passToggle.setChecked(false);
		this.panel.otherToggle.setChecked(false);
		
		this.panel.cardTypeCode="1" ;
		this.panel.cardTypeId="NI" ;
		this.panel.cardTypeText.setText("身份证");
		this.panel.cardTypeDialog.dismiss();
	}
}
