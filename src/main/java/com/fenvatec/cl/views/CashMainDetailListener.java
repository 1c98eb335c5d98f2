/*
 * Opens the cash detail screen: builds a new CashDetailView, pushes its view on the stack so back
 * can return here, then shows it.
 */
package com.fenvatec.cl.views;

import android.view.View;

final class CashMainDetailListener implements View.OnClickListener
{
	final CashMainView owner;

	CashMainDetailListener(CashMainView cashMainView)
	{
		owner = cashMainView;
	}

	@Override
	public final void onClick(View v)
	{
		View detailView = new CashDetailView(owner.activity).createView();
		owner.dataManager.push(detailView);
		owner.activity.updateContentContainer(detailView);
	}
}
