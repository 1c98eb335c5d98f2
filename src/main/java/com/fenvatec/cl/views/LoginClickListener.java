/*
 * Handles the four buttons of the login screen by view id, with DialogStack as the navigation
 * history. Back pops and returns to the previous view, or closes the activity when none remains.
 * Login delegates to LoginView.login. Register and forgotten password each build a new view, push
 * it and show it.
 */
package com.fenvatec.cl.views;

import android.view.View;

import com.fenvatec.client.R;
import com.fenvatec.cl.util.DialogStack;

final class LoginClickListener implements View.OnClickListener {

	final LoginView loginView;

	LoginClickListener(LoginView loginview) {
		super();
		this.loginView = loginview;
	}

	@Override
	public final void onClick(View v) {

		switch (v.getId()) {
		case R.id.ucenter_login_returnBtn:
			DialogStack.pop();
			android.view.View view = DialogStack.peek();
			if (view != null) {
				this.loginView.activity.updateContentContainerFromLeft(view);
			} else {
				// An empty stack after the pop means no earlier view remains to return to, so the
				// activity is closed.
				this.loginView.activity.close();
			}
			break;
		case R.id.ucenter_login_loginBtn:
			this.loginView.login();
			break;
		case R.id.ucenter_login_registerBtn:
			this.loginView.registerView = new RegisterView(this.loginView.activity);
			this.loginView.currentView = this.loginView.registerView.createView();
			DialogStack.push(this.loginView.currentView);
			this.loginView.activity.updateContentContainer(this.loginView.currentView);
			break;
		case R.id.ucenter_login_forgetPwdBtn:
			this.loginView.findPwdView = new FindPwdView(this.loginView.activity, this.loginView.rootView);
			this.loginView.currentView = this.loginView.findPwdView.createView();
			DialogStack.push(this.loginView.currentView);
			this.loginView.activity.updateContentContainer(this.loginView.currentView);
			break;
		default:
			break;
		}
	}
}
