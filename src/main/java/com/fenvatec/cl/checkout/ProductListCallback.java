/*
 * Handles the reply to a next-page product request. On success it appends the new page to the
 * page's accumulated product list and tells the drop-down list whether more pages remain. Every
 * path ends with listView.finishLoading(), and each failure path also clears pageItems and
 * switches off further loading.
 */
package com.fenvatec.cl.checkout;

import com.fenvatec.cl.util.DialogHelper;
import com.fenvatec.cl.util.ResponseData;
import com.fenvatec.cl.util.ResultCallback;

import java.util.Iterator;
import java.util.Map;

final class ProductListCallback implements ResultCallback {

	final ProductListPage page;

	ProductListCallback(ProductListPage page) {
		this.page = page;
	}

	@Override
	public final void onResult(ResponseData result) {
		// A null result is treated as a connection failure and shown as a fixed toast.
		if (result == null) {
			DialogHelper.showToast(page.activity, "\u7f51\u7edc\u8fde\u63a5\u53ef\u80fd\u53d1\u751f\u9519\u8bef\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\uff01");
			page.pageItems = null;
			page.listView.setHasMore(false);
			page.listView.finishLoading();
		} else if (!result.isError()) {
			// 读取返回码
			ResponseData elements = result.getSubResponse("trans");
			Map responseData = elements.getMap("result");
			String resultCode = responseData.get("id").toString();
			String resultDesc = responseData.get("comment").toString();

			// Only the code "0000" counts as success; any other code shows the server's comment
			// text as a toast.
			if (resultCode.equals("0000")) {
				page.pageItems = ProductListPage.buildProductList(result);
				// 保存商品到集合中
				if (page.pageItems.size() != 0) {
					Iterator iterator = page.pageItems.iterator();
					while (iterator.hasNext()) {
						Object element = iterator.next();
						page.products.add(element);
					}
					page.listAdapter.setItems(page.products);
				}
				// A page shorter than 8 items is taken as the last one: 5 items sets hasMore to
				// false, while exactly 8 keeps loading enabled even if nothing follows.
				if (page.pageItems != null && page.pageItems.size() < 8) {
					page.listView.setHasMore(false);
				} else {
					page.listView.setHasMore(true);
				}
				page.listView.finishLoading();

			} else {
				DialogHelper.showToast(page.activity, resultDesc);
				page.pageItems = null;
				page.listView.setHasMore(false);
				page.listView.finishLoading();
			}
		} else {
			DialogHelper.showToast(page.activity, result.getErrorMessage());
			page.pageItems = null;
			page.listView.setHasMore(false);
			page.listView.finishLoading();
		}

	}
}
