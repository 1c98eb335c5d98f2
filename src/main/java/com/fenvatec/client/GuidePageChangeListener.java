/*
 * Keeps GuideViewDemoActivity.currentPage in step with the ViewPager by storing each newly
 * selected page index; scroll and scroll-state events are ignored.
 */
package com.fenvatec.client;

import android.support.v4.view.ViewPager;

final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

	final GuideViewDemoActivity activity;
	
	GuidePageChangeListener(GuideViewDemoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onPageScrollStateChanged(int state) {

	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		activity.currentPage = position;
	}

}
