/*
 * Opens the cash account explanation: builds a new CashTipView, pushes its view onto the stack for
 * later back navigation, and shows it.
 */
package com.fenvatec.cl.views;

import android.view.View;

final class CashMainTipListener implements View.OnClickListener
{
	final CashMainView owner;

	CashMainTipListener(CashMainView cashMainView)
	{
		owner = cashMainView;
	}

	@Override
	public final void onClick(View v)
	{
		View tipView = new CashTipView(owner.activity).createView();
		owner.dataManager.push(tipView);
		owner.activity.updateContentContainer(tipView);
	}
}
