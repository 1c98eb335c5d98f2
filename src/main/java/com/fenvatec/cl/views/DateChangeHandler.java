/*
 * Applies a date picked in CalendarView's grid. A message with what 1 carries the Date. The
 * handler records it as the selection and marks it in the adapter. If the date is not before
 * today, it writes the display and request forms into the shared formData and returns to the page
 * that opened the calendar. Earlier dates only raise a toast.
 */
package com.fenvatec.cl.views;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenvatec.cl.util.CalendarFormat;
import com.fenvatec.cl.util.DateUtil;
import com.fenvatec.cl.util.DialogHelper;
import com.fenvatec.cl.util.DialogStack;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 处理日历中日期的点击
 */
final class DateChangeHandler extends Handler {
	final CalendarView owner;

	DateChangeHandler(CalendarView calendarview) {
		super();
		owner = calendarview;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what == 1) {
			Date date = (Date) message.obj;
			owner.selectedDate.setTime(date);
			// calendarAdapter is the adapter of the last month block that createView built.
			owner.calendarAdapter.setSelectedDate(owner.selectedDate);
			owner.calendarAdapter.notifyDataSetChanged();
			String showLeaveDate = CalendarFormat
					.formatDisplayDate(owner.selectedDate);
			String nowDate = DateUtil.getCurrentDate();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date nowDate2 = new Date();
			try {
				// Parsing today's date string gives today at midnight, so any moment of today
				// passes the check below; if parsing fails, nowDate2 keeps the current instant.
				nowDate2 = sdf.parse(nowDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if (date.getTime() >= nowDate2.getTime()) {
				String leaveTime = CalendarFormat
						.formatRequestDate(owner.selectedDate);
				// Types 0 and 2 set the departure keys, 1 and 3 the return keys; any other type
				// writes nothing but still navigates.
				if (owner.titleType == 0 || owner.titleType == 2) {// 出发时间
					owner.formData.put("showsearchleavedate", showLeaveDate);
					owner.formData.put("searchleavedate", leaveTime);
				} else if (owner.titleType == 1 || owner.titleType == 3) {
					owner.formData.put("showsearchbackdate", showLeaveDate);
					owner.formData.put("searchbackdate", leaveTime);
				}
				// 返回到打开日历的页面
				if (owner.viewMode == 0) {
					TicketBookPage ticketbookpage = new TicketBookPage(
							owner.activity, owner.formData);
					View ticketView = ticketbookpage.buildView();
					owner.activity.updateContentContainerFromLeft(ticketView);
					// The first pop removes the calendar itself.
					DialogStack.pop();
					// The rebuilt booking page takes the old one's place on the stack.
					DialogStack.pop();
					DialogStack.push(ticketView);
				} else if (owner.viewMode == 1) {
					FlightListView flightlistview = new FlightListView(
							owner.activity, owner.formData, owner.leaveList,
							owner.returnList, owner.leaveFlight, owner.backFlight);
					View flightListViews = flightlistview.createView();
					owner.activity.updateContentContainer(flightListViews);
					// Only the calendar is popped here; the new list view is shown without being
					// pushed.
					DialogStack.pop();
				}
			} else {
				DialogHelper.showToast(owner.activity, "不能查询过期航班！");
			}
		}
	}
}
