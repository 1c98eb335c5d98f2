/*
 * Click handler that ends the app through the shared MyApplication instance's exit, whatever view
 * was clicked.
 */
package com.fenvatec.client;

import android.view.View;

final class LaunchQuitListener implements View.OnClickListener {		
	final LaunchActivity activity;
	
	LaunchQuitListener(LaunchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		MyApplication.getInstance().exit();
	}

}
