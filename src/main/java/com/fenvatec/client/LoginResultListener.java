/*
 * Login callback that, on a successful response, copies the member fields from its INFO
 * sub-response into AppConfig and greets the user by name. The account entered at login becomes
 * the user id, and the mobile and name also fill the contact fields. A failed response changes
 * nothing and shows nothing.
 */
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
			AppConfig.setUserId(account);
			AppConfig.setUserName(login.getString("Name"));
			AppConfig.setMobile(login.getString("Mobile"));
			AppConfig.setContactPhone(login.getString("Mobile"));
			AppConfig.setContactName(login.getString("Name"));
			AppConfig.setTotalReward(login.getString("Total_reward"));
			AppConfig.setPayReward(login.getString("Pay_reward"));
			AppConfig.setMemberCorpId(login.getString("Corp_ID"));
			// Set only after every profile field is stored.
			AppConfig.setLoggedIn(true);
			Toast.makeText(activity, "欢迎您："+AppConfig.getUserName(), Toast.LENGTH_SHORT).show();
		}
	}
}
