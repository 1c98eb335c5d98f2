/*
 * Left-button handler for TwoButtonDialog. It reads the dialog's callback at click time, calls
 * onLeftAction, and then dismisses the dialog.
 */
package com.fenvatec.cl.ui;

import android.view.View;

final class FirstActionListener implements View.OnClickListener {
	  final TwoButtonDialog dialog;

	  FirstActionListener(TwoButtonDialog dialog) {
	    this.dialog = dialog;
	  }

	  public final void onClick(View view) {
	    DualActionCallback callback = dialog.callback;
	    callback.onLeftAction();
	    dialog.dismiss();
	  }
}
