/*
 * Forgot-password page. createView inflates the layout, finds the back image, the phone input and
 * the submit button, and attaches FindPwdBackListener and FindPwdSubmitListener. Those listeners
 * read this object's package-private phoneView, navigator and activity. The constructor only
 * stores references, so createView must run before the listeners can fire.
 */
package com.fenvatec.cl.views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;
import com.fenvatec.cl.ui.CUCEditText;
import com.fenvatec.cl.util.DialogStack;

/**
 * 忘记密码页面.
 * 
 */
public final class FindPwdView {
    /**
     * 构造函数.
     * 
     * @param activity
     *            容器
     * @param contentView
     *            存放页面的容器
     */
    public FindPwdView(final InfoShowActivity activity, final View contentView) {
	this.activity = activity;
	this.inflater = LayoutInflater.from(activity);
	this.containerView = contentView;
	// navigator comes from DialogStack.getInstance(), the same call ChangePwdView uses, and the
	// back listener pops that stack.
	this.navigator = DialogStack.getInstance();
    }
    
    /**
     * 创建视图.
     * 
     * @return 视图
     */
    public View createView() {
	// Each call inflates a new view and rebinds the fields and listeners to it.
	this.rootView = this.inflater.inflate(R.layout.ucenter_find_pwd, null);
	this.backImageView = (ImageView) this.rootView.findViewById(R.id.ucenter_find_pwd_backBtn);
	this.phoneView = (CUCEditText) this.rootView.findViewById(R.id.ucenter_find_pwd_phoneView);
	this.submitBtn = (Button) this.rootView.findViewById(R.id.ucenter_find_pwd_okBtn);
	this.backImageView.setOnClickListener(new FindPwdBackListener(this));
	this.submitBtn.setOnClickListener(new FindPwdSubmitListener(this));
	return this.rootView;
    }
    
    /**
     * 手机号输入框.
     */
    CUCEditText phoneView;
    /**
     * 栈.
     */
    DialogStack navigator;
    private LayoutInflater inflater;
    /**
     * 存放界面的容器.
     */
    private View containerView;
    
    /**
     * 返回按钮.
     */
    private ImageView backImageView;
    /**
     * 确定按钮.
     */
    private Button submitBtn;
    private View rootView;
    
    /**
     * 容器.
     */
    InfoShowActivity activity;
}
