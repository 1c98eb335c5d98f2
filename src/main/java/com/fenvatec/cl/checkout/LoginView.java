/*
 * Builds the login page and drives the login request. createView inflates the layout, binds the
 * widgets, calls restoreLoginState and gives one LoginViewClickListener to all four buttons.
 * restoreLoginState refills the fields from saved encrypted preferences and logs in automatically
 * when auto_login is 1. attemptLogin validates the fields and posts the credentials with the corp
 * id and current time, handing the reply to LoginResultCallback. The fields are package-visible
 * because the listener and the callback read and change them.
 */
package com.fenvatec.cl.checkout;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;
import com.fenvatec.cl.http.ParamMapBuilder;
import com.fenvatec.cl.ui.CUCEditText;
import com.fenvatec.cl.util.AppConfig;
import com.fenvatec.cl.util.CryptoUtil;
import com.fenvatec.cl.util.DateUtil;
import com.fenvatec.cl.util.DialogHelper;
import com.fenvatec.cl.util.DialogStack;
import com.fenvatec.cl.util.HttpRequestTask;
import com.fenvatec.cl.util.InputValidator;
import com.fenvatec.cl.util.PrefsReader;
import com.fenvatec.cl.views.FindPwdView;
import com.fenvatec.cl.views.RegisterView;

import java.util.Map;

/**
 * 登录界面
 */
public final class LoginView {

    private ImageView                returnButton;        // 返回按钮
    private Button              loginButton;        // 登录按钮
    private Button              registerButton;        // 注册按钮
    private Button              forgetPwdButton;        // 忘记密码按钮
    /**
     * LoginResultCallback reads this field after the reply arrives, so the saved uid is whatever
     * the field holds at that moment.
     */
    CUCEditText                  phoneField;            // 手机号码输入框
    CUCEditText                  pwdField;            // 密码输入框
    private LayoutInflater           inflater;            // 布局加载器
    /**
     * Shared singleton stack. The listener and the callback pop it to go back.
     */
    DialogStack     navigationStack;    // 页面栈
    View           rootView;                // 当前视图
    InfoShowActivity activity;            // 当前Activity
    RegisterView               registerView             = null; // 注册视图
    FindPwdView forgetPwdView = null; // 忘记密码视图
    /**
     * Holds the register or forgot-password view that was last opened from this page.
     */
    View                   currentSubView           = null; // 当前子视图

    /**
     * 构造函数
     *
     * @param activity 当前Activity
     */
    public LoginView(InfoShowActivity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.navigationStack = DialogStack.getInstance();
    }

    /**
     * 创建并填充视图
     *
     * @return 填充后的视图
     */
    public final View createView() {
        rootView = inflater.inflate(R.layout.ucenter_login, null);

        returnButton = (ImageView) rootView.findViewById(R.id.ucenter_login_returnBtn);
        loginButton = (Button) rootView.findViewById(R.id.ucenter_login_loginBtn);
        phoneField = (CUCEditText) rootView.findViewById(R.id.ucenter_login_phoneView);
        pwdField = (CUCEditText) rootView.findViewById(R.id.ucenter_login_pwdView);
        registerButton = (Button) rootView.findViewById(R.id.ucenter_login_registerBtn);
        forgetPwdButton = (Button) rootView.findViewById(R.id.ucenter_login_forgetPwdBtn);

        // Must come after the findViewById calls, because restoreLoginState writes into phoneField
        // and pwdField and may start a login straight away.
        restoreLoginState();

        LoginViewClickListener listener = new LoginViewClickListener(this);

        loginButton.setOnClickListener(listener);
        registerButton.setOnClickListener(listener);
        forgetPwdButton.setOnClickListener(listener);
        returnButton.setOnClickListener(listener);

        return rootView;
    }

    final void restoreLoginState() {
        PrefsReader.getIntPref(activity, "login_config", "remember_pwd");
        int autoLogin = PrefsReader.getIntPref(activity, "login_config", "auto_login");

        // Only an exact 1 triggers auto-fill and login. The failure path writes -1, which stops a
        // rejected login from retrying itself.
        if (autoLogin == 1) {
            phoneField.setText(CryptoUtil.decrypt(PrefsReader.getStringPref(activity, "login_config", "uid"), AppConfig.getAppPackage()));
            pwdField.setText(CryptoUtil.decrypt(PrefsReader.getStringPref(activity, "login_config", "pwd"), AppConfig.getAppPackage()));
            attemptLogin();
        }
    }

    final void attemptLogin() {
        boolean validate = true;
        //检查输入是否为空
        if (phoneField.getText().toString().trim().equals("") || pwdField.getText().toString().trim().equals("")) {
            DialogHelper.showToastResId(activity, R.string.login_tips);
            validate = false;
        }
        //如果验证成功登录
        if (validate) {
            // The trimmed values are the ones sent, so surrounding spaces never reach the server.
            String username = phoneField.getText().toString().trim();
            String password = pwdField.getText().toString().trim();
            String currentTime = DateUtil.getCurrentDisplayTime();

            boolean validateInput = true;
            // The username format check runs only after both fields pass the empty check, so each
            // click shows at most one toast.
            if (!InputValidator.isValidUsername(phoneField.getText().toString().trim())) {
                DialogHelper.showToastResId(activity, R.string.incorrect_username_format);
                validateInput = false;
            }

            if (validateInput) {
                // The parameter names and values are paired by index, so the two arrays must stay
                // in the same order. The reply goes to LoginResultCallback.
                new HttpRequestTask(activity, true, "正在登录,请耐心等候...", true,
                        new LoginResultCallback(this)).execute(new Map[] { ParamMapBuilder.buildArrayParamMap("http://203.0.113.10:8080/cgishell/module/xml/login_member.pl",
                        new String[]{ "Corp_ID", "User_ID", "Password", "Current_time" },
                        new String[]{ AppConfig.getCorpId(), username, password, currentTime }) });
            }
        }
    }
}
