package com.fenvatec.cl.views;

import android.content.DialogInterface;

/**
 * Closes the dialog whatever button was pressed.
 */
final class DismissDialogListener2 implements DialogInterface.OnClickListener {
	final VersionCheckCallback outer;

	DismissDialogListener2(VersionCheckCallback hostView) {
		outer = hostView;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
