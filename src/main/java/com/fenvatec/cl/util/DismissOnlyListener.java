/*
 * Dialog button handler that only dismisses the dialog, for any button pressed.
 */
package com.fenvatec.cl.util;

import android.content.DialogInterface;

final class DismissOnlyListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
	}

}
