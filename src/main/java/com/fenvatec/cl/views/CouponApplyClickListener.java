/*
 * Opens the coupon view for the panel's return flight map when the coupon header's apply text is
 * tapped, pushing that view onto the DialogStack before showing it in the activity.
 */
package com.fenvatec.cl.views;

import android.view.View;

import com.fenvatec.cl.coupon.CouponAirView;
import com.fenvatec.cl.util.DialogStack;

/**
 * 使用优惠协议按钮监听器
 * 
 *
 */
final class CouponApplyClickListener implements View.OnClickListener {

	final FlightInfoPanel panel;

	CouponApplyClickListener(FlightInfoPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View v) {

		View mView = new CouponAirView(this.panel.activity,
				this.panel.backFlight).getView();
		DialogStack.getInstance();
		DialogStack.push(mView);
		this.panel.activity.updateContentContainer(mView);
	}
}
