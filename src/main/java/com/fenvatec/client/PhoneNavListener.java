/*
 * Menu item handler that asks the user to confirm dialing the hotline taken from string resources,
 * then closes the menu popup if it is still open.
 */
package com.fenvatec.client;

import android.view.View;

import com.fenvatec.cl.util.DialogHelper;

final class PhoneNavListener implements View.OnClickListener {

	final BaseActivity activity;

	PhoneNavListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String hotline = activity.getResources().getString(R.string.hotline_str);
		DialogHelper.showConfirmDialog(activity, hotline, "确定拨打" + hotline + "号码吗？");
		if (activity.menuPopup.isShowing()) {
			activity.menuPopup.dismiss();
		}
	}

}
