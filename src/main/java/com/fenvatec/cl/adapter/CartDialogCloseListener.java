/*
 * Dismisses whichever dialog the adapter currently holds in its dialog field when the close button
 * is clicked.
 */
package com.fenvatec.cl.adapter;

import android.view.View;

final class CartDialogCloseListener implements View.OnClickListener {
    final CartListAdapter adapter;
	CartDialogCloseListener(CartListAdapter adapter){
		this.adapter = adapter;
	}
    public final void onClick(View view){
		adapter.dialog.dismiss();
	}
}
