/*
 * Opens or closes the category drop-down of the product list page, swapping the all-categories
 * button between its active and normal backgrounds.
 */
package com.fenvatec.cl.checkout;

import android.view.View;

import com.fenvatec.client.R;

/**
 * 所有商品分类按钮点击监听器
 */
final class CategoryClickListener implements View.OnClickListener {

    final ProductListPage host;

    CategoryClickListener(ProductListPage host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        // The clicked view's tag is passed on to the popup builder. A view with no tag would throw
        // on toString.
        String tag = v.getTag().toString();

        // A popup that was never created, or one already hidden, counts as closed, so the click
        // opens it.
        if (host.popupWindow == null || !host.popupWindow.isShowing()) {
            // 打开分类下拉列表
            host.allCategoryButton.setBackgroundDrawable(
                    host.activity.getResources().getDrawable(R.drawable.tit_all_category_act));
            ProductListPage.showCategoryPopup(host, tag);
        } else {
            // 关闭分类下拉列表
            host.allCategoryButton.setBackgroundDrawable(
                    host.activity.getResources().getDrawable(R.drawable.tit_all_category));
            host.popupWindow.dismiss();
        }
    }
}
