/*
 * Handles the login reply for LoginView. On success it marks the session logged in, saves the
 * encrypted credentials and both login flags in the login_config preferences, copies profile
 * fields from the INFO section into AppConfig, and returns to the previous page. On failure it
 * clears the saved credentials and flags, re-runs restoreLoginState and shows the server's error
 * message.
 */
package com.fenvatec.cl.checkout;

import android.view.View;

import com.fenvatec.cl.util.AppConfig;
import com.fenvatec.cl.util.CryptoUtil;
import com.fenvatec.cl.util.DialogHelper;
import com.fenvatec.cl.util.PrefsWriter;
import com.fenvatec.cl.util.ResponseData;
import com.fenvatec.cl.util.ResultCallback;

final class LoginResultCallback implements ResultCallback {
    final LoginView host;

    LoginResultCallback(LoginView host) {
        this.host = host;
    }

    @Override
    public final void onResult(ResponseData result) {
        // Only the exact string "OK" counts as success. Any other value takes the failure branch.
        if (result.getSubResponse("INFO").getString("RESULT").equals("OK")) {
            AppConfig.setLoggedIn(true);
            // Values are encrypted with the app package as key before being written.
            // restoreLoginState decrypts them with the same key, so both sides must change
            // together or auto-login stops working.
            PrefsWriter.putStringPref(
                    host.activity,
                    "login_config",
                    "uid",
                    CryptoUtil.encrypt(
                            host.phoneField.getText().toString(),
                            AppConfig.getAppPackage()
                    )
            );
            PrefsWriter.putStringPref(
                    host.activity,
                    "login_config",
                    "pwd",
                    CryptoUtil.encrypt(
                            host.pwdField.getText().toString(),
                            AppConfig.getAppPackage()
                    )
            );
            // Both flags become 1 on success. restoreLoginState auto-fills the fields and retries
            // only when auto_login reads 1.
            PrefsWriter.putIntPref(
                    host.activity,
                    "login_config",
                    "remember_pwd",
                    1
            );
            PrefsWriter.putIntPref(
                    host.activity,
                    "login_config",
                    "auto_login",
                    1
            );

            // uid and pwd are written again from the same field contents, here and once more after
            // navigation, so each write stores the same encrypted text.
            PrefsWriter.putStringPref(
                    host.activity,
                    "login_config",
                    "uid",
                    CryptoUtil.encrypt(

                            host.phoneField.getText().toString(),
                            AppConfig.getAppPackage()
                    )
            );

            PrefsWriter.putStringPref(
                    host.activity,
                    "login_config",
                    "pwd",
                    CryptoUtil.encrypt(
                            host.pwdField.getText().toString(),
                            AppConfig.getAppPackage()
                    )
            );

            // Profile values come from the INFO section. Mobile and Name also seed the contact
            // phone and contact name.
            ResponseData info = result.getSubResponse("INFO");
            AppConfig.setUserToken(info.getString("Serial_no"));
            // The user id is the phone number as typed, not a field from the reply.
            AppConfig.setUserId(host.phoneField.getText().toString());
            AppConfig.setUserName(info.getString("Name"));
            AppConfig.setMobile(info.getString("Mobile"));
            AppConfig.setContactPhone(info.getString("Mobile"));
            AppConfig.setContactName(info.getString("Name"));
            AppConfig.setTotalReward(info.getString("Total_reward"));
            AppConfig.setPayReward(info.getString("Pay_reward"));
            AppConfig.setMemberCorpId(info.getString("Corp_ID"));

            // Pops the login view pushed by whoever opened it and slides in the page below. If the
            // stack is empty, the activity closes instead.
            host.navigationStack.pop();
            View prevView = host.navigationStack.peek();
            if (prevView != null) {
                host.activity.updateContentContainerFromLeft(prevView);
            } else {
                host.activity.close();
            }

            PrefsWriter.putStringPref(
                    host.activity,
                    "login_config",
                    "uid",
                    CryptoUtil.encrypt(

                            host.phoneField.getText().toString(),
                            AppConfig.getAppPackage()
                    )
            );

            PrefsWriter.putStringPref(
                    host.activity,
                    "login_config",
                    "pwd",
                    CryptoUtil.encrypt(
                            host.pwdField.getText().toString(),
                            AppConfig.getAppPackage()
                    )
            );

        } else {
            // auto_login is set to -1 before restoreLoginState runs below, so that call does not
            // read 1 and does not start another login attempt.
            PrefsWriter.putIntPref(
                    host.activity,
                    "login_config",
                    "auto_login",
                    -1
            );

            // The stored uid and pwd are overwritten with an encrypted empty string rather than
            // removed.
            PrefsWriter.putStringPref(
                    host.activity,
                    "login_config",
                    "uid",
                    CryptoUtil.encrypt(
                            "",
                            AppConfig.getAppPackage()
                    )
            );
            PrefsWriter.putStringPref(
                    host.activity,
                    "login_config",
                    "pwd",
                    CryptoUtil.encrypt(
                            "",
                            AppConfig.getAppPackage()
                    )
            );
            PrefsWriter.putIntPref(
                    host.activity,
                    "login_config",
                    "remember_pwd",
                    -1
            );
            // The flags were cleared above, so this only re-reads the preferences. It leaves the
            // fields as typed and sends no request.
            host.restoreLoginState();
            DialogHelper.showToast(host.activity, result.getErrorMessage());
        }
    }
}
