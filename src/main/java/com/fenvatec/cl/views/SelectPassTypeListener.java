/*
 * Picks the pass option in the card type dialog. It checks the pass toggle, unchecks the other
 * five and stores code 5 and id DD in the member view. It then updates the label text and
 * dismisses the dialog.
 */
package com.fenvatec.cl.views;

import android.view.View;

/**
 * 通行证类型选择监听器
 * 
 * 
 */
final class SelectPassTypeListener implements View.OnClickListener {

	final MemberInfoView panel;

	SelectPassTypeListener(MemberInfoView panel) {
		this.panel = panel;
	}

	//通行证类型选择触发函数
	@Override
	public final void onClick(View v) {
		this.panel.cardIdToggle.setChecked(false);
		this.panel.passportToggle.setChecked(false);
		this.panel.officerToggle.setChecked(false);
		this.panel.soldierToggle.setChecked(false);
		this.panel.passToggle.setChecked(true);
		this.panel.otherToggle.setChecked(false);
		
		this.panel.cardTypeCode="5" ;
		this.panel.cardTypeId="DD" ;
		this.panel.cardTypeText.setText("通行证");
		this.panel.cardTypeDialog.dismiss();
		
		
	}
}
