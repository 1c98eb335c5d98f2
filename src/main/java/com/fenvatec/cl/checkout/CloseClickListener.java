/*
 * Leaves the product list page by popping the top view off the shared page stack and then closing
 * the hosting activity.
 */
package com.fenvatec.cl.checkout;

import android.view.View;

/**
 * 关闭按钮点击监听器
 */
final class CloseClickListener implements View.OnClickListener {

    final ProductListPage host;

    CloseClickListener(ProductListPage host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        host.navigationStack.pop();
        host.activity.close();
    }
}
