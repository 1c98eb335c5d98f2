/*
 * Confirm handler that, when the user accepts, logs in again through InfoShowActivity.login and
 * passes on the callback it was given.
 */
package com.fenvatec.client;

import com.fenvatec.cl.ui.ConfirmCallback;
import com.fenvatec.cl.util.Callback;

final class InfoShowReloginCallback implements ConfirmCallback {

	final InfoShowActivity activity;
	private final Callback callback;

	InfoShowReloginCallback(InfoShowActivity activity, Callback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public final void onConfirm() {
		InfoShowActivity.login(activity, callback);
	}

}
