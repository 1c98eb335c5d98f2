/*
 * Checks, under Robolectric with a plain Application, that each cell of a month grid shows the
 * holiday name when the day has one and otherwise the lunar day. It also checks that the two
 * CalendarFormat helpers render a date for display and for requests. labelOf finds a day by
 * scanning the adapter's Date items and reads the text view that is second in that cell.
 */
package com.fenvatec.cl.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatec.cl.util.CalendarFormat;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CalendarAdapterTest {

    @Test
    public void cellShowsTheHolidayElseTheLunarDay() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // The September 2024 grid reaches into early October, so the 1 October holiday cell is
        // found in it; labelOf would throw otherwise.
        CalendarAdapter september = new CalendarAdapter(activity, day(2024, 9, 1), null);
        assertEquals("中秋节", labelOf(september, 9, 17));
        assertEquals("十六", labelOf(september, 9, 18));
        assertEquals("初一", labelOf(september, 9, 3));
        assertEquals("国庆节", labelOf(september, 10, 1));
        CalendarAdapter february = new CalendarAdapter(activity, day(2024, 2, 1), null);
        assertEquals("除夕", labelOf(february, 2, 9));
        assertEquals("春节", labelOf(february, 2, 10));
        assertEquals("2024-09-18 八月十六", CalendarFormat.formatDisplayDate(day(2024, 9, 18)));
        assertEquals("2024.09.18", CalendarFormat.formatRequestDate(day(2024, 9, 18)));
    }

    private static Calendar day(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Calendar months count from zero, so month 9 is stored as 8. clear() above drops the
        // current time, so each day starts at midnight.
        calendar.set(year, month - 1, day);
        return calendar;
    }

    /** The text under the grid cell of the given month and day. */
    private static String labelOf(CalendarAdapter adapter, int month, int dayOfMonth) {
        for (int i = 0; i < adapter.getCount(); i++) {
            Date date = (Date) adapter.getItem(i);
            // Date.getMonth is zero-based too, hence the +1 to compare with the one-based month
            // argument.
            if (date.getMonth() + 1 == month && date.getDate() == dayOfMonth) {
                LinearLayout cell = (LinearLayout) adapter.getView(i, null, null);
                return ((TextView) cell.getChildAt(1)).getText().toString();
            }
        }
        // Fails the test when the day falls outside the grid, rather than returning null.
        throw new AssertionError("not in the grid: " + month + "-" + dayOfMonth);
    }
}
