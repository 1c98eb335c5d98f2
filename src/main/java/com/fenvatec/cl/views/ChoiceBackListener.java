/*
 * Back handler for the airline choice screen: pops it from the view stack and slides the view
 * below, if any, back in from the left.
 */
package com.fenvatec.cl.views;

import android.view.View;

final class ChoiceBackListener implements View.OnClickListener
{
	final ChoiceView owner;

	ChoiceBackListener(ChoiceView choiceView)
	{
		owner = choiceView;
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
