/*
 * Fills the product list page from a product list response. A null result and an error result each
 * show a toast. Otherwise the trans result id decides the outcome. "0000" builds the products,
 * installs a new adapter, shows the list and hides the empty tip. Any other id hides the list and
 * shows the response's comment in the empty tip.
 */
package com.fenvatec.cl.checkout;

import android.view.View;

import com.fenvatec.cl.adapter.ProductListAdapter;
import com.fenvatec.cl.util.DialogHelper;
import com.fenvatec.cl.util.ResponseData;
import com.fenvatec.cl.util.ResultCallback;

import java.util.Map;

/**
 * 商品列表加载回调
 */
final class ProductListLoadCallback implements ResultCallback {
    final ProductListPage host;

    ProductListLoadCallback(ProductListPage host) {
        this.host = host;
    }

    @Override
    public final void onResult(ResponseData result) {
        if (result == null) {
            DialogHelper.showToast(host.activity, "网络连接可能发生错误，请检查网络！");
            return;
        }
        if (result.isError()) {
            DialogHelper.showToast(host.activity, result.getErrorMessage());
            return;
        }
        Map errorSection = result.getSubResponse("trans").getMap("result");
        String errorId = errorSection.get("id").toString();
        // Both id and comment must be present in the result section, because each is converted
        // with toString before the id is checked.
        String errorComment = errorSection.get("comment").toString();
        if (errorId.equals("0000")) {
            host.products = ProductListPage.buildProductList(result);
            // A new adapter replaces the old one on every response, so the list shows only this
            // response's products.
            host.listAdapter = new ProductListAdapter(host.activity, host.products, host.listView);
            host.listView.setAdapter(host.listAdapter);
            host.listView.setVisibility(View.VISIBLE);
            host.emptyTip.setVisibility(View.GONE);
            // Fewer than 8 products turns off loading more pages. For example, 5 items gives
            // setHasMore(false), while 8 items or a null list gives true.
            if (host.products != null && host.products.size() < 8)
                host.listView.setHasMore(false);
            else
                host.listView.setHasMore(true);
            // Runs after either branch of the size check to end the list's loading state.
            host.listView.finishLoading();
        } else {
            host.listView.setVisibility(View.GONE);
            host.emptyTip.setVisibility(View.VISIBLE);
            host.emptyTip.setText(errorComment);
        }
    }
}
