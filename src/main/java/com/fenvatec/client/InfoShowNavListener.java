/*
 * Menu click handler for any BaseActivity that opens InfoShowActivity with index 4, which the
 * content switcher maps to the user centre view, then closes the menu popup if shown.
 */
package com.fenvatec.client;

import android.content.Intent;
import android.view.View;

final class InfoShowNavListener implements View.OnClickListener {
	final BaseActivity activity;
	
	InfoShowNavListener(BaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity.getApplicationContext(), InfoShowActivity.class);
		intent.putExtra("index", 4);
		activity.startActivity(intent);
		if (activity.menuPopup.isShowing()) {
			activity.menuPopup.dismiss();
		}
	}

}
