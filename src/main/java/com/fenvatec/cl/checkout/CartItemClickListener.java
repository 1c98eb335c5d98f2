/*
 * Handles a tap on a row of the cart-quantity dialog. It marks that row selected in the page's
 * adapter, copies the row's count text into the display view and checks the row's toggle. It then
 * stores the quantity in the page's params and closes the dialog.
 */
package com.fenvatec.cl.checkout;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fenvatec.client.R;
import com.fenvatec.cl.ui.CUCAgreeToggleButton;

final class CartItemClickListener implements AdapterView.OnItemClickListener {
    private final TextView displayView;
    final ProductDetailPage page;

    CartItemClickListener(ProductDetailPage page, TextView view) {
        super();
        this.page = page;
        this.displayView = view;
    }

    @Override
    public final void onItemClick(AdapterView parent, View itemView, int position, long id) {
        this.page.numAdapter.setSelectedPosition(position);
        CUCAgreeToggleButton checkButton = ((CUCAgreeToggleButton) itemView.findViewById(R.id.check_num));
        TextView countView = (TextView) itemView.findViewById(R.id.cart_num);
        this.displayView.setText(countView.getText().toString());
        checkButton.setChecked(true);
        // The quantity comes from the zero-based position, not from the row's text, so tapping the
        // third row (position 2) stores "3".
        this.page.params.put("num", String.valueOf(position + 1));
        this.page.numDialog.dismiss();
    }
}
