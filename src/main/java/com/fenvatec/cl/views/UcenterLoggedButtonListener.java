/*
 * Handles the member center's back, logout/login, contact and invite buttons, which are the ones
 * that do not check for a login before acting. Logout sends an HTTP request and leaves the local
 * cleanup to LogoutCallback; the other buttons navigate at once.
 */
package com.fenvatec.cl.views;

import android.view.View;

import com.fenvatec.client.R;
import com.fenvatec.cl.http.ParamMapBuilder;
import com.fenvatec.cl.util.AppConfig;
import com.fenvatec.cl.util.DialogStack;
import com.fenvatec.cl.util.HttpRequestTask;

import java.util.Map;

final class UcenterLoggedButtonListener implements View.OnClickListener {

	private final UcenterLoggedView owner;

	UcenterLoggedButtonListener(UcenterLoggedView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.ucenter_logged_backBtn:
			// Back finishes the whole activity rather than popping a view.
			owner.activity.finish();
			break;
		case R.id.ucenter_logged_logoutBtn:
			if(AppConfig.isLoggedIn()) {
				String url = "http://203.0.113.42:8080/cgishell/module/xml/log_out.pl";
				// Keys and values are matched by index, so the two arrays must keep the same
				// length and order.
				String[] keys = { "Corp_ID", "User_ID", "Serial_no" };
				String[] values = {
						AppConfig.getCorpId(),
						AppConfig.getUserId(),
						AppConfig.getUserToken() };
				// The callback receives owner so that its onResult can reach the activity after
				// the request finishes.
				HttpRequestTask task = new HttpRequestTask(owner.activity, true, "正在注销，请稍后...", true, new LogoutCallback(owner));
				@SuppressWarnings("unchecked")
				Map<String, String>[] params = new Map[] {
						ParamMapBuilder
								.buildArrayParamMap(url, keys, values) };
				task.execute(params);
			} else {
				// When logged out the same button is labelled for login, so a tap here opens the
				// login view instead of sending a request.
				LoginView loginView = new LoginView(owner.activity);
				View view = loginView.createView();
				DialogStack.push(view);
				owner.activity.updateContentContainer(view);
			}
			break;
		case R.id.ucenter_logged_contactBtn:
			owner.contactView = new AboutUsView(owner.activity);
			owner.currentView = owner.contactView.createView();
			DialogStack.push(owner.currentView);
			owner.activity.updateContentContainer(owner.currentView);
			break;
		case R.id.ucenter_logged_inviteBtn:
			owner.inviteView = new InviteView(owner.activity);
			owner.currentView = owner.inviteView.createView();
			DialogStack.push(owner.currentView);
			owner.activity.updateContentContainer(owner.currentView);
		}
	}

}
