/*
 * Clears the local login state once the logout request answers, then shows a fresh login view. The
 * response is never read, so every result leads to the same local logout.
 */
package com.fenvatec.cl.views;

import android.view.View;

import com.fenvatec.cl.util.AppConfig;
import com.fenvatec.cl.util.DialogStack;
import com.fenvatec.cl.util.PrefsWriter;
import com.fenvatec.cl.util.ResponseData;
import com.fenvatec.cl.util.ResultCallback;

final class LogoutCallback implements ResultCallback {

	final UcenterLoggedView owner;
	
	LogoutCallback(UcenterLoggedView owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(ResponseData response) {
		AppConfig.setLoggedIn(false);
		AppConfig.setUserToken("");
		AppConfig.setUserId("");
		AppConfig.setCardId("");
		PrefsWriter.putIntPref(owner.activity, "login_config", "auto_login", -1);
		// The two pops drop the stack's top two entries before the login view is pushed in their
		// place.
		DialogStack.pop();
		DialogStack.pop();
		LoginView loginView = new LoginView(owner.activity);
		View view = loginView.createView();
		DialogStack.push(view);
		owner.activity.updateContentContainer(view);
	}

}
