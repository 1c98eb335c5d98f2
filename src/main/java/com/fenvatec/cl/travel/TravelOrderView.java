/*
 * Shows the travelorder web module in the travelorder layout's WebView, passing userInfo as the
 * page's only query parameter.
 */
package com.fenvatec.cl.travel;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;
import com.fenvatec.cl.hotel.WebPageView;

/** 旅游订单 */
public final class TravelOrderView extends WebPageView {

	public TravelOrderView(InfoShowActivity activity, String userInfo) {
		super(activity, R.layout.travelorder_web, R.id.travelorder_webView, "travelorder", "userInfo", userInfo);
	}
}
