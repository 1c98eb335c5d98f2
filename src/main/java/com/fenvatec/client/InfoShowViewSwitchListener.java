/*
 * Menu handler that builds the user centre view when logged in and the login view otherwise. It
 * pushes that view onto DialogStack and passes it to the activity's updateContentContainer. It
 * then closes the menu popup if it is still showing.
 */
package com.fenvatec.client;

import android.view.View;

import com.fenvatec.cl.util.AppConfig;
import com.fenvatec.cl.util.DialogStack;
import com.fenvatec.cl.views.LoginView;
import com.fenvatec.cl.views.UcenterLoggedView;

final class InfoShowViewSwitchListener implements View.OnClickListener {

	final InfoShowActivity activity;
	
	InfoShowViewSwitchListener(InfoShowActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		View view;
		if (AppConfig.isLoggedIn()) {
			view = new UcenterLoggedView(activity).createView();
		} else {
			view = new LoginView(activity).createView();
		}
		DialogStack.push(view);
		activity.updateContentContainer(view);
		if (activity.menuPopup.isShowing()) {
			activity.menuPopup.dismiss();
		}
	}

}
