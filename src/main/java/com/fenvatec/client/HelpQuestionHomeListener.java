/*
 * Home button handler on the help question list that starts LaunchActivity with an intent built
 * from the application context.
 */
package com.fenvatec.client;

import android.content.Intent;
import android.view.View;

final class HelpQuestionHomeListener implements android.view.View.OnClickListener {

	final HelpQuestionActivity activity;
	
	HelpQuestionHomeListener(HelpQuestionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity.getApplicationContext(), LaunchActivity.class);
		activity.startActivity(intent);
	}

}
