/*
 * Routes taps on the booking login page by view id. Back pops the navigator and redraws the page
 * beneath. Login validates the two inputs and posts the credentials, leaving the reply to
 * ReserveLoginResultCallback. The register, forgotten-password and member booking buttons each
 * build a new page, push it onto the navigator and show it. The booking data held by the login
 * page is handed on unchanged to the register and booking pages.
 */
package com.fenvatec.cl.views;

import android.util.Log;
import android.view.View;

import com.fenvatec.client.R;
import com.fenvatec.cl.http.ParamMapBuilder;
import com.fenvatec.cl.util.AppConfig;
import com.fenvatec.cl.util.DateUtil;
import com.fenvatec.cl.util.DialogHelper;
import com.fenvatec.cl.util.HttpRequestTask;

import java.util.ArrayList;
import java.util.Map;

/**
 * 预订登录点击事件
 */
final class ReserveLoginClickListener implements View.OnClickListener{
	
	/** 预定登录页引用 **/
	final ReserveLoginView owner;
	
	ReserveLoginClickListener(ReserveLoginView owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) {
		switch(v.getId()) {
		        //返回按钮
		        case R.id.ucenter_reserve_login_returnBtn: {
		        	this.owner.viewNavigator.pop();
		    		// peek gives the page now on top; an empty stack leaves the screen as it is.
		    		View previousView = this.owner.viewNavigator.peek();
		    		if(previousView != null) {
		    			this.owner.activity.updateContentContainerFromLeft(previousView);
		    		}
					break;
				}
		        //登录
				case R.id.ucenter_reserve_login_loginBtn: {
					//验证用户名和密码
					if (this.owner.phoneInput.getText() == null || this.owner.phoneInput.getText().toString().equals("") || this.owner.pwdInput.getText() == null || this.owner.pwdInput.getText().toString().equals("")){
						DialogHelper.showToast(this.owner.activity, "请输入用户名或密码");
						break;
					}
					boolean canLogin = true;
					String userName = this.owner.phoneInput.getText().toString().trim();
					// A phone field of only spaces, such as "   ", passes the check above but
					// fails here after trimming.
					if(userName.equals("")) {
						DialogHelper.showToastResId(this.owner.activity, R.string.login_tips);
						canLogin = false;
					}
					if(canLogin) {
						//提交登录请求
						String userAccount = this.owner.phoneInput.getText().toString().trim();
						String userPwd = this.owner.pwdInput.getText().toString().trim();
						// Both values are trimmed before sending, and the current time from
						// DateUtil goes along as Current_time.
						String currentTime = DateUtil.getCurrentDisplayTime();
						HttpRequestTask loginTask = new HttpRequestTask(this.owner.activity, true, "正在登录,请耐心等候...", true, new ReserveLoginResultCallback(this.owner));
						Map loginParams = ParamMapBuilder.buildArrayParamMap("http://203.0.113.10:8080/cgishell/module/xml/login_member.pl", new String[] { "Corp_ID", "User_ID", "Password", "Current_time" }, new String[] { AppConfig.getCorpId(), userAccount, userPwd, currentTime });
						loginTask.execute(new Map[] { loginParams });
					}
					break;
				}
				//马上注册页面
				case R.id.ucenter_reserve_login_registerBtn: {
					Log.i("预订注册", "进入方法");
				    this.owner.registerView = new RegisterFormView(this.owner.activity, this.owner.userParams, this.owner.leaveFlights, this.owner.backFlights, this.owner.leaveFlight, this.owner.backFlight);
				    this.owner.currentView = this.owner.registerView.createView();
				    // Pushing before display lets back navigation return to this page.
				    this.owner.viewNavigator.push(this.owner.currentView);
		    		this.owner.activity.updateContentContainer(this.owner.currentView);
					break;
				}
				//忘记密码页面
				case R.id.ucenter_reserve_forgetPwdBtn: {
		        	// The login page's own root view is handed to the password page.
		        	this.owner.forgetPwdView = new FindPwdView(this.owner.activity, this.owner.rootView);
		        	this.owner.currentView = this.owner.forgetPwdView.createView();
		        this.owner.viewNavigator.push(this.owner.currentView);
		    		this.owner.activity.updateContentContainer(this.owner.currentView);
					break;
				}
				//会员预订页面
				case R.id.ucenter_reserve_login_Btn: {
				    // The booking page gets a new empty list plus the same flight and user data.
				    this.owner.memberView = new TicketOrderView(this.owner.activity, new ArrayList(), this.owner.userParams, this.owner.leaveFlights, this.owner.backFlights, this.owner.leaveFlight, this.owner.backFlight);
				    this.owner.currentView = this.owner.memberView.createView();
		        this.owner.viewNavigator.push(this.owner.currentView);
		    		this.owner.activity.updateContentContainer(this.owner.currentView);
					break;
				}
				default: {
					break;
				}
		}
		
	}

}
