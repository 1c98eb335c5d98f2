package com.fenvatec.cl.adapter;

import android.widget.TextView;

/**
 * Holds the five labels of one seat row and the FlightListAdapter that owns it.
 */
final class FlightListViewHolder {
    TextView            reservationView;
    TextView            priceView;
    TextView            spaceNameView;
    TextView            spaceDiscountView;
    TextView            countView;
    final FlightListAdapter owner;

    FlightListViewHolder(FlightListAdapter f) {
        owner = f;
    }
}
