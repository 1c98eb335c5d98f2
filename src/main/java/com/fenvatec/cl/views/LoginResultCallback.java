/*
 * Processes the server reply to a login request sent by LoginView. When RESULT is OK, it marks the
 * session as logged in and stores the typed id and password, encrypted with the app package as the
 * key, along with the remember and auto-login flags. It then copies the member details from the
 * INFO node into AppConfig and navigates according to afterLoginAction. On any other result it
 * clears the stored credentials and flags and shows the server's error message.
 */
package com.fenvatec.cl.views;

import com.fenvatec.cl.util.AppConfig;
import com.fenvatec.cl.util.CryptoUtil;
import com.fenvatec.cl.util.DialogHelper;
import com.fenvatec.cl.util.DialogStack;
import com.fenvatec.cl.util.PrefsWriter;
import com.fenvatec.cl.util.ResponseData;
import com.fenvatec.cl.util.ResultCallback;

final class LoginResultCallback implements ResultCallback {
	final LoginView loginView;

	LoginResultCallback(LoginView loginview) {
		super();
		this.loginView = loginview;
	}

	@Override
	public final void onResult(ResponseData responsedata) {

		// RESULT is read from the INFO sub-node, and any value other than the exact string OK
		// takes the failure branch.
		ResponseData Info = responsedata.getSubResponse("INFO");
		if (Info.getString("RESULT").equals("OK")) {
			AppConfig.setLoggedIn(true);
			PrefsWriter.putStringPref(this.loginView.activity, "login_config",
					"uid", CryptoUtil.encrypt(this.loginView.phoneInput.getText()
							.toString(), AppConfig.getAppPackage()));
			PrefsWriter.putStringPref(this.loginView.activity, "login_config",
					"pwd", CryptoUtil.encrypt(this.loginView.pwdInput.getText()
							.toString(), AppConfig.getAppPackage()));
			PrefsWriter.putIntPref(this.loginView.activity, "login_config",
					"remember_pwd", 1);
			PrefsWriter.putIntPref(this.loginView.activity, "login_config",
					"auto_login", 1);
			PrefsWriter.putStringPref(this.loginView.activity, "login_config",
					"uid", CryptoUtil.encrypt(this.loginView.phoneInput.getText()
							.toString(), AppConfig.getAppPackage()));
			PrefsWriter.putStringPref(this.loginView.activity, "login_config",
					"pwd", CryptoUtil.encrypt(this.loginView.pwdInput.getText()
							.toString(), AppConfig.getAppPackage()));

			ResponseData UserInfo = responsedata.getSubResponse("INFO");
			AppConfig.setUserToken(UserInfo.getString("Serial_no"));
			AppConfig
					.setUserId(this.loginView.phoneInput.getText().toString());
			AppConfig.setUserName(UserInfo.getString("Name"));
			AppConfig.setMobile(UserInfo.getString("Mobile"));
			// Mobile and Name each fill two settings, so the contact phone and contact name start
			// out as the member's own.
			AppConfig.setContactPhone(UserInfo.getString("Mobile"));
			AppConfig.setContactName(UserInfo.getString("Name"));
			AppConfig.setTotalReward(UserInfo.getString("Total_reward"));
			AppConfig.setPayReward(UserInfo.getString("Pay_reward"));
			AppConfig.setMemberCorpId(UserInfo.getString("Corp_ID"));
			// Actions 1 and 2 behave the same: they drop the login view and return to the view
			// beneath it, closing the activity if none remains. A null or any other value replaces
			// the login view with the logged-in member view.
			if (this.loginView.afterLoginAction != null&&this.loginView.afterLoginAction.equals("1")) {
				DialogStack.pop();
				android.view.View view = DialogStack.peek();
				if (view != null) {
					this.loginView.activity.updateContentContainerFromLeft(view);
				} else {
					this.loginView.activity.close();
				}
			} else if(this.loginView.afterLoginAction != null&&this.loginView.afterLoginAction.equals("2")) {
				DialogStack.pop();
				android.view.View view = DialogStack.peek();
				if (view != null) {
					this.loginView.activity.updateContentContainerFromLeft(view);
				} else {
					this.loginView.activity.close();
				}
			} else {
				// Popping before pushing keeps the stack depth unchanged, so back from the member
				// view goes to whatever preceded the login screen.
				DialogStack.pop();
				this.loginView.loggedView = new UcenterLoggedView(
						this.loginView.activity);
				this.loginView.currentView = this.loginView.loggedView.createView();
				DialogStack.push(this.loginView.currentView);
				this.loginView.activity
						.updateContentContainer(this.loginView.currentView);
			}
			PrefsWriter.putStringPref(this.loginView.activity, "login_config",
					"uid", CryptoUtil.encrypt(this.loginView.phoneInput.getText()
							.toString(), AppConfig.getAppPackage()));
			PrefsWriter.putStringPref(this.loginView.activity, "login_config",
					"pwd", CryptoUtil.encrypt(this.loginView.pwdInput.getText()
							.toString(), AppConfig.getAppPackage()));
		} else {
			// auto_login is written as -1 before checkAutoLogin runs, and that method only logs in
			// again when it reads 1, so a failed login does not start another automatic attempt.
			PrefsWriter.putIntPref(this.loginView.activity, "login_config",
					"auto_login", -1);
			PrefsWriter.putStringPref(this.loginView.activity, "login_config",
					"uid", CryptoUtil.encrypt("", AppConfig.getAppPackage()));
			PrefsWriter.putStringPref(this.loginView.activity, "login_config",
					"pwd", CryptoUtil.encrypt("", AppConfig.getAppPackage()));
			PrefsWriter.putIntPref(this.loginView.activity, "login_config",
					"remember_pwd", -1);
			this.loginView.checkAutoLogin();
			DialogHelper.showToast(this.loginView.activity,
					responsedata.getErrorMessage());
		}
	}

}
