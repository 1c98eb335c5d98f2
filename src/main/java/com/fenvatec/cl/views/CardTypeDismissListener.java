/*
 * Closes the card-type dialog when its close button is tapped, leaving the chosen type unchanged.
 */
package com.fenvatec.cl.views;

import android.view.View;

/**
 * 取消"证件类型"点击事件
 */
final class CardTypeDismissListener implements View.OnClickListener{
	
	/** 会员信息页面 **/
	final MemberInfoView owner;
	
	CardTypeDismissListener(MemberInfoView owner){
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		this.owner.cardTypeDialog.dismiss();
	}

}
