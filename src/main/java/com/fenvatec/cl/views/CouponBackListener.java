/*
 * Handles the coupon screen's back button by popping the current view off the shared dialog stack
 * and sliding the newly exposed view in from the left; clicks from any other id are ignored.
 */
package com.fenvatec.cl.views;

import android.view.View;

import com.fenvatec.client.R;
import com.fenvatec.cl.util.DialogStack;

final class CouponBackListener implements View.OnClickListener {
	final CouponListView outer;

	CouponBackListener(CouponListView paramCouponListView) {
		this.outer = paramCouponListView;
	}

	@Override
	public final void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.ticket_order_coupon_backbtn:
			DialogStack.pop();
			View previous = DialogStack.peek();
			// If the stack is empty after the pop, the screen is left as it is.
			if (previous != null) {
				this.outer.activity.updateContentContainerFromLeft(
						previous );
			}
			break;
		default:
			break;
		}
	}
}
