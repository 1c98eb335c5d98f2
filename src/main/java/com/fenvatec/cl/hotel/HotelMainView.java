/*
 * Shows the hotel web module in the shared web_page layout, handing userInfo to the page as a
 * parameter.
 */
package com.fenvatec.cl.hotel;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;

/** 酒店首页 */
public final class HotelMainView extends WebPageView {

	public HotelMainView(InfoShowActivity activity, String userInfo) {
		super(activity, R.layout.web_page, R.id.webView, "hotel", "userInfo", userInfo);
	}
}
