/*
 * Back handler for the cash tip screen: pops the tip view from the stack and, when a view remains,
 * slides that previous view in from the left.
 */
package com.fenvatec.cl.views;

import android.view.View;

final class CashTipBackListener implements View.OnClickListener
{
	final CashTipView owner;

	CashTipBackListener(CashTipView cashTipView)
	{
		owner = cashTipView;
	}

	@Override
	public final void onClick(View v)
	{
		owner.dataManager.pop();
		View previous = owner.dataManager.peek();
		if (previous != null)
		owner.activity.updateContentContainerFromLeft(previous);
	}
}
