/*
 * Picks the soldier card option in the card type dialog. It checks the soldier toggle, clears the
 * other five and saves code 4 and id SD in the member view. It then sets the label and closes the
 * dialog.
 */
package com.fenvatec.cl.views;

import android.view.View;

/**
 * 士兵证类型选择监听器
 * 
 *
 */
final class SelectSoldierIdTypeListener implements View.OnClickListener {
	final MemberInfoView panel;

	SelectSoldierIdTypeListener(MemberInfoView panel) {
		this.panel = panel;
	}

	//士兵证类型选择事件处理函数
	@Override
	public final void onClick(View v) {
		this.panel.cardIdToggle.setChecked(false);
		this.panel.passportToggle.setChecked(false);
		this.panel.officerToggle.setChecked(false);
		this.panel.soldierToggle.setChecked(true);
		this.panel.passToggle.setChecked(false);
		this.panel.otherToggle.setChecked(false);
		
		this.panel.cardTypeCode="4" ;
		this.panel.cardTypeId="SD" ;
		this.panel.cardTypeText.setText("士兵证");
		this.panel.cardTypeDialog.dismiss();
	}

}
