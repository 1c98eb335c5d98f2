/*
 * Back handler for the cash main view: pops the current view off the stack and, if one remains
 * beneath it, slides that view back in from the left.
 */
package com.fenvatec.cl.views;

import android.view.View;

final class CashMainBackListener implements View.OnClickListener
{
	final CashMainView owner;

	CashMainBackListener(CashMainView cashMainView)
	{
		owner = cashMainView;
	}

	@Override
	public final void onClick(View v)
	{
		owner.dataManager.pop();
		View previous=owner.dataManager.peek();
		if(previous!=null)
		owner.activity.updateContentContainerFromLeft(previous);
	}
}
