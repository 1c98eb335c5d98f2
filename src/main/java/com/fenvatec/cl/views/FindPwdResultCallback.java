/*
 * Shows the outcome of the forgot-password request sent by FindPwdSubmitListener.
 */
package com.fenvatec.cl.views;

import com.fenvatec.client.R;
import com.fenvatec.cl.util.DialogHelper;
import com.fenvatec.cl.util.ResponseData;
import com.fenvatec.cl.util.ResultCallback;

final class FindPwdResultCallback implements ResultCallback {
    /**
     * 构造方法.
     * 
     * @param outerInstance
     *            目标
     */ 
    FindPwdResultCallback(final FindPwdView outerInstance) {
	this.owner = outerInstance;
    }
    
    
    @Override
    public void onResult(final ResponseData response) {
	final ResponseData subResponse = response.getSubResponse("INFO");
	// Success depends only on RESULT being "OK" inside the INFO sub-response. Any other value
	// shows the top-level response's error message as a toast.
	if (subResponse.getString("RESULT").equals("OK")) {
	    DialogHelper.showToastResId(this.owner.activity, R.string.find_pwd_ok);
	} else {
	    DialogHelper.showToast(this.owner.activity, response.getErrorMessage());
	}
    }
    
    final FindPwdView owner;
}
