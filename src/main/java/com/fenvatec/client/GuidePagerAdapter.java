/*
 * PagerAdapter backed by the activity's pageViews list, whose size is the page count; each page is
 * the list's own view, added to or removed from the ViewPager as the pager asks.
 */
package com.fenvatec.client;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class GuidePagerAdapter extends PagerAdapter {

	final GuideViewDemoActivity activity;
	
	GuidePagerAdapter(GuideViewDemoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) activity.pageViews.get(position));
	}

	@Override
	public final void finishUpdate(View container) {
	}

	@Override
	public final int getCount() {
		return activity.pageViews.size();
	}

	@Override
	public final int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public final Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) activity.pageViews.get(position));
		// The view itself is returned as the page key, which is what lets isViewFromObject match
		// pages by identity.
		return activity.pageViews.get(position);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return (view == object);
	}

	@Override
	public final void restoreState(Parcelable state, ClassLoader loader) {
	}

	/**
	 * No state is saved, and restoreState does nothing, so the adapter keeps no paging state of
	 * its own.
	 */
	@Override
	public final Parcelable saveState() {
		return null;
	}

	@Override
	public final void startUpdate(View container) {
		
	}

}
