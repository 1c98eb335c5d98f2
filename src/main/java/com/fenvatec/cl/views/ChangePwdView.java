/*
 * Password-change page. createView inflates the layout, keeps the three inputs and two buttons,
 * and registers this object as their click listener, so it must run before any click. Submit
 * checks the inputs locally against the stored password and, if all checks pass, sends Corp_ID,
 * User_ID and the new password through HttpRequestTask to ChangePwdResultCallback. Back pops the
 * DialogStack from getInstance() and shows the view that is then on top.
 */
package com.fenvatec.cl.views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;
import com.fenvatec.cl.http.ParamMapBuilder;
import com.fenvatec.cl.util.AppConfig;
import com.fenvatec.cl.util.CryptoUtil;
import com.fenvatec.cl.util.DialogHelper;
import com.fenvatec.cl.util.DialogStack;
import com.fenvatec.cl.util.HttpRequestTask;
import com.fenvatec.cl.util.PrefsReader;

import java.util.Map;

/**
 * 修改密码页面.
 * 
 */
public final class ChangePwdView implements View.OnClickListener {
    /**
     * 构造函数.
     * 
     * @param activity
     *            容器
     */
    public ChangePwdView(final InfoShowActivity activity) {
	this.activity = activity;
	this.inflater = LayoutInflater.from(activity);
	this.navigator = DialogStack.getInstance();
    }
    
    /**
     * 页面生成方法.
     * 
     * @return 页面
     */
    @SuppressWarnings("unused")
    public View createView() {
	this.rootView = this.inflater.inflate(R.layout.ucenter_logged_password_change, null);
	this.oldPwdInput = (EditText) this.rootView.findViewById(R.id.ucenter_logged_old_password);
	this.newPwdInput = (EditText) this.rootView.findViewById(R.id.ucenter_logged_new_password);
	this.confirmPwdInput = (EditText) this.rootView.findViewById(R.id.ucenter_logged_confirm_password);
	this.submitButton = (Button) this.rootView.findViewById(R.id.ucenter_logged_submit_password);
	this.backButton = (ImageView) this.rootView.findViewById(R.id.ucenter_logged_change_password_back);
	
	this.submitButton.setOnClickListener(this);
	
	this.backButton.setOnClickListener(this);
	return this.rootView;
    }
    
    @Override
    public void onClick(final View v) {
	switch (v.getId()) {
	case R.id.ucenter_logged_submit_password:
	    final String oldPwd = this.oldPwdInput.getText().toString();
	    final String newPwd = this.newPwdInput.getText().toString();
	    final String confirmPwd = this.confirmPwdInput.getText().toString();
	    // The stored password is kept encrypted in prefs login_config/pwd, with the app package as
	    // key. It is decrypted here only to compare it with the old-password input.
	    String decryptPwd = PrefsReader.getStringPref(this.activity, "login_config", "pwd");
	    decryptPwd = CryptoUtil.decrypt(decryptPwd, AppConfig.getAppPackage());
	    boolean valid = true;
	    
	    // Checks run in this order and only the first failure is shown: empty old password, wrong
	    // old password, empty new, empty confirm, then new and confirm not equal. For example, a
	    // correct old password with new "abc" and confirm "abd" ends with the not-equal message.
	    if (oldPwd.equals("")) {
		DialogHelper.showToastResId(this.activity, R.string.please_enter_old_password);
		valid = false;
	    } else if (oldPwd.equals(decryptPwd)) {
		if ("".equals(newPwd)) {
		    DialogHelper.showToastResId(this.activity, R.string.please_enter_new_password);
		    valid = false;
		} else if ("".equals(confirmPwd)) {
		    DialogHelper.showToastResId(this.activity, R.string.please_enter_confirm_password);
		    valid = false;
		} else if (!newPwd.equals(confirmPwd)) {
		    DialogHelper.showToastResId(this.activity, R.string.register_pwd_not_equal);
		    valid = false;
		}
	    } else {
		DialogHelper.showToastResId(this.activity, R.string.please_enter_old_correct);
		valid = false;
	    }
	    
	    if (valid) {
		// Sends the confirm field's text, which at this point equals the new password.
		final String password = this.confirmPwdInput.getText().toString();
		final Map<String, String> param = ParamMapBuilder.buildArrayParamMap("http://203.0.113.10:8080/cgishell/module/xml/member_mod.pl",
			new String[] { "Corp_ID", "User_ID", "Password" }, new String[] { AppConfig.getCorpId(),
			AppConfig.getUserId(), password });
		new HttpRequestTask(this.activity, true, "正在处理您的请求，请稍后...", true, new ChangePwdResultCallback(this)).execute(new Map[] { param });
	    }
	    break;
	case R.id.ucenter_logged_change_password_back:
	    // Pops this page first, so peek returns the page below it. If the stack is then empty,
	    // nothing is shown.
	    this.navigator.pop();
	    final View lastView = this.navigator.peek();
	    if (lastView != null) {
		this.activity.updateContentContainerFromLeft(lastView); // 显示
	    }
	    break;
	default:
	    break;
	}
    }
    
    /**
     * 旧密码输入框.
     */
    private EditText oldPwdInput;
    /**
     * 新密码输入框.
     */
    private EditText newPwdInput;
    /**
     * 确认密码输入框.
     */
    EditText confirmPwdInput;
    /**
     * 提交按钮.
     */
    private Button submitButton;
    /**
     * 返回按钮.
     */
    private ImageView backButton;
    /**
     * 导航器.
     */
    private DialogStack navigator;
    private View rootView;
    
    /**
     * 容器.
     */
    InfoShowActivity activity;
    /**
     * 布局填充器.
     */
    private LayoutInflater inflater;
}
