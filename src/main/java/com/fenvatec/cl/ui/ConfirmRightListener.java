/*
 * Right-button handler for ConfirmDialog that only dismisses the dialog and never touches its
 * confirm callback.
 */
package com.fenvatec.cl.ui;

import android.view.View;

final class ConfirmRightListener implements View.OnClickListener {
    final ConfirmDialog dialog;
    ConfirmRightListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        dialog.dismiss();
    }
}
