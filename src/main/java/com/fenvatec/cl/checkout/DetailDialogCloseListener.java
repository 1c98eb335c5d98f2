package com.fenvatec.cl.checkout;

import android.view.View;

/**
 * Closes the quantity dialog.
 */
@SuppressWarnings("unchecked")
final class DetailDialogCloseListener implements View.OnClickListener{

	final ProductDetailPage owner;

	DetailDialogCloseListener(ProductDetailPage owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// numDialog is created in ProductDetailPage before this listener is attached, so it is set
		// whenever this runs.
		owner.numDialog.dismiss();
	}

}
