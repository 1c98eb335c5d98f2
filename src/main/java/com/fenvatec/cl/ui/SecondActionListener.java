/*
 * Right-button handler for TwoButtonDialog. It reads the dialog's callback at click time, calls
 * onRightAction, and then dismisses the dialog.
 */
package com.fenvatec.cl.ui;

import android.view.View;

final class SecondActionListener implements View.OnClickListener {
	final TwoButtonDialog dialog;

	SecondActionListener(TwoButtonDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		DualActionCallback callback = dialog.callback;
		callback.onRightAction();
		dialog.dismiss();
	}
}
