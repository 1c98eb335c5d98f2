package com.fenvatec.client;

import android.view.View;

final class LaunchClickListener implements View.OnClickListener {		
	final LaunchActivity activity;
	
	LaunchClickListener(LaunchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		MyApplication.getInstance().exit();
	}

}
