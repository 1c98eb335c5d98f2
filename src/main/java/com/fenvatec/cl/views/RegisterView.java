/*
 * Builds the member registration form and holds the validation and submit steps used for it.
 * createView inflates the layout, binds the seven input fields and attaches the back and OK
 * listeners. Each static check method reads the bound fields, shows one toast on failure and
 * returns whether the input passed. submitRegister assembles a register_req XML request from the
 * fields, logs it with the password masked and sends it, with the reply going to
 * RegisterResultCallback. The checks and the submit need createView to have run, since they read
 * the fields it binds.
 */
package com.fenvatec.cl.views;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;
import com.fenvatec.cl.http.ParamMapBuilder;
import com.fenvatec.cl.ui.CUCEditText;
import com.fenvatec.cl.util.DialogStack;
import com.fenvatec.cl.util.DialogHelper;
import com.fenvatec.cl.util.InputValidator;
import com.fenvatec.cl.util.ParamRequestTask;

import java.util.Map;
import java.util.regex.Pattern;

public final class RegisterView {
	private View rootView;
	private LayoutInflater inflater;
	InfoShowActivity activity;//父activity
	DialogStack navigator;// 不同布局的导航控制
	
	private ImageView returnButton;// 返回按钮
	private Button okButton;// 确定按钮
	//个人信息输入框
	CUCEditText accountEdit;
	CUCEditText pwdEdit;
	CUCEditText pwdConfirmEdit;
	CUCEditText firstNameEdit;
	CUCEditText lastNameEdit;
	CUCEditText mobileEdit;
	AutoCompleteTextView emailEdit;
	
	public RegisterView(InfoShowActivity activity){
		this.activity =activity;
		this.inflater = LayoutInflater.from(this.activity);
		navigator = DialogStack.getInstance();
	}

	//检查所有输入框是否已填写
	static boolean checkAllFilled(RegisterView view) {
		boolean filled;
		// Email is not among the fields checked, and each value is trimmed, so a field holding
		// only spaces counts as empty.
		if (!view.accountEdit.getText().toString().trim().equals("") && !view.pwdEdit.getText().toString().trim().equals("")
				&& !view.pwdConfirmEdit.getText().toString().trim().equals("") && !view.lastNameEdit.getText().toString().trim().equals("")
				&& !view.firstNameEdit.getText().toString().trim().equals("") && !view.mobileEdit.getText().toString().trim().equals("")) {
			filled = true;
		} else {
			DialogHelper.showToastResId(view.activity, R.string.register_fill_all_blank);
			filled = false;
		}
		return filled;
	}

	//检查用户名格式
	static boolean checkUserName(RegisterView view) {
		boolean valid;
		if (InputValidator.isValidUsername(view.accountEdit.getText().toString().trim())) {
			valid = true;
		} else {
			DialogHelper.showToastResId(view.activity, R.string.incorrect_username_format);
			valid = false;
		}
		return valid;
	}

	//姓名只允许字母和汉字
	static boolean checkName(RegisterView view) {
		String firstName = view.firstNameEdit.getText().toString().trim();
		String lastName = view.lastNameEdit.getText().toString().trim();
		Pattern pattern = Pattern.compile("^[A-Za-z\u4e00-\u9fa5]*$");
		boolean valid;
		if (pattern.matcher(firstName).matches() && pattern.matcher(lastName).matches()) {
			valid = true;
		} else {
			DialogHelper.showToastResId(view.activity, R.string.incorrect_name_format);
			valid = false;
		}
		return valid;
	}

	//密码至少6位
	static boolean checkPasswordLength(RegisterView view) {
		boolean valid;
		// Length is counted after trim: " abc12 " becomes "abc12", 5 characters, and is rejected.
		if (view.pwdEdit.getText().toString().trim().length() >= 6) {
			valid = true;
		} else {
			DialogHelper.showToastResId(view.activity, R.string.register_password_lenght);
			valid = false;
		}
		return valid;
	}

	//两次输入的密码必须一致
	static boolean checkPasswordMatch(RegisterView view) {
		boolean valid;
		// Both sides are trimmed before comparing, so "secret1" and "secret1 " count as equal.
		if (view.pwdEdit.getText().toString().trim().equals(view.pwdConfirmEdit.getText().toString().trim())) {
			valid = true;
		} else {
			DialogHelper.showToastResId(view.activity, R.string.register_pwd_not_equal);
			valid = false;
		}
		return valid;
	}

	//检查邮箱格式
	static boolean checkEmail(RegisterView view) {
		boolean valid;
		// isValidEmail gets the trimmed text; since checkAllFilled skips email, an empty email
		// reaches this check.
		if (InputValidator.isValidEmail(view.emailEdit.getText().toString().trim())) {
			valid = true;
		} else {
			DialogHelper.showToastResId(view.activity, R.string.register_email_wrong);
			valid = false;
		}
		return valid;
	}

	//检查手机号格式
	static boolean checkPhone(RegisterView view) {
		boolean valid;
		if (InputValidator.isValidPhone(view.mobileEdit.getText().toString().trim())) {
			valid = true;
		} else {
			DialogHelper.showToastResId(view.activity, R.string.incorrect_phone_format);
			valid = false;
		}
		return valid;
	}

	//发起注册请求
	static void submitRegister(RegisterView view) {
		// The values go out as typed, without the trim the check methods apply before validating.
		String userId = view.accountEdit.getText().toString();
		String password = view.pwdEdit.getText().toString();
		String firstName = view.firstNameEdit.getText().toString();
		String lastName = view.lastNameEdit.getText().toString();
		String mobile = view.mobileEdit.getText().toString();
		String email = view.emailEdit.getText().toString();
		// req_seq takes the current time in milliseconds, and each field value passes through
		// escapeXml so markup characters in input stay text inside their element. The log call
		// rebuilds the password element with the same escaped text, so its replace matches
		// exactly: "a&b" is inserted as "a&amp;b" and that whole element is logged as ******.
		String requestXml = "xml=<?xml version=\"1.0\" encoding=\"UTF-8\"?><trans version=\"1.0\"><req_type>register_req</req_type><plat_id>1000</plat_id><req_seq>"
				+ String.valueOf(System.currentTimeMillis())
				+ "</req_seq><register_req><user_id>" + escapeXml(userId) + "</user_id><first_name>" + escapeXml(firstName) + "</first_name><last_name>"
				+ escapeXml(lastName) + "</last_name><sex></sex><card_id></card_id><mobile>" + escapeXml(mobile)
				+ "</mobile><tel></tel><fax></fax><email>" + escapeXml(email)
				+ "</email><address></address><home_address></home_address><password>" + escapeXml(password)
				+ "</password><reg_pt>2</reg_pt></register_req></trans>";
		//日志中隐藏密码
		Log.i("注册接口", requestXml.replace("<password>" + escapeXml(password) + "</password>", "<password>******</password>"));
		// The request runs through ParamRequestTask with a progress message, and
		// RegisterResultCallback receives the outcome.
		new ParamRequestTask(view.activity, true,
				"正在注册会员信息,请耐心等候...", new RegisterResultCallback(view))
				.execute(new Map[]{ParamMapBuilder.buildParamMap("http://www.service.example/sbnservice/a/xmlReq.action", requestXml)});
	}

	/**
	 * Replaces the five XML special characters with their entities and copies every other
	 * character, e.g. "a<b & 'c'" becomes "a&lt;b &amp; &apos;c&apos;".
	 */
	private static String escapeXml(String text) {
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	public final View createView(){
		//获取注册布局
		rootView = this.inflater.inflate(R.layout.ucenter_register, null);
		returnButton = (ImageView)rootView.findViewById(R.id.ucenter_register_returnBtn);
		okButton = (Button)rootView.findViewById(R.id.ucenter_register_okBtn);

		//初始化输入框
		accountEdit = (CUCEditText)rootView.findViewById(R.id.ucenter_register_phoneView);
		pwdEdit = (CUCEditText)rootView.findViewById(R.id.ucenter_register_pwdView);
		pwdConfirmEdit = (CUCEditText)rootView.findViewById(R.id.ucenter_register_pwdConfirmView);
		firstNameEdit = (CUCEditText)rootView.findViewById(R.id.ucenter_register_fnameView);
		lastNameEdit = (CUCEditText)rootView.findViewById(R.id.ucenter_register_lnameView);
		// mobileEdit is bound to the view with id ucenter_register_idView, and accountEdit to
		// ucenter_register_phoneView; checkPhone validates mobileEdit.
		mobileEdit = (CUCEditText)rootView.findViewById(R.id.ucenter_register_idView);
		emailEdit = (EmailAutoCompleteView)rootView.findViewById(R.id.ucenter_register_emailView);
		
		//事件监听
		//返回按钮
		returnButton.setOnClickListener(new RegisterBackListener(this));
		//确定按钮
			okButton.setOnClickListener(new RegisterSubmitClickListener(this));
		return rootView;
	}
}
