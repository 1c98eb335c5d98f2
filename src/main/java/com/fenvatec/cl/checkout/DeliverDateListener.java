/*
 * Turns the date chosen in the delivery-date picker into what the delivery page shows.
 * CalendarFormat builds a display date, a request-format date kept as the view's tag, and a
 * weekday shown in brackets.
 */
package com.fenvatec.cl.checkout;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.fenvatec.cl.util.CalendarFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Receives the picked delivery date and shows it as a date text plus a weekday in
 * brackets.
 */
final class DeliverDateListener implements DatePickerDialog.OnDateSetListener {

	final DeliveryMethodView owner;

	DeliverDateListener(DeliveryMethodView owner) {
		this.owner = owner;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// DatePicker months start at zero, so one is added before parsing.
		String mDate = year+"-"+(monthOfYear+1)+"-"+dayOfMonth;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-d");
		Date d;
		String deliverDate = "";
		String deliverWeek = "";
		String queryDate = "";
		try {
			d = simpleDateFormat.parse(mDate);
			Calendar c=Calendar.getInstance();
			c.setTime(d);
			deliverDate = CalendarFormat.formatDate(c);
			queryDate = CalendarFormat.formatRequestDate(c);
			deliverWeek = CalendarFormat.formatWeekday(c);
		}catch(ParseException e) {
			e.printStackTrace();
		}
		// If parsing failed, all three strings stay empty and the row shows empty text and "()".
		// The confirm handler and the picker later parse this text as yyyy-MM-dd.
		owner.deliverTimeText.setText(deliverDate);
		owner.deliverTimeText.setTag(queryDate);
		owner.deliverWeekText.setText("("+deliverWeek+")");
	}
}
