/*
 * Handles the server's reply to a booking login. When INFO's RESULT is "OK", it saves the typed
 * phone and password encrypted in the login_config preferences with the remember flag set. It then
 * copies the session token, name, mobile, rewards and corp id into AppConfig and userParams, marks
 * the user logged in, and opens the member booking page. Any other result clears the saved
 * credentials, sets the flag to -1 and toasts the server's error message.
 */
package com.fenvatec.cl.views;

import com.fenvatec.cl.util.AppConfig;
import com.fenvatec.cl.util.CryptoUtil;
import com.fenvatec.cl.util.DialogHelper;
import com.fenvatec.cl.util.PrefsWriter;
import com.fenvatec.cl.util.ResponseData;
import com.fenvatec.cl.util.ResultCallback;

import java.util.ArrayList;

/**
 * 登陆结果回调
 */
final class ReserveLoginResultCallback implements ResultCallback {
	
	/** 预订登陆页引用 **/
	final ReserveLoginView owner;
	
	ReserveLoginResultCallback(ReserveLoginView owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onResult(ResponseData data) {
	    ResponseData infoData = data.getSubResponse("INFO");
	    // Any RESULT other than "OK", including an empty one, takes the failure branch.
	    if (infoData.getString("RESULT").equals("OK")){
	        PrefsWriter.putStringPref(this.owner.activity, "login_config", "uid", CryptoUtil.encrypt(this.owner.phoneInput.getText().toString(), AppConfig.getAppPackage()));
          PrefsWriter.putStringPref(this.owner.activity, "login_config", "pwd", CryptoUtil.encrypt(this.owner.pwdInput.getText().toString(), AppConfig.getAppPackage()));
          PrefsWriter.putIntPref(this.owner.activity, "login_config", "remember_pwd", 1);
          PrefsWriter.putStringPref(this.owner.activity, "login_config", "uid", CryptoUtil.encrypt(this.owner.phoneInput.getText().toString(), AppConfig.getAppPackage()));
          PrefsWriter.putStringPref(this.owner.activity, "login_config", "pwd", CryptoUtil.encrypt(this.owner.pwdInput.getText().toString(), AppConfig.getAppPackage()));
          infoData = data.getSubResponse("INFO");
          // Serial_no becomes the session token that later requests send as Serial_no.
          AppConfig.setUserToken(infoData.getString("Serial_no"));
          AppConfig.setUserId(this.owner.phoneInput.getText().toString());
          AppConfig.setUserName(infoData.getString("Name"));
          AppConfig.setMobile(infoData.getString("Mobile"));
          // The mobile and name also fill the default contact fields.
          AppConfig.setContactPhone(infoData.getString("Mobile"));
          AppConfig.setContactName(infoData.getString("Name"));
          AppConfig.setTotalReward(infoData.getString("Total_reward"));
          AppConfig.setPayReward(infoData.getString("Pay_reward"));
          AppConfig.setMemberCorpId(infoData.getString("Corp_ID"));

          // userParams is the map shared with the login page and passed to the booking page built
          // below.
          this.owner.userParams.put("serial_no", infoData.getString("Serial_no"));
          this.owner.userParams.put("username", infoData.getString("Name"));
          this.owner.userParams.put("mobile", infoData.getString("Mobile"));
          this.owner.userParams.put("userid", this.owner.phoneInput.getText().toString().trim());
          this.owner.userParams.put("contactPhoneNumber", infoData.getString("Mobile"));
          this.owner.userParams.put("contactPhoneName", infoData.getString("Name"));

          AppConfig.setLoggedIn(true);

          //显示会员预订
          this.owner.memberView = new TicketOrderView(this.owner.activity, new ArrayList(), this.owner.userParams, this.owner.leaveFlights, this.owner.backFlights, this.owner.leaveFlight, this.owner.backFlight);
          this.owner.currentView = this.owner.memberView.createView();
          this.owner.viewNavigator.push(this.owner.currentView);
          this.owner.activity.updateContentContainer(this.owner.currentView);
      }else{
          // An empty string is encrypted and saved, so no earlier credentials stay stored.
          PrefsWriter.putStringPref(this.owner.activity, "login_config", "uid", CryptoUtil.encrypt("", AppConfig.getAppPackage()));
          PrefsWriter.putStringPref(this.owner.activity, "login_config", "pwd", CryptoUtil.encrypt("", AppConfig.getAppPackage()));
          PrefsWriter.putIntPref(this.owner.activity, "login_config", "remember_pwd", -1);
          // With the flag now -1 this restores nothing, so the inputs keep what was typed.
          this.owner.restoreRememberedLogin();
          DialogHelper.showToast(this.owner.activity, data.getErrorMessage());
      }
		
	}

}
