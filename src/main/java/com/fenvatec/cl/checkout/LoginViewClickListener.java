/*
 * Routes clicks on the login page's four buttons. Login runs attemptLogin. Register and
 * forgot-password each build a fresh sub-page, push it on the shared stack and show it. Return
 * pops the login page and shows the one beneath, closing the activity when nothing is left.
 */
package com.fenvatec.cl.checkout;

import android.view.View;

import com.fenvatec.client.R;
import com.fenvatec.cl.views.FindPwdView;
import com.fenvatec.cl.views.RegisterView;

final class LoginViewClickListener implements View.OnClickListener {

    final LoginView host;

    LoginViewClickListener(LoginView host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.ucenter_login_loginBtn:
                host.attemptLogin();
                break;
            case R.id.ucenter_login_registerBtn:
                host.registerView = new RegisterView(host.activity);
                host.currentSubView = host.registerView.createView();
                host.navigationStack.push(host.currentSubView);
                host.activity.updateContentContainer(host.currentSubView);
                break;
            case R.id.ucenter_login_forgetPwdBtn:
                // The forgot-password page is also given the login page's root view.
                host.forgetPwdView = new FindPwdView(host.activity, host.rootView);
                host.currentSubView = host.forgetPwdView.createView();
                host.navigationStack.push(host.currentSubView);
                host.activity.updateContentContainer(host.currentSubView);
                break;
            case R.id.ucenter_login_returnBtn:
                // This is the same back sequence that LoginResultCallback runs after a successful
                // login.
                host.navigationStack.pop();
                View prevView = host.navigationStack.peek();
                if (prevView != null) {
                    host.activity.updateContentContainerFromLeft(prevView);
                } else {
                    host.activity.close();
                }
                break;
        }
    }
}
