/*
 * Quit button handler on the feedback screen: empties DialogStack when it holds any view, then
 * asks the application singleton to exit.
 */
package com.fenvatec.client;

import android.view.View;

import com.fenvatec.cl.util.DialogStack;

final class FeedBackQuitListener implements View.OnClickListener {

	final FeedBackActivity activity;
	
	FeedBackQuitListener(FeedBackActivity activity) {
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
