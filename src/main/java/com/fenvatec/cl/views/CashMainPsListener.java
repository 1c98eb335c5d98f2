/*
 * Opens the pay-password change screen: builds a fresh ModifyPayPasswordView, pushes it onto the
 * view stack so back can return, and displays it.
 */
package com.fenvatec.cl.views;

import android.view.View;

final class CashMainPsListener implements View.OnClickListener
{
	final CashMainView owner;

	CashMainPsListener(CashMainView cashMainView)
	{
		owner = cashMainView;
	}

	@Override
	public final void onClick(View v)
	{
		View view = new ModifyPayPasswordView(owner.activity).createView();
		owner.dataManager.push(view);
		owner.activity.updateContentContainer(view);
	}
}
