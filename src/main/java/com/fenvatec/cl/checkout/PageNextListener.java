/*
 * Advances the shared ProductListPage to its next page number and has it reload, so the next page
 * of items gets fetched.
 */
package com.fenvatec.cl.checkout;

import android.view.View;

final class PageNextListener implements View.OnClickListener {
	final ProductListPage page;

	PageNextListener(ProductListPage page) {
		this.page = page;
	}

	@Override
	public final void onClick(View view) {
		page.pageNum = page.pageNum + 1;
		page.buildQueryXml();
		page.reloadProducts();
	}
}
