/*
 * Opens a CalendarView built from the flight list's search state, pushing it onto DialogStack and
 * showing it as the new content.
 */
package com.fenvatec.cl.views;

import android.view.View;

import com.fenvatec.cl.util.DialogStack;

/**
 * 点击日期栏：打开日历重新选择当前航程的日期
 */
final class OpenCalendarClickListener implements View.OnClickListener {
	final FlightListView owner;

	OpenCalendarClickListener(FlightListView flightlistview) {
		owner = flightlistview;
	}

	@Override
	public final void onClick(View view) {
		// 日历标题：0 出发、1 返程、2 第一程、3 第二程
		int stype = (owner.flightCount == 2 ? 2 : 0) + owner.childFlightCount;
		owner.calendarView = new CalendarView(owner.activity, owner.searchParams,
				owner.leaveFlights, owner.backFlights, owner.leaveFlight,
				owner.backFlight, stype);
		View calendarView = owner.calendarView.createView();
		DialogStack.push(calendarView);
		owner.activity.updateContentContainer(calendarView);
	}
}
