/*
 * Opens the couponair web module with five query parameters taken from the flight map: aircode,
 * flightnum, departcity, arrivecity and date.
 */
package com.fenvatec.cl.coupon;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;
import com.fenvatec.cl.hotel.WebPageView;

import java.util.Map;

/** 优惠机票申请：所选航班的航空公司、航班号、城市和日期交给网页 */
public final class CouponAirView extends WebPageView {

	public CouponAirView(InfoShowActivity activity, Map flight) {
		// A key absent from the map gives null, which String.valueOf sends to the page as the text
		// "null".
		super(activity, R.layout.coupon_web, R.id.coupon_webView, "couponair",
				"aircode", String.valueOf(flight.get("aircode")),
				"flightnum", String.valueOf(flight.get("flightnum")),
				"departcity", String.valueOf(flight.get("departcity")),
				"arrivecity", String.valueOf(flight.get("arrivecity")),
				"date", String.valueOf(flight.get("date")));
	}
}
