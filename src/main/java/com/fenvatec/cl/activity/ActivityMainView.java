/*
 * Shows the activity web module in a WebView, passing the given userInfo to the page as its single
 * query parameter.
 */
package com.fenvatec.cl.activity;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;
import com.fenvatec.cl.hotel.WebPageView;

/** 活动首页 */
public final class ActivityMainView extends WebPageView {

	public ActivityMainView(InfoShowActivity activity, String userInfo) {
		super(activity, R.layout.web_page, R.id.webView, "activity", "userInfo", userInfo);
	}
}
