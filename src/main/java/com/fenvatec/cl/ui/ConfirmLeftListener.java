/*
 * Left-button handler for ConfirmDialog. It reads the dialog's callback at click time, runs
 * onConfirm, and only then dismisses the dialog.
 */
package com.fenvatec.cl.ui;

import android.view.View;

final class ConfirmLeftListener implements View.OnClickListener {
    final ConfirmDialog dialog;
    ConfirmLeftListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        ConfirmCallback confirmCallback = dialog.confirmCallback;
        confirmCallback.onConfirm();
        dialog.dismiss();
    }
}
