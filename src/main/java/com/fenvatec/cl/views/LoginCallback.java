/*
 * Handles the reply to a background login. When the RESULT of the INFO sub-response is "OK", it
 * marks the user as logged in. It then stores the encrypted user name and password, along with
 * remember and auto-login flags, in the "login_config" preferences, and copies the token, name,
 * mobile, reward and corporate id into AppConfig. Any other result changes nothing.
 */
package com.fenvatec.cl.views;

import com.fenvatec.cl.util.AppConfig;
import com.fenvatec.cl.util.CryptoUtil;
import com.fenvatec.cl.util.PrefsWriter;
import com.fenvatec.cl.util.ResponseData;
import com.fenvatec.cl.util.ResultCallback;

/**
 * 登录操作回调实现
 */
final class LoginCallback implements ResultCallback
{
	LoginCallback(BookingNoticeView noticeView, String userName, String pwd) {
		this.tview = noticeView;
		this.userName = userName;
		this.password = pwd;
	}
	
	private final String userName;
	private final String password;
	private final BookingNoticeView tview;
	
    @Override
    public final void onResult(ResponseData response)
    {
    	// equals is called directly on RESULT, so the INFO sub-response and its RESULT must be
    	// non-null.
    	if (response.getSubResponse("INFO").getString("RESULT").equals("OK")) {
			AppConfig.setLoggedIn(true);//用户已登录
			//登陆保存
        	PrefsWriter.putStringPref(tview.activity, "login_config", "uid", CryptoUtil.encrypt(userName, AppConfig.getAppPackage()));
			PrefsWriter.putStringPref(tview.activity, "login_config", "pwd", CryptoUtil.encrypt(password, AppConfig.getAppPackage()));
			PrefsWriter.putIntPref(tview.activity, "login_config", "remember_pwd", 1);
			PrefsWriter.putIntPref(tview.activity, "login_config", "auto_login", 1);
			
    		ResponseData loginResponse = response.getSubResponse("INFO");
			AppConfig.setUserToken(loginResponse.getString("Serial_no"));
    		// The user id is the name given to the constructor, not a value from the reply; Mobile
    		// and Name each fill two settings.
    		AppConfig.setUserId(userName);
    		AppConfig.setUserName(loginResponse.getString("Name"));//登入姓名
    		
    		AppConfig.setMobile(loginResponse.getString("Mobile"));
    		AppConfig.setContactPhone(loginResponse.getString("Mobile"));
    		AppConfig.setContactName(loginResponse.getString("Name"));
    		AppConfig.setTotalReward(loginResponse.getString("Total_reward"));		
    		AppConfig.setPayReward(loginResponse.getString("Pay_reward"));	
    		AppConfig.setMemberCorpId(loginResponse.getString("Corp_ID"));
		} 
	}
}
