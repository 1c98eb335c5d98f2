/*
 * Builds the date picker page for flight searches: a titled header with a back button, and a
 * scrolling column of six month blocks. Each block holds a month label, a weekday header, a
 * divider, a CalendarGridView fed by a CalendarAdapter, and a bottom divider. Every adapter gets
 * dateHandler, so a tapped day reaches DateChangeHandler. That handler reads titleType, viewMode,
 * formData and the flight fields kept here to decide what to update and which page to show next.
 * Construct the object with either constructor, then call createView to get the inflated root.
 */
package com.fenvatec.cl.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;
import com.fenvatec.cl.adapter.CalendarAdapter;
import com.fenvatec.cl.ui.CalendarGridView;
import com.fenvatec.cl.util.DialogStack;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 显示日历视图
 */
public final class CalendarView {
	// 设置页面中视图的父容器
	private LinearLayout monthContainer;
	private CalendarGridView calendarGrid;
	private LayoutInflater inflater;
	/**
	 * The month the grid shows; createView sets it from selectedDate and hands this one instance
	 * to all six adapters.
	 */
	private Calendar displayCalendar;
	/**
	 * Starts at the current time; createView reads it, and DateChangeHandler overwrites it with
	 * the tapped date.
	 */
	Calendar selectedDate = Calendar.getInstance();
	// 设置一周的开始是哪一天
	private int firstDayOfWeek = Calendar.MONDAY;
	private View calendarView;
	/**
	 * Package-visible so the back listener and DateChangeHandler can switch the activity's
	 * content.
	 */
	InfoShowActivity activity;
	/**
	 * Values 0 to 3 pick the title string in createView; DateChangeHandler treats 0 and 2 as
	 * departure dates and 1 and 3 as return dates.
	 */
	int titleType = 0;
	private TextView monthLabel;
	private ScrollView calendarScroll;

	private TextView dateTitle;
	private ImageView backButton;
	CalendarAdapter calendarAdapter;
	private LinearLayout weekHeader;
	PointF downPoint = new PointF();
	PointF upPoint = new PointF();
	/**
	 * 0 returns to the booking form after a pick, 1 returns to the flight list; each constructor
	 * sets it.
	 */
	int viewMode = 0;
	// 传递过来的 表单数据
	Map formData;
	// 航班查询结果 去程
	List leaveList;
	// 航班查询结果 返程
	List returnList;

	/**
	 * leaveFlight and backFlight are the chosen flights, kept only to pass back into
	 * FlightListView in mode 1.
	 */
	Map leaveFlight;

	Map backFlight;
	// 界面管理对象
	DialogStack sessionManager;

	/**
	 * Receives day taps from every CalendarAdapter built in createView.
	 */
	private Handler dateHandler = new DateChangeHandler(this);

	/**
	 * Mode 0: opened from the booking form; only formData is kept, and a chosen date rebuilds
	 * TicketBookPage.
	 */
	public CalendarView(InfoShowActivity activitys, int stype, Map formData) {
		activity = activitys;
		inflater = LayoutInflater.from(activitys);
		displayCalendar = Calendar.getInstance();
		this.titleType = stype;
		this.formData = formData;
		viewMode = 0;
		sessionManager = DialogStack.getInstance();
	}

	/**
	 * Mode 1: keeps the flight results and chosen flights so FlightListView can be rebuilt with the new
	 * date.
	 */
	public CalendarView(InfoShowActivity activitys, Map formData,
			List leaveList, List returnList, Map leaveFlight, Map backFlight, int stype) {
		activity = activitys;
		inflater = LayoutInflater.from(activitys);
		this.formData = formData;
		this.leaveList = leaveList;
		this.returnList = returnList;
		this.leaveFlight = leaveFlight;
		this.backFlight = backFlight;
		this.titleType = stype;
		displayCalendar = Calendar.getInstance();
		viewMode = 1;
		sessionManager = DialogStack.getInstance();
	}

	/**
	 * Converts dp to pixels, rounding to nearest by adding 0.5 before truncation: 1 dp at density
	 * 1.5 gives 1.5 + 0.5 = 2 px, and 10 dp gives 15.5, truncated to 15 px.
	 */
	private static int dpToPx(Context context, float f) {
		return (int) (f * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Inflates the date selector layout and fills its scroll view. The fields calendarGrid,
	 * calendarAdapter, monthLabel and weekHeader are reassigned in each loop pass, so afterwards
	 * they refer to the sixth month block.
	 */
	public final View createView() {
		calendarView = inflater.inflate(R.layout.date_selector, null);
		backButton = (ImageView) calendarView.findViewById(R.id.back_selector);
		calendarScroll = (ScrollView) calendarView
				.findViewById(R.id.scroll_calendar);
		dateTitle = (TextView) calendarView.findViewById(R.id.date_title);
		// Types outside 0 to 3 leave the layout's own title text.
		if (titleType == 0) {
			dateTitle.setText(activity.getResources().getString(
					R.string.leave_date));
		} else if (titleType == 1) {
			dateTitle.setText(activity.getResources().getString(
					R.string.come_date));
		} else if (titleType == 2) {
			dateTitle.setText(activity.getResources().getString(
					R.string.firstshijian));
		} else if (titleType == 3) {
			dateTitle.setText(activity.getResources().getString(
					R.string.secondshijian));
		}
		// Back pops DialogStack and reveals the page under the calendar.
		View.OnClickListener backListener = new BackClickListener(this);
		backButton.setOnClickListener(backListener);
		monthContainer = new LinearLayout(activity);
		LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		// These margins are raw pixels, unlike the dp-converted margins below; the same params
		// object is reused when the container goes into the scroll view.
		containerParams.setMargins(10, 10, 10, 10);
		monthContainer.setLayoutParams(containerParams);
		monthContainer.setId(88);
		monthContainer.setOrientation(LinearLayout.VERTICAL);
		monthContainer.setGravity(Gravity.CENTER_HORIZONTAL);
		// selectedDate starts at the current time, so the zero check is false unless it was set to
		// the epoch; either way displayCalendar gets the same first day of the week.
		if (selectedDate.getTimeInMillis() == 0) {
			displayCalendar.setTimeInMillis(System.currentTimeMillis());
			displayCalendar.setFirstDayOfWeek(firstDayOfWeek);
		} else {
			displayCalendar.setTimeInMillis(selectedDate.getTimeInMillis());
			displayCalendar.setFirstDayOfWeek(firstDayOfWeek);
		}

		// Six passes, each appending label, weekday header, divider, grid and bottom divider to
		// monthContainer in that order.
		for (int i = 0; i < 6; i++) {
			// ---------------------------构建月份标题---------------------------
			LinearLayout labelLayout = new LinearLayout(activity);
			LinearLayout.LayoutParams labelLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			labelLayoutParams.topMargin = 10;
			labelLayout.setLayoutParams(labelLayoutParams);
			labelLayout.setOrientation(LinearLayout.HORIZONTAL);
			labelLayout.setGravity(Gravity.LEFT);
			labelLayout.setBackgroundDrawable(activity.getResources()
					.getDrawable(R.drawable.calendar_tit));
			monthLabel = new TextView(activity);

			LinearLayout.LayoutParams monthLabelParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			monthLabel.setLayoutParams(monthLabelParams);
			monthLabel.setTextSize(25f);
			monthLabel.setTextColor(activity.getResources().getColor(
					R.color.date_title));
			// Resource id 0 clears the label's own background so the row's calendar_tit drawable
			// shows behind it.
			monthLabel.setBackgroundResource(0);
			// This overrides the LEFT gravity set above, so the month label is centered.
			labelLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			labelLayout.addView(monthLabel);
			LinearLayout.LayoutParams LabelParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Label, header, grid and dividers all use 10 dp side margins so their edges line up.
			LabelParams.topMargin = dpToPx(activity, 10);
			LabelParams.leftMargin = dpToPx(activity, 10);
			LabelParams.rightMargin = dpToPx(activity, 10);
			monthContainer.addView(labelLayout, LabelParams);

			// ---------------------------显示月份标题结束---------------------------
			Resources resources = activity.getResources();
			// -------------------------构建星期头布局------------------------------------
			weekHeader = new LinearLayout(activity);
			// weekHeader carries the divider color and 1 dp side padding, so that color shows as
			// thin borders beside weekLayout's seven labels.
			LinearLayout weekLayout = new LinearLayout(activity);
			LinearLayout.LayoutParams weekLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			weekLayout.setLayoutParams(weekLayoutParams);
			weekLayout.setOrientation(LinearLayout.HORIZONTAL);
			weekHeader.setBackgroundColor(resources
					.getColor(R.color.calendar_devider));
			TextView sunView = new TextView(activity);
			TextView monView = new TextView(activity);
			TextView tueView = new TextView(activity);
			TextView wedView = new TextView(activity);
			TextView thuView = new TextView(activity);
			TextView friView = new TextView(activity);
			TextView satView = new TextView(activity);
			// One params object with weight 1 is shared by all seven labels, so they share the
			// leftover row width equally.
			LinearLayout.LayoutParams weekDateParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.FILL_PARENT, 1);
			sunView.setLayoutParams(weekDateParams);
			monView.setLayoutParams(weekDateParams);
			tueView.setLayoutParams(weekDateParams);
			wedView.setLayoutParams(weekDateParams);
			thuView.setLayoutParams(weekDateParams);
			friView.setLayoutParams(weekDateParams);
			satView.setLayoutParams(weekDateParams);
			sunView.setPadding(dpToPx(activity, 2), dpToPx(activity, 5),
					dpToPx(activity, 2), dpToPx(activity, 5));
			monView.setPadding(dpToPx(activity, 2), dpToPx(activity, 5),
					dpToPx(activity, 2), dpToPx(activity, 5));
			tueView.setPadding(dpToPx(activity, 2), dpToPx(activity, 5),
					dpToPx(activity, 2), dpToPx(activity, 5));
			wedView.setPadding(dpToPx(activity, 2), dpToPx(activity, 5),
					dpToPx(activity, 2), dpToPx(activity, 5));
			thuView.setPadding(dpToPx(activity, 2), dpToPx(activity, 5),
					dpToPx(activity, 2), dpToPx(activity, 5));
			friView.setPadding(dpToPx(activity, 2), dpToPx(activity, 5),
					dpToPx(activity, 2), dpToPx(activity, 5));
			satView.setPadding(dpToPx(activity, 2), dpToPx(activity, 5),
					dpToPx(activity, 2), dpToPx(activity, 5));
			sunView.setBackgroundColor(resources.getColor(R.color.week_bg));
			monView.setBackgroundColor(resources.getColor(R.color.week_bg));
			tueView.setBackgroundColor(resources.getColor(R.color.week_bg));
			wedView.setBackgroundColor(resources.getColor(R.color.week_bg));
			thuView.setBackgroundColor(resources.getColor(R.color.week_bg));
			friView.setBackgroundColor(resources.getColor(R.color.week_bg));
			satView.setBackgroundColor(resources.getColor(R.color.week_bg));
			sunView.setTextColor(resources.getColor(R.color.week_color));
			monView.setTextColor(resources.getColor(R.color.week_color));
			tueView.setTextColor(resources.getColor(R.color.week_color));
			wedView.setTextColor(resources.getColor(R.color.week_color));
			thuView.setTextColor(resources.getColor(R.color.week_color));
			friView.setTextColor(resources.getColor(R.color.week_color));
			satView.setTextColor(resources.getColor(R.color.week_color));
			// Labels run Sunday to Saturday in a fixed order.
			sunView.setText("日");
			monView.setText("一");
			tueView.setText("二");
			wedView.setText("三");
			thuView.setText("四");
			friView.setText("五");
			satView.setText("六");
			sunView.setGravity(Gravity.CENTER);
			monView.setGravity(Gravity.CENTER);
			tueView.setGravity(Gravity.CENTER);
			wedView.setGravity(Gravity.CENTER);
			thuView.setGravity(Gravity.CENTER);
			friView.setGravity(Gravity.CENTER);
			satView.setGravity(Gravity.CENTER);
			weekLayout.addView(sunView);
			weekLayout.addView(monView);
			weekLayout.addView(tueView);
			weekLayout.addView(wedView);
			weekLayout.addView(thuView);
			weekLayout.addView(friView);
			weekLayout.addView(satView);
			weekHeader.addView(weekLayout);
			weekHeader.setPadding(dpToPx(activity, 1), 0, dpToPx(activity, 1),
					0);
			LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			headerParams.leftMargin = dpToPx(activity, 10);
			headerParams.rightMargin = dpToPx(activity, 10);
			monthContainer.addView(weekHeader, headerParams);

			// --------------星期头以下的分隔线-----------------------
			LinearLayout divLayout = new LinearLayout(activity);
			// A 1 dp tall line, inset 10 dp on both sides like the header and grid.
			LinearLayout.LayoutParams devLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					dpToPx(activity, (float) 1));
			devLayoutParams.leftMargin = dpToPx(activity, 10);
			devLayoutParams.rightMargin = dpToPx(activity, 10);
			divLayout.setBackgroundColor(activity.getResources().getColor(
					R.color.calendar_devider));
			monthContainer.addView(divLayout, devLayoutParams);
			// 构建日历表盘
			// ---------------------------构建显示月部分的内容---------------------------
			Calendar cal = Calendar.getInstance();// 当前显示年月
			Calendar cal01 = Calendar.getInstance();
			Calendar cal02 = Calendar.getInstance();
			cal.setTime(displayCalendar.getTime());
			cal01.setTime(displayCalendar.getTime());
			cal02.setTime(displayCalendar.getTime());
			int year = displayCalendar.get(Calendar.YEAR);
			// Calendar.MONTH is zero-based, so +1 gives the calendar month; MONTH 2 becomes 3, and
			// the "00" pattern prints it as "03", so the label reads the year, 年, 03, 月.
			int month = (displayCalendar.get(Calendar.MONTH) + 1);
			DecimalFormat mformat = new DecimalFormat("00");
			String yDate = String.valueOf(year) + "年"
					+ String.valueOf(mformat.format(month)) + "月";

			// monthLabel always refers to the label made in this pass.
			monthLabel.setText(yDate);
			// Both branches build a new grid and adapter on displayCalendar and dateHandler; the
			// adapter field is overwritten on each pass.
			if (i == 0) {
				calendarGrid = new CalendarGridView(activity);
				calendarGrid.disableWrapHeight();
				calendarAdapter = new CalendarAdapter(activity, displayCalendar,
						dateHandler);
				calendarGrid.setAdapter(calendarAdapter);
			} else {
				calendarGrid = new CalendarGridView(activity);
				calendarGrid.disableWrapHeight();
				calendarAdapter = new CalendarAdapter(activity, displayCalendar,
						dateHandler);
				calendarGrid.setAdapter(calendarAdapter);
			}
			LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			gridParams.leftMargin = dpToPx(activity, 10);
			gridParams.rightMargin = dpToPx(activity, 10);
			// A transparent selector hides the grid's default press highlight.
			calendarGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
			monthContainer.addView(calendarGrid, gridParams);
			// ---------------------------显示月部分的内容结束---------------------------
			// --------月份底部的分隔线-----------------------
			LinearLayout devLayout = new LinearLayout(activity);
			LinearLayout.LayoutParams devLayoutParams2 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					dpToPx(activity, (float) 1));
			// The 15 dp bottom margin separates this month block from the next.
			devLayoutParams2.setMargins(dpToPx(activity, 10), 0,
					dpToPx(activity, 10), dpToPx(activity, 15));
			devLayout.setBackgroundColor(activity.getResources().getColor(
					R.color.calendar_devider));
			monthContainer.addView(devLayout, devLayoutParams2);
		}
		// The scroll view receives the column only after all six blocks are added.
		calendarScroll.addView(monthContainer, containerParams);
		return calendarView;
	}

}
