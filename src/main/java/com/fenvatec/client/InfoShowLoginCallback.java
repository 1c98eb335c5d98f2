/*
 * Handles a login reply: on an OK response it copies the INFO sub-response fields into AppConfig,
 * marks the user logged in, shows a toast and runs the given callback; any other reply is ignored.
 */
package com.fenvatec.client;

import com.fenvatec.cl.util.AppConfig;
import com.fenvatec.cl.util.Callback;
import com.fenvatec.cl.util.ResponseData;
import com.fenvatec.cl.util.ResultCallback;

final class InfoShowLoginCallback implements ResultCallback {
	private final Callback callback;
	
	final InfoShowActivity activity;
	private final String account;
	
	InfoShowLoginCallback(InfoShowActivity activity, String account, Callback callback) {
		this.activity = activity;
		this.account = account;
		this.callback = callback;
	}
	
	@Override
	public final void onResult(ResponseData response) {
		if (response.isOk()) {
			ResponseData userInfo = response.getSubResponse("INFO");
			AppConfig.setUserToken(userInfo.getString("Serial_no"));
			// The user id is the account that was submitted, not a field of the reply.
			AppConfig.setUserId(account);
			AppConfig.setUserName(userInfo.getString("Name"));
			AppConfig.setMobile(userInfo.getString("Mobile"));
			// Mobile and Name are also stored as the default contact phone and contact name.
			AppConfig.setContactPhone(userInfo.getString("Mobile"));
			AppConfig.setContactName(userInfo.getString("Name"));
			AppConfig.setTotalReward(userInfo.getString("Total_reward"));
			AppConfig.setPayReward(userInfo.getString("Pay_reward"));
			AppConfig.setMemberCorpId(userInfo.getString("Corp_ID"));
			// The logged-in flag is set only after all user fields are stored, just before the
			// callback runs.
			AppConfig.setLoggedIn(true);
			activity.showShortToast("登录成功！");
			callback.execute();
		}
	}

}
