/*
 * Builds the member login screen and sends login requests. createView inflates the layout, binds
 * the inputs and buttons, runs checkAutoLogin and then routes all four buttons to one
 * LoginClickListener. login validates the fields and posts the trimmed id and password with the
 * current time. LoginResultCallback handles the reply: it writes back into currentView and
 * loggedView and reads afterLoginAction to decide where to go next.
 */
package com.fenvatec.cl.views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;
import com.fenvatec.cl.util.AppConfig;
import com.fenvatec.cl.util.CryptoUtil;
import com.fenvatec.cl.util.DateUtil;
import com.fenvatec.cl.util.DialogHelper;
import com.fenvatec.cl.util.DialogStack;
import com.fenvatec.cl.util.HttpRequestTask;
import com.fenvatec.cl.util.InputValidator;
import com.fenvatec.cl.util.PrefsReader;
import com.fenvatec.cl.util.ResultCallback;
import com.fenvatec.cl.http.ParamMapBuilder;
import com.fenvatec.cl.ui.CUCEditText;

import java.util.Map;

public final class LoginView {

	InfoShowActivity activity;
	/**
	 * LoginResultCallback compares this with the strings 1 and 2. Nothing in this class assigns
	 * it, so it stays null unless another class sets it.
	 */
	String afterLoginAction;
    private Button forgetPwdButton;
    /**
     * Holds whichever view was last pushed from this screen: register, find-password or logged-in.
     */
    View currentView;
	RegisterView registerView;
	View rootView;
	private Button loginButton;
	private Button registerButton;
	private LayoutInflater inflater;
	private ImageView returnButton;
	CUCEditText phoneInput;
	CUCEditText pwdInput;
	DialogStack dialogStack;
	UcenterLoggedView loggedView;
	FindPwdView findPwdView;

	public LoginView(InfoShowActivity activity) {
		this.registerView = null;
		this.findPwdView = null;
		this.loggedView = null;
		this.currentView = null;
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.dialogStack = DialogStack.getInstance();
	}

	/**
	 * Uses phoneInput and pwdInput, so it may only run after createView has bound them. When
	 * auto_login reads 1, it decrypts the saved id and password into the fields and calls login,
	 * so the request goes out with the stored values.
	 */
	final void checkAutoLogin() {
		int i = PrefsReader.getIntPref(this.activity, "login_config",
				"auto_login");
		if (i == 1) {
			this.phoneInput.setText(CryptoUtil.decrypt(PrefsReader.getStringPref(this.activity, "login_config", "uid"), AppConfig.getAppPackage()));
			this.pwdInput.setText(CryptoUtil.decrypt(PrefsReader.getStringPref(this.activity, "login_config", "pwd"), AppConfig.getAppPackage()));
			login();
		}
	}

	/**
	 * Checks run in order and stop at the first failure, each with its own toast: first a blank id
	 * or password (after trimming), then the username format. The request is sent only when both
	 * pass.
	 */
	final void login() {
		boolean flag = true;
		boolean usernameValid = false;
		if (this.phoneInput.getText().toString().trim().equals("")||this.pwdInput.getText().toString().trim().equals("")) {
 			DialogHelper.showToastResId(this.activity,
					(R.string.login_tips));
			flag = false;
		}
		if (flag) {
			String userId = this.phoneInput.getText().toString().trim();
			String password = this.pwdInput.getText().toString().trim();
			String currTime = DateUtil.getCurrentDisplayTime();
			usernameValid = InputValidator.isValidUsername(this.phoneInput.getText()
					.toString().trim());
			if (!usernameValid) {
				DialogHelper.showToastResId(this.activity,
						(R.string.incorrect_username_format));
				usernameValid = false;
			}
			if (usernameValid) {
				ResultCallback resultcallback = new LoginResultCallback(
						this);
				new HttpRequestTask(
						this.activity,
						true,
						"正在登录,请耐心等候...",
						true, resultcallback)
						.execute(new Map[] { ParamMapBuilder
								.buildArrayParamMap(
										"http://203.0.113.10:8080/cgishell/module/xml/login_member.pl",
										new String[] { "Corp_ID", "User_ID",
												"Password", "Current_time" },
										new String[] { AppConfig.getCorpId(), userId,
												password, currTime }) });
			}
		}
	}

	public final View createView() {
		this.rootView = this.inflater.inflate(R.layout.ucenter_login,
				null);
		this.returnButton = ((ImageView) this.rootView
				.findViewById(R.id.ucenter_login_returnBtn));
		this.loginButton = ((Button) this.rootView
				.findViewById(R.id.ucenter_login_loginBtn));
		this.phoneInput = ((CUCEditText) this.rootView
				.findViewById(R.id.ucenter_login_phoneView));
		this.pwdInput = ((CUCEditText) this.rootView
				.findViewById(R.id.ucenter_login_pwdView));
		this.registerButton = ((Button) this.rootView
				.findViewById(R.id.ucenter_login_registerBtn));
		this.forgetPwdButton = ((Button) this.rootView
				.findViewById(R.id.ucenter_login_forgetPwdBtn));
		// Auto-login runs before the listeners are attached, so with a saved flag of 1 the request
		// starts while the screen is still being built.
		checkAutoLogin();
		LoginClickListener loginclicklistener = new LoginClickListener(this);
		this.loginButton.setOnClickListener(loginclicklistener);
		this.registerButton.setOnClickListener(loginclicklistener);
		this.forgetPwdButton.setOnClickListener(loginclicklistener);
		this.returnButton.setOnClickListener(loginclicklistener);
		return this.rootView;
	}
}
