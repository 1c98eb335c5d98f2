/*
 * Click handler for a dial confirmation dialog: it dismisses the dialog, then opens the dialer
 * with the stored number filled in through a tel: URI.
 */
package com.fenvatec.cl.util;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fenvatec.client.BaseActivity;

/**
 * 拨号确认对话框的确定按钮：关闭对话框并拨打给定的号码
 */
final class ConfirmListener implements View.OnClickListener {

	private final String phoneNumber;
	private final BaseActivity activity;
	private final Dialog dialog;

	ConfirmListener(String phoneNumber, BaseActivity activity, Dialog dialog) {
		this.phoneNumber = phoneNumber;
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View paramView) {
		dialog.dismiss();
		// ACTION_DIAL only fills in the dialer, so the user still places the call.
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
	}

}
