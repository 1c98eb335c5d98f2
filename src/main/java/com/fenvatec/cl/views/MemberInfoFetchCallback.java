/*
 * Fills the profile page from the server's reply to loadMemberInfo. On success it copies the INFO
 * fields into the inputs. It maps the two-letter ID_type to its label and to the numeric code that
 * preselects a toggle in the card-type dialog. On error it shows the signature error prompt, whose
 * callback reloads the data.
 */
package com.fenvatec.cl.views;

import com.fenvatec.cl.util.AppConfig;
import com.fenvatec.cl.util.ResponseData;
import com.fenvatec.cl.util.ResultCallback;

/**
 * 会员信息回调
 */
final class MemberInfoFetchCallback implements ResultCallback {
	
	/** 会员信息页面 **/
	final MemberInfoView owner;
	
	MemberInfoFetchCallback(MemberInfoView owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onResult(ResponseData data) {
		if (!data.isError()) {
			ResponseData infoData = data.getSubResponse("INFO");
			//设置用户名
			this.owner.nameInput.setText(infoData.getString("Name"));
			//设置积分和邮币
			this.owner.incomeInput.setText(infoData.getString("Total_reward"));
			this.owner.payIncomeInput.setText(infoData.getString("Pay_reward"));
			//设置手机号码
			this.owner.phoneInput.setText(infoData.getString("Mobile"));
			this.owner.emailInput.setText(infoData.getString("Email"));

			// An ID_type outside the six known ids leaves the label and code from before
			// untouched.
			this.owner.cardTypeId = infoData.getString("ID_type");
			//判断证件类型 	身份证:NI,护照:PP,军官证:ID,士兵证:SD,通行证:DD,其他:OD
			if(this.owner.cardTypeId.equals("NI")) {
				this.owner.cardTypeText.setText("身份证");
				this.owner.cardTypeCode = "1";
			} else if(this.owner.cardTypeId.equals("PP")) {
				this.owner.cardTypeText.setText("护照");
				this.owner.cardTypeCode = "2";
			}else if(this.owner.cardTypeId.equals("ID")){
				this.owner.cardTypeText.setText("军官证");
				this.owner.cardTypeCode = "3";
			}else if(this.owner.cardTypeId.equals("SD")){
				this.owner.cardTypeText.setText("士兵证");
				this.owner.cardTypeCode = "4";
			}else if(this.owner.cardTypeId.equals("DD")){
				this.owner.cardTypeText.setText("通行证");
				this.owner.cardTypeCode = "5";
			}else if(this.owner.cardTypeId.equals("OD")){
				this.owner.cardTypeText.setText("其他");
				this.owner.cardTypeCode = "6";
			}
			this.owner.cardInput.setText(infoData.getString("Card_ID"));
			
			// With no card number the label is cleared, but cardTypeId and cardTypeCode keep the
			// values just set.
			if(infoData.getString("Card_ID").trim() == "" || infoData.getString("Card_ID").trim().equals("")) {
				this.owner.cardTypeText.setText("");
			}
			// The number is also kept in AppConfig, even when empty.
			AppConfig.setCardId(infoData.getString("Card_ID"));
		}else{
		    this.owner.activity.showSignatureError(new ReloadInfoCallback(this));
		}
	}

}
