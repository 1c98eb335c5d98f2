/*
 * Shows the travel web module inside the travel layout's WebView, handing the given userInfo to
 * the page as a parameter.
 */
package com.fenvatec.cl.travel;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;
import com.fenvatec.cl.hotel.WebPageView;

/** 旅游首页 */
public final class TravelView extends WebPageView {

	public TravelView(InfoShowActivity activity, String userInfo) {
		super(activity, R.layout.travel_web, R.id.travel_webView, "travel", "userInfo", userInfo);
	}
}
