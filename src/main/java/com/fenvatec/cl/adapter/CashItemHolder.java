/*
 * Holds the five text views of one cash list row so getView can skip repeated findViewById
 * lookups.
 */
package com.fenvatec.cl.adapter;

import android.widget.TextView;

final class CashItemHolder {

    TextView orderIdView;
    TextView consumeAmountView;
    TextView leftAmountView;
    TextView consumeDateView;
    TextView remarkView;
}
