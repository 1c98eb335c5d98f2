package com.fenvatec.client;

import android.widget.Toast;

import com.fenvatec.cl.util.AppConfig;
import com.fenvatec.cl.util.ResponseData;
import com.fenvatec.cl.util.ResultCallback;

final class LoginResultListener implements ResultCallback {
	private final String account;
	final LaunchActivity activity;

	LoginResultListener(LaunchActivity activity, String account) {
		this.activity = activity;
		this.account = account;
	}

	@Override
	public final void onResult(ResponseData response) {
		if (response.isOk()) {
			ResponseData login = response.getSubResponse("INFO");

			AppConfig.setUserToken(login.getString("Serial_no"));
			AppConfig.setDeviceId(account);
			AppConfig.setUserName(login.getString("Name"));
			AppConfig.setSessionKey(login.getString("Mobile"));
			AppConfig.setServerHost(login.getString("Mobile"));
			AppConfig.setApiVersion(login.getString("Name"));
			AppConfig.setChannelCode(login.getString("Total_reward"));
			AppConfig.setAppVersion(login.getString("Pay_reward"));
			AppConfig.setUrlPrefix(login.getString("Corp_ID"));
			AppConfig.setLoggedIn(true);
			Toast.makeText(activity, "欢迎您："+AppConfig.getUserName(), Toast.LENGTH_SHORT).show();
		}
	}
}
