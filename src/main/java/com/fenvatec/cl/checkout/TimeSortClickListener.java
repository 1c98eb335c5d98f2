/*
 * Switches the product list to time ordering or flips its direction, sets both sort buttons'
 * backgrounds to match, and restarts the list from page 1. Coming from points ordering, a click
 * selects adtime descending. Under adtime, clicks alternate between ascending and descending.
 */
package com.fenvatec.cl.checkout;

import android.view.View;

import com.fenvatec.client.R;

/**
 * 按时间排序按钮点击监听器
 */
final class TimeSortClickListener implements View.OnClickListener {

    final ProductListPage host;

    TimeSortClickListener(ProductListPage host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        host.allCategoryButton.setBackgroundDrawable(
                host.activity.getResources().getDrawable(R.drawable.tit_all_category));
        // Under adtime, desc becomes asc and asc becomes desc. For example, adtime/desc goes to
        // adtime/asc and then back to adtime/desc.
        if (host.orderBy.equals("adtime")) {
            if (host.orderType.equals("desc")) {
                host.orderType = "asc";
                host.timeButton.setBackgroundDrawable(
                        host.activity.getResources().getDrawable(R.drawable.px_time_asc));
                host.pointsButton.setBackgroundDrawable(
                        host.activity.getResources().getDrawable(R.drawable.px_price_gray));
            } else if (host.orderType.equals("asc")) {
                host.orderType = "desc";
                host.timeButton.setBackgroundDrawable(
                        host.activity.getResources().getDrawable(R.drawable.px_time_desc));
                host.pointsButton.setBackgroundDrawable(
                        host.activity.getResources().getDrawable(R.drawable.px_price_gray));
            }
        } else if (host.orderBy.equals("points")) {
            // Switching from points always starts at descending, whatever the previous points
            // direction was.
            host.orderBy = "adtime";
            host.orderType = "desc";
            host.timeButton.setBackgroundDrawable(
                    host.activity.getResources().getDrawable(R.drawable.px_time_desc));
            host.pointsButton.setBackgroundDrawable(
                    host.activity.getResources().getDrawable(R.drawable.px_price_gray));
        }
        // An unrecognised orderBy or orderType changes nothing above, yet the list is still reset
        // and fetched again from page 1.
        host.reloadProducts();
        host.pageNum = 1;
        host.loadProducts();
    }
}
