/*
 * Close button handler that only finishes the HelpQuestionContentActivity it was built with.
 */
package com.fenvatec.client;

import android.view.View;

final class HelpQuestionContentCloseListener implements View.OnClickListener {

	final HelpQuestionContentActivity activity;
	
	HelpQuestionContentCloseListener(HelpQuestionContentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
