/*
 * Home button handler on the info screen that starts LaunchActivity with an intent built from the
 * application context.
 */
package com.fenvatec.client;

import android.content.Intent;
import android.view.View;

final class InfoShowHomeListener implements android.view.View.OnClickListener {

	final InfoShowActivity activity;
	
	InfoShowHomeListener(InfoShowActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity.getApplicationContext(), LaunchActivity.class);
		activity.startActivity(intent);
	}

}
