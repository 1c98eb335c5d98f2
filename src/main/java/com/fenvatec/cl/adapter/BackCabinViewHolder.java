package com.fenvatec.cl.adapter;

import android.widget.TextView;

/**
 * Holds the five labels of one seat row and the BackCabinAdapter that owns it.
 */
final class BackCabinViewHolder {
    TextView            reservationView;
    TextView            priceView;
    TextView            spaceNameView;
    TextView            spaceDiscountView;
    TextView            countView;
    /**
     * owner is set once. The five labels are filled in by BackCabinAdapter.getView after
     * construction.
     */
    final BackCabinAdapter owner;

    BackCabinViewHolder(BackCabinAdapter f) {
        owner = f;
    }
}
