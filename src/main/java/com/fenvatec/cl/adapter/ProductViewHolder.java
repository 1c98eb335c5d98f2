/*
 * Caches the views of one product row so that ProductListAdapter can rebind a recycled row without
 * looking them up again.
 */
package com.fenvatec.cl.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ProductViewHolder {
	TextView title;
	TextView pointsNow;
	TextView pointsPrevious;
	ImageView picture;
	ImageView isNewIcon;
	ImageView timeLimitIcon;
	ImageView jinkaLimitIcon;
}
