/*
 * Menu click handler for any BaseActivity that starts FeedBackActivity and then dismisses that
 * activity's menu popup if it is still showing.
 */
package com.fenvatec.client;

import android.content.Intent;
import android.view.View;

final class FeedBackNavListener implements View.OnClickListener {

	final BaseActivity activity;
	
	FeedBackNavListener(BaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity.getApplicationContext(), FeedBackActivity.class);
		activity.startActivity(intent);
		if (activity.menuPopup.isShowing()) {
			activity.menuPopup.dismiss();
		}
	}

}
