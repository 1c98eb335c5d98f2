/*
 * Shows the hotelorder web module in its own layout, with memberCode as the single encoded URL
 * query parameter.
 */
package com.fenvatec.cl.hotel;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;

/** 酒店订单 */
public final class HotelOrderView extends WebPageView {

	public HotelOrderView(InfoShowActivity activity, String memberCode) {
		super(activity, R.layout.hotelorder_web, R.id.hotelorder_webView, "hotelorder", "memberCode", memberCode);
	}
}
