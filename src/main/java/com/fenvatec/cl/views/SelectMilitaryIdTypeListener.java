/*
 * Picks the military officer option in the card type dialog. It checks the officer toggle and
 * clears the other five, then stores code 3 and id ID in the member view. It updates the label and
 * dismisses the dialog.
 */
package com.fenvatec.cl.views;

import android.view.View;

/**
 * 军官证类型选择监听器
 * 
 * 
 */
final class SelectMilitaryIdTypeListener implements View.OnClickListener {

	final MemberInfoView panel;

	SelectMilitaryIdTypeListener(MemberInfoView panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View v) {
		this.panel.cardIdToggle.setChecked(false);
		this.panel.passportToggle.setChecked(false);
		this.panel.officerToggle.setChecked(true);
		this.panel.soldierToggle.setChecked(false);
		this.panel.passToggle.setChecked(false);
		this.panel.otherToggle.setChecked(false);
		
		this.panel.cardTypeCode="3" ;
		this.panel.cardTypeId="ID" ;
		this.panel.cardTypeText.setText("军官证");
		this.panel.cardTypeDialog.dismiss();
	}
}
