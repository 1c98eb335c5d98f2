/*
 * Shows the favoritehotel web module in its own layout and WebView, passing memberCode as the only
 * query parameter.
 */
package com.fenvatec.cl.hotel;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;

/** 收藏的酒店 */
public final class FavoritesView extends WebPageView {

	public FavoritesView(InfoShowActivity activity, String memberCode) {
		super(activity, R.layout.favoritehotel_web, R.id.favoritehotel_webView, "favoritehotel", "memberCode", memberCode);
	}
}
