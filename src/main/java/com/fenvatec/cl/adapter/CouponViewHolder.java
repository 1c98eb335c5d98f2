package com.fenvatec.cl.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatec.cl.ui.CUCAgreeToggleButton;

/**
 * Caches a coupon row's container, toggle and label as the row's tag for reuse.
 */
final class CouponViewHolder {

    LinearLayout container;
    CUCAgreeToggleButton checkBox;
    TextView typeLabel;

}
