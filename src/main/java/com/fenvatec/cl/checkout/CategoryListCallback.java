/*
 * Receives the category list response for the product list page. It builds the category list,
 * caches it in CityDataCache and then rebuilds the host's category names. A null result shows a
 * network toast. An error result is dropped silently, so any earlier categories stay in place.
 */
package com.fenvatec.cl.checkout;

import com.fenvatec.cl.util.CityDataCache;
import com.fenvatec.cl.util.DialogHelper;
import com.fenvatec.cl.util.ResponseData;
import com.fenvatec.cl.util.ResultCallback;

/**
 * 商品分类加载回调
 */
final class CategoryListCallback implements ResultCallback {

    final ProductListPage host;

    CategoryListCallback(ProductListPage host) {
        this.host = host;
    }

    @Override
    public final void onResult(ResponseData result) {
        if (result == null) {
            DialogHelper.showToast(host.activity, "网络连接可能发生错误，请检查网络！");
            return;
        }
        if (result.isError()) {
            return;
        }

        host.categories = ProductListPage.buildCategoryList(result);
        CityDataCache.setCachedList(host.categories); // 缓存分类数据
        host.buildCategoryNames();
    }
}
