/*
 * Back button of the registration form: pops the top DialogStack entry and slides back to the view
 * below it, changing nothing on screen if the stack is then empty.
 */
package com.fenvatec.cl.views;

import android.view.View;

import com.fenvatec.cl.util.DialogStack;

final class RegisterFormBackClickListener implements View.OnClickListener {
	final RegisterFormView formView;

	RegisterFormBackClickListener(RegisterFormView registerformview) {
		super();
		this.formView = registerformview;
	}

	@Override
	public final void onClick(View v) {
		DialogStack.pop();
		android.view.View view = DialogStack.peek();
		if (view != null) {
			this.formView.activity.updateContentContainerFromLeft(view);
		}
	}
}
