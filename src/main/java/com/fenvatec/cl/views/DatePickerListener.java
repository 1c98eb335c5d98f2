/*
 * Shows the year and month chosen in a date picker in the validity date view; the day is ignored.
 */
package com.fenvatec.cl.views;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;

final class DatePickerListener implements
		DatePickerDialog.OnDateSetListener {

	final TicketOrderPayView outer;

	DatePickerListener(TicketOrderPayView ticketorder_payview) {
		outer = ticketorder_payview;
	}

	public final void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// monthOfYear is zero-based, hence +1. Year 2025 with monthOfYear 2 gives "2025-3", which
		// the two formats turn into "2025-03".
		String dateStr = (year + "-") + ((monthOfYear + 1));
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-m");
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-mm");
		String dateStr2 = "";
		try {
			dateStr2 = sdf2.format(sdf.parse(dateStr));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		outer.validityDateView.setText(dateStr2);
	}

}
