package com.fenvatec.cl.checkout;

import android.view.View;

import com.fenvatec.cl.util.AppConfig;

/**
 * 用户中心按钮点击监听器
 */
final class UserCenterClickListener implements View.OnClickListener {

    final ProductListPage host;

    UserCenterClickListener(ProductListPage host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        if (AppConfig.isLoggedIn()) {
            ProductListPage.showUserCenter(host);
        } else {
            host.productAdapter = new LoginView(host.activity);
            View loginView = host.productAdapter.createView();
            host.navigationStack.push(loginView);
            host.activity.updateContentContainer(loginView);
        }
    }
}
