/*
 * Quit button handler on the help question list: empties DialogStack if it holds a view, then asks
 * the application singleton to exit.
 */
package com.fenvatec.client;

import android.view.View;

import com.fenvatec.cl.util.DialogStack;

final class HelpQuestionQuitListener implements View.OnClickListener {

	final HelpQuestionActivity activity;
	
	HelpQuestionQuitListener(HelpQuestionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		if ((DialogStack.peek() != null)) {
			DialogStack.clear();
		}
		MyApplication.getInstance().exit();
	}

}
