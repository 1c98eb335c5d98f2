/*
 * Requests an SMS verification code for the payment-password screen. Each tap starts the owner's
 * countdown timer, then sends a creditsmssend request carrying the user id and token, and hands
 * the response to SendResultCallback.
 */
package com.fenvatec.cl.views;

import android.view.View;

import com.fenvatec.cl.http.ParamMapBuilder;
import com.fenvatec.cl.util.AppConfig;
import com.fenvatec.cl.util.ParamRequestTask;

import java.util.Map;

final class SmsCodeClickListener implements View.OnClickListener {
	final ModifyPayPasswordView owner;

	SmsCodeClickListener(ModifyPayPasswordView modifyPayPasswordView) {
		owner = modifyPayPasswordView;
	}

	@Override
	public final void onClick(View view) {
		// The countdown starts before the request is sent.
		this.owner.countdownTimer.start();
		// req_seq is the current time in milliseconds; the user id and token from AppConfig are
		// inserted as they are.
		String xml = "xml=<?xml version=\"1.0\" encoding=\"UTF-8\"?>"+
			"<trans version=\"1.0\">"+
				"<req_type>creditsmssend_req</req_type>" +
				"<req_seq>"+String.valueOf(System.currentTimeMillis())+"</req_seq>" +
				"<plat_id>1000</plat_id>" +
				"<creditsmssend_req>" +
					"<userid>" + AppConfig.getUserId() + "</userid>" +
					"<serial_no>"+AppConfig.getUserToken()+"</serial_no>" +
				"</creditsmssend_req>" +
			"</trans>";
		
		new ParamRequestTask(owner.activity, true, "正在获取短信验证码，请耐心等侯...", new SendResultCallback(owner)).execute(
				new Map[]{ParamMapBuilder.buildParamMap("http://www.booking-service.example/sbnservice/a/proReq.action", xml)});
	}
}
