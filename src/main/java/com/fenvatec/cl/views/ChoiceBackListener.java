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
		// Pops the choice page and redisplays the list beneath it, if any.
		owner.dataManager.pop();
		View v1=owner.dataManager.peek();
		if(v1!=null)
		owner.activity.updateContentContainerFromLeft(v1);
	}
}
