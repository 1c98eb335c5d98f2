package com.fenvatec.cl.views;

import android.content.DialogInterface;

/**
 * Closes the dialog whatever button was pressed.
 */
final class DismissDialogListener2 implements DialogInterface.OnClickListener {
	final DialogHostView outer;

	DismissDialogListener2(DialogHostView hostView) {
		outer = hostView;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
