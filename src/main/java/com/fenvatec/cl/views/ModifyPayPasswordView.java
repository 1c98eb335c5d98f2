/*
 * Shows the screen for changing the payment password and submits the change. createView must run
 * first: it looks up the fields, creates the countdown timer and wires the back, submit and
 * SMS-code buttons. The SMS button has its own listener, which starts the timer and requests a
 * code. Submit validates the password fields locally, requires a six-character code, then posts an
 * XML request whose response goes to ChangePasswordCallback. Back pops the shared screen stack.
 */
package com.fenvatec.cl.views;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;
import com.fenvatec.cl.http.ParamMapBuilder;
import com.fenvatec.cl.util.AppConfig;
import com.fenvatec.cl.util.DialogHelper;
import com.fenvatec.cl.util.ParamRequestTask;

import java.util.Map;

/**
 * A view for changing the payment password, confirmed by an SMS verification code.
 *
 */
public final class ModifyPayPasswordView implements View.OnClickListener {
	/**
	 * Package-visible; SmsCodeClickListener reaches activity and countdownTimer through its owner.
	 */
	InfoShowActivity activity;
	private LayoutInflater inflater;
	private View rootView;

	private EditText oldPasswordInput;
	private EditText newPasswordInput;
	private EditText confirmPasswordInput;
	private Button submitButton;
	private ImageView backButton;
	/**
	 * The shared stack of shown screens, from DialogStack.getInstance; the back case pops it.
	 */
	private com.fenvatec.cl.util.DialogStack contentManager;
	
	private EditText smsCodeInput;
	Button getSmsCodeButton;
	VerifyCodeTimer countdownTimer;
	
	public ModifyPayPasswordView(InfoShowActivity activity) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		contentManager = com.fenvatec.cl.util.DialogStack.getInstance();
	}
	
	public final View createView() {
		rootView = inflater.inflate(R.layout.modify_cash_pay_pass, null);
		
		oldPasswordInput = (EditText) rootView.findViewById(R.id.ucenter_logged_old_password);
		newPasswordInput = (EditText) rootView.findViewById(R.id.ucenter_logged_new_password);
		confirmPasswordInput = (EditText) rootView.findViewById(R.id.ucenter_logged_confirm_password);
		submitButton = (Button) rootView.findViewById(R.id.ucenter_logged_submit_password);
		backButton = (ImageView) rootView.findViewById(R.id.ucenter_logged_change_password_back);		
	
		smsCodeInput = (EditText) rootView.findViewById(R.id.sms_verificode_et);
		getSmsCodeButton = (Button) rootView.findViewById(R.id.get_sms_verificode_btn);
		
		// Created on each createView call and given this view; SmsCodeClickListener starts it on
		// every code request.
		countdownTimer = new VerifyCodeTimer(this);
		
		submitButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		getSmsCodeButton.setOnClickListener(new SmsCodeClickListener(this));
		return rootView;
	}

	
	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.ucenter_logged_change_password_back:
			// pop removes this screen and peek returns the one below; a null result means the
			// stack is empty and nothing is redrawn.
			contentManager.pop();
			View contentView = contentManager.peek();
			if (contentView!= null){
				activity.updateContentContainerFromLeft(contentView);
			}
			break;
		case R.id.ucenter_logged_submit_password:
			boolean validPassword = false;
			String oldPassword = oldPasswordInput.getText().toString();
			String newPassword = newPasswordInput.getText().toString();
			String confirmPassword = confirmPasswordInput.getText().toString();
			// Only the first failure is toasted, in this order: old password, new password,
			// confirmation, then equality of new password and confirmation. Fields are not
			// trimmed, so a single space counts as filled.
			if (oldPassword.equals("")) {
				DialogHelper.showToastResId(activity, R.string.please_enter_old_password);
			} else if ("".equals(newPassword)) {
				DialogHelper.showToastResId(activity, R.string.please_enter_new_password);
			} else if ("".equals(confirmPassword)) {
					DialogHelper.showToastResId(activity, R.string.please_enter_confirm_password);
			} else if (!newPassword.equals(confirmPassword)) {
				DialogHelper.showToastResId(activity, R.string.register_pwd_not_equal);
			} else {
				validPassword = true;
			}
			if (validPassword) {
				// The code is trimmed before its length check, so " 123456 " passes as six
				// characters. pay_pass is read from the confirmation field, which the check above
				// has made equal to the new password.
				String smsCode = smsCodeInput.getText().toString().trim();
				String oldPass_tv = oldPasswordInput.getText().toString();
				String payPass = confirmPasswordInput.getText().toString();
				
				if(smsCode.length()!=6) {
					DialogHelper.showToast(activity, "请先获取6位短信验证码");
					return;
				}
				
				// User input is escaped so it cannot alter the request XML
				String xml = "xml=<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
					"<trans version=\"1.0\">" +
						"<req_type>creditmodpass_req</req_type>" +
						"<req_seq>"+String.valueOf(System.currentTimeMillis())+"</req_seq>" +
						"<plat_id>1000</plat_id>" +
						"<creditmodpass_req>" +
							"<userid>" + AppConfig.getUserId() + "</userid>" +
							"<sms_code>"+TextUtils.htmlEncode(smsCodeInput.getText().toString().trim())+"</sms_code>" +
							"<old_pay_pass>"+TextUtils.htmlEncode(oldPass_tv)+"</old_pay_pass>" +
							"<pay_pass>"+TextUtils.htmlEncode(payPass)+"</pay_pass>" +
						"</creditmodpass_req>" +
					"</trans>";
	
				// The request runs through ParamRequestTask, which shows the given wait message,
				// and the response goes to a ChangePasswordCallback built on this view. req_seq is
				// the current time in milliseconds.
				new ParamRequestTask(activity, true, "正在处理您的请求，请稍后...", new ChangePasswordCallback(this)).execute(
						new Map[]{ParamMapBuilder.buildParamMap("http://www.booking-service.example/sbnservice/a/proReq.action", xml)});
			}
			break;
		}
	}
}
