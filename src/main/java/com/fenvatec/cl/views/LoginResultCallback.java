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
					.setDeviceId(this.loginView.phoneInput.getText().toString());
			AppConfig.setUserName(UserInfo.getString("Name"));
			AppConfig.setSessionKey(UserInfo.getString("Mobile"));
			AppConfig.setServerHost(UserInfo.getString("Mobile"));
			AppConfig.setApiVersion(UserInfo.getString("Name"));
			AppConfig.setChannelCode(UserInfo.getString("Total_reward"));
			AppConfig.setAppVersion(UserInfo.getString("Pay_reward"));
			AppConfig.setUrlPrefix(UserInfo.getString("Corp_ID"));
			if (this.loginView.afterLoginAction != null&&this.loginView.afterLoginAction.equals("1")) {
				DialogStack dialogstack = this.loginView.dialogStack;
				DialogStack.pop();
				DialogStack dialogstack1 = this.loginView.dialogStack;
				android.view.View view = DialogStack.peek();
				if (view != null) {
					this.loginView.activity.updateContentContainer2(view);
				} else {
					this.loginView.activity.close();
				}
			} else if(this.loginView.afterLoginAction != null&&this.loginView.afterLoginAction.equals("2")) {
				DialogStack dialogstack = this.loginView.dialogStack;
				DialogStack.pop();
				DialogStack dialogstack1 = this.loginView.dialogStack;
				android.view.View view = DialogStack.peek();
				if (view != null) {
					this.loginView.activity.updateContentContainer2(view);
				} else {
					this.loginView.activity.close();
				}
			} else {
				DialogStack dialogstack = this.loginView.dialogStack;
				DialogStack.pop();
				this.loginView.loggedView = new UcenterLoggedView(
						this.loginView.activity);
				this.loginView.currentView = this.loginView.loggedView.createView();
				DialogStack dialogstack1 = this.loginView.dialogStack;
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
