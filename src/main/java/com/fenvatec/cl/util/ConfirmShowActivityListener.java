/*
 * Dialog button handler for an InfoShowActivity context: it calls DialogStack.peek and then
 * DialogStack.pop, closes the activity, then dismisses the dialog. A context of any other type
 * throws ClassCastException.
 */
package com.fenvatec.cl.util;

import android.content.Context;
import android.content.DialogInterface;

import com.fenvatec.client.InfoShowActivity;

final class ConfirmShowActivityListener implements DialogInterface.OnClickListener {
	
	private final Context context;

	ConfirmShowActivityListener(Context paramContext) {
		this.context = paramContext;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		InfoShowActivity activity = (InfoShowActivity) this.context;
		DialogStack.peek();
		DialogStack.pop();
		activity.close();
		paramDialogInterface.dismiss();
	}

}
