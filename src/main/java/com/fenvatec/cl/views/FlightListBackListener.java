/*
 * Back button of the flight list: it pops that page from DialogStack and slides the previous page
 * in from the left; with nothing beneath it, the screen stays unchanged.
 */
package com.fenvatec.cl.views;

import android.view.View;

import com.fenvatec.cl.util.DialogStack;

/**
 * 返回按钮：去除航班列表页面，显示上一个页面
 */
final class FlightListBackListener implements View.OnClickListener {
	final FlightListView owner;

	FlightListBackListener(FlightListView flightlistview) {
		owner = flightlistview;
	}

	@Override
	public final void onClick(View view) {
		DialogStack.pop();
		View previous = DialogStack.peek();
		if (previous != null) {
			owner.activity.updateContentContainerFromLeft(previous);
		}
	}
}
