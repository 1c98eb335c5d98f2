/*
 * Handles the response to ChangePwdView's request. On success it shows a toast, stores the new
 * password encrypted under login_config/pwd and replaces the content with a new UcenterLoggedView.
 * On error it shows the server's message.
 */
package com.fenvatec.cl.views;

import com.fenvatec.cl.util.AppConfig;
import com.fenvatec.cl.util.CryptoUtil;
import com.fenvatec.cl.util.DialogHelper;
import com.fenvatec.cl.util.PrefsWriter;
import com.fenvatec.cl.util.ResponseData;
import com.fenvatec.cl.util.ResultCallback;

/**
 * 处理修改密码返回时的回调类.
 * 
 */
final class ChangePwdResultCallback implements ResultCallback {
    /**
     * @param outerInstance
     *            修改密码页面
     */
    ChangePwdResultCallback(final ChangePwdView outerInstance) {
        this.owner = outerInstance;
    }
    
    @Override
    public void onResult(final ResponseData response) {
        if (!response.isError()) {
            DialogHelper.showToast(this.owner.activity, "修改密码成功!");
            // The stored value is what ChangePwdView decrypts next time to check the old password.
            // It is read from confirmPwdInput, which validation made equal to the new password.
            PrefsWriter.putStringPref(this.owner.activity, "login_config", "pwd", CryptoUtil.encrypt(this.owner.confirmPwdInput.getText().toString(), AppConfig.getAppPackage()));
            this.owner.activity.updateContentContainer(new UcenterLoggedView(this.owner.activity).createView());
        } else {
            this.owner.activity.showShortToast(response.getErrorMessage());
        }
    }
    
    final ChangePwdView owner;
}
