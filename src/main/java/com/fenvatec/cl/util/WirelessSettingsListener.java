/*
 * Dismisses the dialog on any button press, then starts the system wireless settings activity from
 * the stored context with the WIRELESS_SETTINGS action.
 */
package com.fenvatec.cl.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

final class WirelessSettingsListener implements DialogInterface.OnClickListener {

	private final Context context;

	WirelessSettingsListener(Context paramContext) {
		this.context = paramContext;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
		this.context.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
	}

}
