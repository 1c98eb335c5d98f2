package com.fenvatec.cl.adapter;

import android.widget.TextView;

/**
 * Holds the five labels of one calendar cell and the FlightListAdapter that owns it.
 */
final class CalendarViewHolder {
    TextView            lunarLabel;
    TextView            dayLabel;
    TextView            weekLabel;
    TextView            markLabel;
    TextView            extraLabel;
    final FlightListAdapter owner;

    CalendarViewHolder(FlightListAdapter f) {
        owner = f;
    }
}
