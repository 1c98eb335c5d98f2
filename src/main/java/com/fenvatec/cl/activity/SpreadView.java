/*
 * Shows the spread web module, whose page receives the given userInfo as its only URL parameter,
 * encoded by WebPageView.
 */
package com.fenvatec.cl.activity;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;
import com.fenvatec.cl.hotel.WebPageView;

/** 推广 */
public final class SpreadView extends WebPageView {

	public SpreadView(InfoShowActivity activity, String userInfo) {
		super(activity, R.layout.web_page, R.id.webView, "spread", "userInfo", userInfo);
	}
}
