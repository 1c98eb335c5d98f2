/*
 * Opens the member view's card type dialog; clicks on its options are handled by the
 * Select…TypeListener classes.
 */
package com.fenvatec.cl.views;

import android.view.View;

/**
 * 确认修改会员信息按钮监听器
 * 
 *
 */
final class ShowCardTypeClickListener implements View.OnClickListener {

	final MemberInfoView panel;

	ShowCardTypeClickListener(MemberInfoView panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View v) {

		this.panel.showCardTypeDialog();
	}

}
