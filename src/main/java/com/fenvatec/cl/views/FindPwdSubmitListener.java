/*
 * Submit handler of the forgot-password page. It requires a non-blank phone number, then sends it
 * with the corp ID through HttpRequestTask, and FindPwdResultCallback reports the result.
 */
package com.fenvatec.cl.views;

import android.view.View;

import com.fenvatec.client.R;
import com.fenvatec.cl.http.ParamMapBuilder;
import com.fenvatec.cl.util.AppConfig;
import com.fenvatec.cl.util.DialogHelper;
import com.fenvatec.cl.util.HttpRequestTask;

import java.util.Map;

final class FindPwdSubmitListener implements View.OnClickListener { 
    FindPwdSubmitListener(final FindPwdView outerInstance) {
	this.owner = outerInstance;
    }
    
    
    @Override
    public void onClick(final View v) {
	boolean valid = true;
	// The number is trimmed before the check, so input of only spaces is rejected with the
	// find_pwd_tips toast and nothing is sent.
	if (this.owner.phoneView.getText().toString().trim().equals("")) {
	    DialogHelper.showToastResId(this.owner.activity, R.string.find_pwd_tips);
	    valid = false;
	} 
	
	if (valid) {
	    final String phone = this.owner.phoneView.getText().toString().trim();
	    // The phone goes in the Field parameter, with fixed values "U" for Ver_type and "S" for
	    // Gateway.
	    final Map<String, String> param = ParamMapBuilder.buildArrayParamMap("http://203.0.113.10:8080/cgishell/module/xml/get_password.pl", new String[] { "Corp_ID", "Field", "Ver_type",
		    "Gateway" }, new String[] { AppConfig.getCorpId(), phone, "U", "S" });
	    new HttpRequestTask(this.owner.activity, true, "正在提交数据,请耐心等候...", true, new FindPwdResultCallback(this.owner)).execute(new Map[] { param });
	}
    }
    
    final FindPwdView owner;
}
