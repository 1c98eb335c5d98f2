/*
 * Opens the coupon-fare page for the owner's outbound flight: builds a CouponAirView from
 * leaveFlight, pushes it onto DialogStack and shows it in the activity's content container.
 */
package com.fenvatec.cl.views;

import android.view.View;

import com.fenvatec.cl.coupon.CouponAirView;
import com.fenvatec.cl.util.DialogStack;

/**
 * 优惠机票申请按钮的点击处理
 */
final class CouponApplyListener implements View.OnClickListener {
	final FlightInfoView owner;

	CouponApplyListener(FlightInfoView flightinfoview) {
		super();
		owner = flightinfoview;
	}

	@Override
	public final void onClick(View view) {
		View couponAirView = (new CouponAirView(owner.activity,
				owner.leaveFlight)).getView();
		DialogStack.getInstance();
		DialogStack.push(couponAirView);
		owner.activity.updateContentContainer(couponAirView);
	}
}
