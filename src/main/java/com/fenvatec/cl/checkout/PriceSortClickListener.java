/*
 * Switches the product list to points ordering or flips its direction, updates both sort buttons'
 * backgrounds to match, and restarts the list from page 1. Coming from time ordering, the first
 * click selects points descending. Later clicks alternate between descending and ascending.
 */
package com.fenvatec.cl.checkout;

import android.view.View;

import com.fenvatec.client.R;

/**
 * 按价格排序按钮点击监听器
 */
final class PriceSortClickListener implements View.OnClickListener {

    final ProductListPage host;

    PriceSortClickListener(ProductListPage host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        // Every sort click resets the all-categories button to its normal background.
        host.allCategoryButton.setBackgroundDrawable(
                host.activity.getResources().getDrawable(R.drawable.tit_all_category));
        // For example, adtime gives points/desc, the next click gives points/asc, and the one
        // after gives points/desc again.
        if (host.orderBy.equals("adtime")) {
            host.orderBy = "points";
            host.orderType = "desc";
            host.timeButton.setBackgroundDrawable(
                    host.activity.getResources().getDrawable(R.drawable.px_time_gray));
            host.pointsButton.setBackgroundDrawable(
                    host.activity.getResources().getDrawable(R.drawable.px_price_desc));
        } else if (host.orderBy.equals("points")) {
            if (host.orderType.equals("desc")) {
                host.orderType = "asc";
                host.timeButton.setBackgroundDrawable(
                        host.activity.getResources().getDrawable(R.drawable.px_time_gray));
                host.pointsButton.setBackgroundDrawable(
                        host.activity.getResources().getDrawable(R.drawable.px_price_asc));
            } else if (host.orderType.equals("asc")) {
                host.orderType = "desc";
                host.timeButton.setBackgroundDrawable(
                        host.activity.getResources().getDrawable(R.drawable.px_time_gray));
                host.pointsButton.setBackgroundDrawable(
                        host.activity.getResources().getDrawable(R.drawable.px_price_desc));
            }
        }
        // An unrecognised orderBy or orderType leaves the fields and icons above unchanged, yet
        // the list is still reset and fetched again from page 1.
        host.reloadProducts();
        host.pageNum = 1;
        host.loadProducts();
    }
}
