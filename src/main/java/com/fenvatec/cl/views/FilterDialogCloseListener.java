/*
 * Closes the filter dialog without changing shownOrders, the checked buttons or currentFilter.
 */
package com.fenvatec.cl.views;

import android.view.View;

final class FilterDialogCloseListener implements View.OnClickListener {
	final OrderFilterClickListener owner;

	FilterDialogCloseListener(OrderFilterClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		owner.owner.filterDialog.dismiss();
	}
}
