/*
 * Home button handler on the help answer screen that starts LaunchActivity with an intent built
 * from the application context.
 */
package com.fenvatec.client;

import android.content.Intent;
import android.view.View;

final class HelpQuestionContentHomeListener implements
		android.view.View.OnClickListener {

	final HelpQuestionContentActivity activity;
	
	HelpQuestionContentHomeListener(HelpQuestionContentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(
				activity.getApplicationContext(),
				LaunchActivity.class);
		activity.startActivity(intent);
	}

}
