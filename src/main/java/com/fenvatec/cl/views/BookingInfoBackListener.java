/*
 * Back button handler that hands the click to the booking info panel's goBack method.
 */
package com.fenvatec.cl.views;

import android.view.View;

/**
 * 显示常客列表监听器
 * 
 *
 */
final class BookingInfoBackListener implements View.OnClickListener {

	final BookingInfoPanel panel;

	BookingInfoBackListener(BookingInfoPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View v) {
		this.panel.goBack();
	}
}
