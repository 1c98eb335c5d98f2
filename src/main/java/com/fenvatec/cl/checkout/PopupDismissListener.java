/*
 * Resets the all-categories button to its normal background whenever the category popup it listens
 * to is dismissed, so the button follows the popup however it was closed.
 */
package com.fenvatec.cl.checkout;

import android.widget.PopupWindow;

import com.fenvatec.client.R;

/**
 * 商品分类下拉列表关闭监听器
 */
final class PopupDismissListener implements PopupWindow.OnDismissListener {

    final ProductListPage host;

    PopupDismissListener(ProductListPage host) {
        this.host = host;
    }

    @Override
    public final void onDismiss() {
        host.allCategoryButton.setBackgroundDrawable(
                host.activity.getResources().getDrawable(R.drawable.tit_all_category));
    }
}
