/*
 * Applies a category picked in the drop-down. It updates the button and the adapter selection,
 * sets the host's sortId, reloads the list from page 1, and then closes and releases the popup.
 */
package com.fenvatec.cl.checkout;

import android.view.View;
import android.widget.AdapterView;

/**
 * 商品分类下拉列表项点击监听器
 */
final class SortItemClickListener implements AdapterView.OnItemClickListener {

    final ProductListPage host;

    SortItemClickListener(ProductListPage host) {
        this.host = host;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each name entry is "code,label". For example, "12,Books" gives the tag and selected code
        // 12 and the label Books. An entry without a comma throws on index 1.
        String[] categoryInfo = ((String) host.categoryNames.get(position)).split(",");
        host.allCategoryButton.setTag(categoryInfo[0]);
        host.allCategoryButton.setText(categoryInfo[1]);
        host.dialogAdapter.setSelectedCode(categoryInfo[0]);

        host.sortId = categoryInfo[0];
        // A code of -1 becomes an empty sortId, while the button keeps the tag -1.
        if (host.sortId.equals("-1")) {
            host.sortId = "";
        }

        host.reloadProducts();
        host.pageNum = 1;
        host.loadProducts();

        // Dismissing comes before releasePopup, so the popup is closed before the host lets it go.
        host.popupWindow.dismiss();
        ProductListPage.releasePopup(host);
    }
}
