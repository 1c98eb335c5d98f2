/*
 * Dismisses the dialog it is attached to on click, and does nothing else.
 */
package com.fenvatec.cl.views;

import android.content.DialogInterface;

final class UpdateCancelListener implements DialogInterface.OnClickListener {
	final VersionCheckCallback outer;

	UpdateCancelListener(VersionCheckCallback callback) {
		outer = callback;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
