/*
 * Validates the registration form when its confirm button is pressed and, if every check passes,
 * sends the member registration request; RegisterFormResultCallback gets the reply. Checks run in
 * a fixed order and only the first failing one shows its toast: username present, username format,
 * password length, password match, email format, phone format, then all required fields filled.
 */
package com.fenvatec.cl.views;

import android.view.View;

import com.fenvatec.client.R;
import com.fenvatec.cl.util.AppConfig;
import com.fenvatec.cl.util.DialogHelper;
import com.fenvatec.cl.util.HttpRequestTask;
import com.fenvatec.cl.util.InputValidator;
import com.fenvatec.cl.util.ResultCallback;
import com.fenvatec.cl.http.ParamMapBuilder;

import java.util.Map;

final class RegisterFormOkClickListener implements View.OnClickListener {
	final RegisterFormView formView;

	RegisterFormOkClickListener(RegisterFormView registerformview) {
		super();
		this.formView = registerformview;
	}

	@Override
	public final void onClick(View v) {

		// A null text counts as empty, so the missing-username prompt is shown.
		if (this.formView.accountEdit.getText() == null
				|| this.formView.accountEdit.getText().toString().trim().equals("")) {
			DialogHelper.showToast(this.formView.activity, "请输入用户名！");
		} else if (InputValidator.isValidUsername(this.formView.accountEdit
				.getText().toString().trim())) {
			// Length is measured after trimming, so "abc12" (5 characters) fails while " abc123 "
			// (6 after trimming) passes.
			if (this.formView.pwdEdit.getText().toString().trim().length() >= 6) {
				if (this.formView.pwdEdit.getText().toString().trim()
						.equals(this.formView.pwdConfirmEdit.getText().toString().trim())) {
					if (InputValidator.isValidEmail(this.formView.emailEdit
							.getText().toString().trim())) {
						if (InputValidator.isValidPhone(this.formView.mobileEdit
								.getText().toString().trim())) {
							// First and last name are checked only here. Email is not in this
							// list, so whether an empty email gets through depends on isValidEmail
							// alone.
							if (this.formView.accountEdit.getText().toString().trim().equals("")||this.formView.pwdEdit.getText().toString().trim().equals("")||this.formView.pwdConfirmEdit.getText().toString().trim().equals("")||this.formView.lastNameEdit.getText().toString().trim().equals("")||this.formView.firstNameEdit.getText().toString().trim().equals("")||this.formView.mobileEdit.getText().toString().trim().equals("")) {
								DialogHelper.showToastResId(this.formView.activity,
										(R.string.register_fill_all_blank));
							} else {
								// The values sent are the raw text, not trimmed, so spaces that
								// the checks ignored are included in the request.
								String userId = this.formView.accountEdit.getText().toString();
								String password = this.formView.pwdEdit.getText().toString();
								String firstName = this.formView.firstNameEdit.getText().toString();
								String lastName = this.formView.lastNameEdit.getText().toString();
								String mobile = this.formView.mobileEdit.getText().toString();
								String email = this.formView.emailEdit.getText().toString();
								String corpId = AppConfig.getCorpId();
								String cid = AppConfig.getCid();
								ResultCallback resultcallback2 = new RegisterFormResultCallback(
										this.formView);
								// Home address, card id, telephone, fax and address are sent as
								// empty strings. The two arrays pair keys with values by position,
								// so they must keep the same order and length.
								new HttpRequestTask(
										this.formView.activity,
										true,
										"正在注册会员信息,请耐心等候...",
										true, resultcallback2)
										.execute(new Map[] { ParamMapBuilder
										.buildArrayParamMap(
												"http://203.0.113.10:8080/cgishell/module/xml/reg_id.pl",
												new String[] { "Corp_ID",
														"CID",
														"Password", "First_name", "Last_name",
														"Home_address", "Card_ID", "Mobile",
														"Tel", "Fax", "Email",
														"User_ID", "Address" },
												new String[] { corpId, cid,
														password, firstName, lastName,
														"", "", mobile,
														"", "", email,
														userId, "" }) });

							}
						} else {
							DialogHelper.showToastResId(this.formView.activity,
									(R.string.incorrect_phone_format));
						}
					} else {
						DialogHelper.showToastResId(this.formView.activity,
								(R.string.register_email_wrong));
					}
				} else {
					DialogHelper.showToastResId(this.formView.activity,
							(R.string.register_pwd_not_equal));
				}
			} else {
				DialogHelper.showToastResId(this.formView.activity,
						(R.string.register_password_lenght));
			}
		} else {
			DialogHelper.showToastResId(this.formView.activity,
					(R.string.incorrect_username_format));
		}

	}
}
