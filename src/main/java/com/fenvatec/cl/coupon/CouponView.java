/*
 * Shows the coupon web module in the coupon layout's WebView, passing memberCode as its one
 * encoded query parameter.
 */
package com.fenvatec.cl.coupon;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;
import com.fenvatec.cl.hotel.WebPageView;

/** 优惠券 */
public final class CouponView extends WebPageView {

	public CouponView(InfoShowActivity activity, String memberCode) {
		super(activity, R.layout.coupon_web, R.id.coupon_webView, "coupon", "memberCode", memberCode);
	}
}
