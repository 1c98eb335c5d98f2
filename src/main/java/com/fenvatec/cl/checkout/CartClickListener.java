/*
 * Opens the shopping cart when the user is logged in. Otherwise it builds a login page, pushes it
 * onto the shared page stack and shows it.
 */
package com.fenvatec.cl.checkout;

import android.view.View;

import com.fenvatec.cl.util.AppConfig;

/**
 * 购物车按钮点击监听器
 */
final class CartClickListener implements View.OnClickListener {

    final ProductListPage host;

    CartClickListener(ProductListPage host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        if (AppConfig.isLoggedIn()) {
            ProductListPage.showShoppingCart(host);
        } else {
            // A new LoginView is created on each click and kept on the host. Its view is pushed
            // before it is displayed, so the login page's return button can pop it off again.
            host.loginView = new LoginView(host.activity);
            View loginView = host.loginView.createView();
            host.navigationStack.push(loginView);
            host.activity.updateContentContainer(loginView);
        }
    }
}
