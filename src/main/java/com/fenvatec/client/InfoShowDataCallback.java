package com.fenvatec.client;

import com.fenvatec.cl.ui.ConfirmCallback;
import com.fenvatec.cl.util.Callback;

final class InfoShowDataCallback implements ConfirmCallback {

	final InfoShowActivity activity;
	private final Callback item;

	InfoShowDataCallback(InfoShowActivity activity, Callback item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final void onConfirm() {
		InfoShowActivity.login(activity, item);
	}

}
