/*
 * Caches the three text views of an order detail row so OrderDetailAdapter can bind values to a
 * recycled row without looking the views up again.
 */
package com.fenvatec.cl.adapter;

import android.widget.TextView;

final class OrderDetailHolder {
    TextView productName;
    TextView productNum;
    TextView productPoints;
}
