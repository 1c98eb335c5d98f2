/*
 * Builds a six-week month grid of 42 Date values. The grid starts on the Sunday before the first
 * of the displayed month, or a full week earlier when the month starts on a Sunday. Each date is
 * drawn as a freshly made cell holding the day number and the CalendarFormat text for that date.
 * Background colour marks the selected date and today; text colour separates weekends, today, and
 * past and later days of the month from days of neighbouring months. buildDates runs only in the
 * constructor, so another month needs a new adapter, while setSelectedDate followed by
 * notifyDataSetChanged redraws the highlight.
 */
package com.fenvatec.cl.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatec.client.R;
import com.fenvatec.cl.util.CalendarFormat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 日历
 */
public final class CalendarAdapter extends BaseAdapter {

    // COMPONENT VARIABLES
    private Activity                activity;
    Resources                       resources;
    Handler                         handler;

    // DATA MODEL
    private Calendar                displayMonth    = Calendar.getInstance();
    /**
     * Holds the moment of construction until setSelectedDate replaces it.
     */
    private Calendar                selectedDate    = Calendar.getInstance();
    /**
     * Set once, when the adapter is created.
     */
    private Calendar                today           = Calendar.getInstance();
    /**
     * Calendar.MONTH index of the displayed month, set by buildDates; cells from any other month
     * are greyed.
     */
    private int                     currentMonth    = 0;
    ArrayList                       dates;

    // CONSTRUCTOR
    public CalendarAdapter(Activity activity, Calendar month, Handler handler) {
        // The caller's Calendar object is kept and moved by buildDates, so after construction it
        // points at the day after the last cell, not at the month that was passed in.
        this.displayMonth = month;
        this.activity = activity;
        resources = this.activity.getResources();
        dates = this.buildDates();
        this.handler = handler;
    }

    /**
     * Returns twice the screen density, rounded: density 1.5 gives 3.5, which is cast to 3 pixels
     * of padding.
     */
    private static int dpToPx(Context paramContext) {
        return (int) (paramContext.getResources().getDisplayMetrics().density * 2.0F + 0.5F);
    }

    // PRIVATE METHODS
    private static Boolean isSameDay(Date single, Date other) {
        // Compares year, month and day of month only, ignoring the time of day.
        if (single.getYear() == other.getYear() && single.getMonth() == other.getMonth()
                && single.getDate() == other.getDate()) {
            return Boolean.valueOf(true);
        } else {
            return Boolean.valueOf(false);
        }
    }

    // 日历：设置日期数据
    private ArrayList buildDates() {
        displayMonth.set(Calendar.DAY_OF_MONTH, 1);// 从每个月的第一天开始显示
        currentMonth = displayMonth.get(Calendar.MONTH);// 当前的月份
        // DAY_OF_WEEK runs from Sunday (1) to Saturday (7), so this counts the days since Monday;
        // Sunday gives -1 and is mapped to 6.
        int firstDayOfMonth = displayMonth.get(Calendar.DAY_OF_WEEK) - 2;
        if (firstDayOfMonth < 0) {
            firstDayOfMonth = 6;
        }
        // This step lands on a Monday. For a month starting on a Wednesday (4) it goes back 2
        // days, and the next line goes back 1 more to Sunday; a month starting on a Sunday goes
        // back 6 and then 1, so the grid opens on the previous Sunday.
        displayMonth.add(Calendar.DAY_OF_WEEK, -firstDayOfMonth);
        displayMonth.add(Calendar.DATE, -1);// 再前移一天，使每行从周日开始
        ArrayList dates = new ArrayList();
        // 固定显示42天，即6行
        for (int i = 1; i <= 42; i++) {
            // getTime returns a new Date each time, so the list keeps 42 separate values while
            // displayMonth keeps moving forward.
            dates.add(displayMonth.getTime());
            displayMonth.add(Calendar.DATE, 1);
        }
        return dates;
    }

    // GETTERS AND SETTERS
    public void setSelectedDate(Calendar selectedDate) {
        this.selectedDate = selectedDate;
    }

    // REQUIRED BASE ADAPTER METHODS

    public int getCount() {
        return dates.size();
    }

    public Object getItem(int position) {
        return dates.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new cell is built on every call; convertView is not reused.
        LinearLayout dateCell = new LinearLayout(activity);
        // Cell ids are position + 5000 and day label ids are position + 500, so the 42 positions
        // give 5000 to 5041 and 500 to 541, which do not overlap.
        dateCell.setId(position + 5000);
        dateCell.setGravity(Gravity.CENTER);
        dateCell.setOrientation(LinearLayout.VERTICAL);
        dateCell.setBackgroundColor(resources.getColor(R.color.white));
        int padding = dpToPx(activity);
        dateCell.setPadding(padding, padding, padding, padding);

        Date itemDate = (Date) this.getItem(position);
        Calendar itemCal = Calendar.getInstance();
        itemCal.setTime(itemDate);
        int itemMonth = itemCal.get(Calendar.MONTH);
        int itemWeek = itemCal.get(Calendar.DAY_OF_WEEK);
        dateCell.setBackgroundColor(resources.getColor(R.color.white));

        TextView lunarLabel = new TextView(activity);
        lunarLabel.setGravity(Gravity.CENTER_HORIZONTAL);
        lunarLabel.setTextSize(12);

        // The smaller second label shows CalendarFormat's text for this date.
        CalendarFormat calendarFormat = new CalendarFormat(itemCal);

        if(CalendarAdapter.isSameDay(today.getTime(), itemDate)){
            dateCell.setBackgroundColor(this.resources.getColor(R.color.grid_selected));
        }
        lunarLabel.setText(calendarFormat.toString());

        // Selection takes priority over today: the selected date gets grid_selected, and today,
        // when it is not selected, gets calendar_zhe_day.
        if (CalendarAdapter.isSameDay(this.selectedDate.getTime(), itemDate)) {
            dateCell.setBackgroundColor(this.resources.getColor(R.color.grid_selected));
        } else {
            if (CalendarAdapter.isSameDay(this.today.getTime(), itemDate)) {
                dateCell.setBackgroundColor(this.resources.getColor(R.color.calendar_zhe_day));
            }
        }

        TextView dayLabel = new TextView(activity);
        dayLabel.setGravity(Gravity.CENTER_HORIZONTAL);
        dayLabel.setTextSize(15);
        // Within the displayed month, Saturday and Sunday are red even when they are today. Today
        // on a weekday is white, and other days are week_color after the current moment and
        // noMonth before it.
        if (itemMonth == this.currentMonth) {
            if (itemWeek == Calendar.SATURDAY) {
                dayLabel.setTextColor(resources.getColor(R.color.red));
                lunarLabel.setTextColor(resources.getColor(R.color.red));
            } else if (itemWeek == Calendar.SUNDAY) {
                dayLabel.setTextColor(resources.getColor(R.color.red));
                lunarLabel.setTextColor(resources.getColor(R.color.red));
            } else if (CalendarAdapter.isSameDay(this.today.getTime(), itemDate)) {
                dayLabel.setTextColor(resources.getColor(R.color.white));
                lunarLabel.setTextColor(resources.getColor(R.color.white));
            } else {
                // 今天之后的日期与之前的日期使用不同颜色
                if (today.getTime().getTime() < itemDate.getTime()) {
                    dayLabel.setTextColor(resources.getColor(R.color.week_color));
                    lunarLabel.setTextColor(resources.getColor(R.color.week_color));
                } else {
                    dayLabel.setTextColor(resources.getColor(R.color.noMonth));
                    lunarLabel.setTextColor(resources.getColor(R.color.noMonth));
                }
            }
        } else {
            // Days of the neighbouring months in the first and last rows are always noMonth.
            dayLabel.setTextColor(resources.getColor(R.color.noMonth));
            lunarLabel.setTextColor(resources.getColor(R.color.noMonth));
        }
        dayLabel.setText(String.valueOf(itemDate.getDate()));
        dayLabel.setId(position + 500);
        dateCell.setTag(itemDate);
        dayLabel.getPaint().setFakeBoldText(true);

        // Both labels fill the cell's width, and the cell fills the column width with a height
        // that wraps its content.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        dateCell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dateCell.addView(dayLabel, params);
        dateCell.addView(lunarLabel, params);
        // Each cell gets a SelectionClickListener bound to this adapter, and the tag set above
        // holds the cell's Date.
        dateCell.setOnClickListener(new SelectionClickListener(this));
        return dateCell;
    }

    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
