/*
 * Picks the passport option in the card type dialog. It checks the passport toggle alone and
 * stores code 2 and id PP in the member view. It then shows the matching label and closes the
 * dialog.
 */
package com.fenvatec.cl.views;

import android.view.View;

/**
 * 护照类型选择监听器
 * 
 *
 */
final class SelectPassportTypeListener implements View.OnClickListener {
	final MemberInfoView panel;

	SelectPassportTypeListener(MemberInfoView panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View v) {
		this.panel.cardIdToggle.setChecked(false);
		this.panel.passportToggle.setChecked(true);
		this.panel.officerToggle.setChecked(false);
		this.panel.soldierToggle.setChecked(false);
		this.panel.passToggle.setChecked(false);
		this.panel.otherToggle.setChecked(false);
		
		this.panel.cardTypeCode="2" ;
		this.panel.cardTypeId="PP" ;
		this.panel.cardTypeText.setText("护照");
		this.panel.cardTypeDialog.dismiss();
	}
}
