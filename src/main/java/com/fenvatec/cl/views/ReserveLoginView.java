/*
 * Builds the booking login page and holds the state that its listener and login callback share.
 * The constructor keeps the flight lists, chosen flights and user parameter map that later pages
 * receive. createView inflates the layout, binds the inputs, fills them from remembered
 * credentials and hands every button to one ReserveLoginClickListener. Pages opened from here are
 * stored in fields and pushed onto the navigator.
 */
package com.fenvatec.cl.views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;
import com.fenvatec.cl.ui.CUCEditText;
import com.fenvatec.cl.util.AppConfig;
import com.fenvatec.cl.util.CryptoUtil;
import com.fenvatec.cl.util.DialogStack;
import com.fenvatec.cl.util.PrefsReader;

import java.util.List;
import java.util.Map;

/**
 * 预订登录页面
 */
public final class ReserveLoginView {
	private LayoutInflater inflater;
	InfoShowActivity activity;
	/**
	 * leaveFlight and backFlight are passed unchanged to the register and booking pages.
	 */
	Map leaveFlight;
	Map backFlight;
	/**
	 * Shared user data; the login callback writes the session fields into it.
	 */
	Map userParams;
	List leaveFlights;
	List backFlights;
	private FlightInfoView reserveState = null;
	private FlightInfoPanel reserveHelper = null;
	/** 注册页面 **/
	RegisterFormView registerView = null;
	/** 忘记密码页面 **/
	FindPwdView forgetPwdView = null;
	/** 会员页面 **/
	TicketOrderView memberView = null;
	/** 页面导航器 **/
	DialogStack viewNavigator;
	/** 当前视图 **/
	View currentView = null;
	/** 预订登录视图 **/
	View rootView;
	/** 当前U中心Index **/
	private int ucenterIndex;
	/** 登录按钮 **/
	private Button loginButton;
	/** 返回按钮 **/
	private ImageView returnButton;
	/** 手机号码输入框 **/
	CUCEditText phoneInput;
	/** 密码输入框 **/
	CUCEditText pwdInput;
	/** 忘记密码按钮 **/
	private Button forgetPwdButton;
	/** 注册按钮 **/
	private Button registerButton;
	/** 会员按钮 **/
	private Button memberButton;

	public ReserveLoginView(InfoShowActivity activity, Map userParams, List leaveFlights, List backFlights, Map leaveFlight, Map backFlight) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.leaveFlight = leaveFlight;
		this.backFlight = backFlight;
		this.userParams = userParams;
		this.leaveFlights = leaveFlights;
		this.backFlights = backFlights;
		// userParams must hold "ucenteri" as an integer string: a missing key throws
		// NullPointerException and text such as "a" throws NumberFormatException.
		this.ucenterIndex = Integer.parseInt(userParams.get("ucenteri").toString());
		this.viewNavigator = DialogStack.getInstance();
	}

	/**
	 * Fills the inputs only when remember_pwd is 1, decrypting with the app package as key; needs
	 * createView to have bound both inputs.
	 */
	final void restoreRememberedLogin() {
		//读取记住密码设置
		if (PrefsReader.getIntPref(this.activity, "login_config", "remember_pwd") == 1) {
			phoneInput.setText(CryptoUtil.decrypt(PrefsReader.getStringPref(this.activity, "login_config", "uid"), AppConfig.getAppPackage()));
			pwdInput.setText(CryptoUtil.decrypt(PrefsReader.getStringPref(this.activity, "login_config", "pwd"), AppConfig.getAppPackage()));
		}
	}
	
	public final View createView() {
		// Stored in a field because the forgotten-password page receives it.
		rootView = this.inflater.inflate(R.layout.ucenter_reserve_login, null);
		//登录按钮
		loginButton = (Button) rootView.findViewById(R.id.ucenter_reserve_login_loginBtn);
		//返回按钮
		returnButton = (ImageView) rootView.findViewById(R.id.ucenter_reserve_login_returnBtn);
		//手机号码
		phoneInput = (CUCEditText) rootView.findViewById(R.id.ucenter_reserve_login_phoneView);
		//密码输入框
		pwdInput = (CUCEditText) rootView.findViewById(R.id.ucenter_reserve_login_pwdView);
		//忘记密码
		forgetPwdButton = (Button) rootView.findViewById(R.id.ucenter_reserve_forgetPwdBtn);
		//马上注册
		registerButton = (Button) rootView.findViewById(R.id.ucenter_reserve_login_registerBtn);
		//会员预订
		memberButton = (Button) rootView.findViewById(R.id.ucenter_reserve_login_Btn);
		// Runs after the inputs are found and before the listeners are attached.
		this.restoreRememberedLogin();
		ReserveLoginClickListener clickListener = new ReserveLoginClickListener(this);
		loginButton.setOnClickListener(clickListener);
		registerButton.setOnClickListener(clickListener);
		forgetPwdButton.setOnClickListener(clickListener);
		memberButton.setOnClickListener(clickListener);
		returnButton.setOnClickListener(clickListener);

		return rootView;
	}

}
