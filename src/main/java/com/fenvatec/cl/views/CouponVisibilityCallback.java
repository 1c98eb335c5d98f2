/*
 * Result handler for the usable-coupon query on the ticket order form. It shows the coupon row
 * only when a logged-in user has at least one usable coupon.
 */
package com.fenvatec.cl.views;

import android.view.View;

import com.fenvatec.cl.util.AppConfig;
import com.fenvatec.cl.util.ResponseData;
import com.fenvatec.cl.util.ResultCallback;

/**
 * 可用优惠券查询的结果：登录用户有可用优惠券时才显示优惠券一栏
 */
final class CouponVisibilityCallback implements ResultCallback {
	final TicketOrderView bookingForm;

	CouponVisibilityCallback(TicketOrderView form) {
		bookingForm = form;
	}

	@Override
	public final void onResult(ResponseData data) {
		// Short-circuiting stops at a null, error or non-0000 response before any of the nested
		// lookups run.
		boolean usable = data != null && !data.isError()
				&& "0000".equals(data.getSubResponse("trans").getMap("result").get("id"))
				&& data.getSubResponse("trans").getSubResponse("couticket_res")
						.getSubResponse("usable").getMapList("couticket").size() > 0;
		bookingForm.couponLayout.setVisibility(usable && AppConfig.isLoggedIn() ? View.VISIBLE : View.GONE);
	}
}
