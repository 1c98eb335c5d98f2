/*
 * Confirmation callback that empties DialogStack and then finishes the InfoShowActivity it was
 * built with.
 */
package com.fenvatec.client;

import com.fenvatec.cl.ui.ConfirmCallback;
import com.fenvatec.cl.util.DialogStack;

final class InfoShowCloseCallback implements ConfirmCallback {
	final InfoShowActivity activity;
	InfoShowCloseCallback(InfoShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onConfirm() {
		DialogStack.clear();
		activity.finish();
	}

}
