/*
 * A click listener that dismisses the dialog given to its constructor; DialogHelper.showToast uses
 * it for the close icon.
 */
package com.fenvatec.cl.util;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener {
	private final Dialog dialog;

	DismissDialogListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
