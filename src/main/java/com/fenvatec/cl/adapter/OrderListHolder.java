/*
 * Caches the four text views of an order row so OrderListAdapter can bind values to a recycled row
 * without looking the views up again.
 */
package com.fenvatec.cl.adapter;

import android.widget.TextView;

final class OrderListHolder {
    TextView orderId;
    TextView orderDate;
    TextView orderNum;
    TextView pointsUsed;
}
