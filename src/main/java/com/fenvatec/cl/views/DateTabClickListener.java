/*
 * Handles a tap on one low-price date tab of a FlightListView. The tab's tag carries its date, and
 * that date is highlighted and searched unless it lies in the past, in which case only a toast
 * appears.
 */
package com.fenvatec.cl.views;

import android.view.View;

import com.fenvatec.cl.util.DialogHelper;

/**
 * 低价日历的日期选项卡：切换到该日期的航班
 */
final class DateTabClickListener implements View.OnClickListener {
	final FlightListView owner;

	private final int tabIndex;

	DateTabClickListener(FlightListView flightlistview, int index) {
		owner = flightlistview;
		tabIndex = index;
	}

	@Override
	public final void onClick(View view) {
		String date = (String) owner.lowerPriceDateViews[tabIndex].getTag();
		if (FlightListView.daysFromToday(date) < 0) {
			DialogHelper.showToast(owner.activity, "不能查询过期航班！");
		} else {
			owner.highlightLowerPriceTab(tabIndex);
			FlightListView.selectDate(owner, date);
		}
	}
}
