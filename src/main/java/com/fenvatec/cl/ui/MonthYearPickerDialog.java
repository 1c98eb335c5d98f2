/*
 * A DatePickerDialog that hides its day column, so only a month and a year can be picked. The
 * title shows the year and month + 1, because DatePicker months start at 0: monthOfYear 0 shows
 * month 1. The day column is hidden at construction and again after every date change.
 */
package com.fenvatec.cl.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import java.lang.reflect.Field;

/**
 * 自定义的只有月份和年份的选择控件，该控件不允许选择日期
 */
public final class MonthYearPickerDialog extends DatePickerDialog {

	public MonthYearPickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
		super(context, callBack, year, monthOfYear, dayOfMonth);
		hideDayPicker();
		setTitle(year + "年" + (monthOfYear + 1) + "月");
	}

	/**
	 * 利用Java反射的方式，在Dialog中隐藏对应控件
	 */
	private void hideDayPicker() {
		// Reads DatePickerDialog's declared fields, because the private fields it needs are
		// declared there rather than here.
		try {
			Field[] fields = this.getClass().getSuperclass().getDeclaredFields();
			for (Field datePickerDialogFields : fields) {
				 if (datePickerDialogFields.getName().equals("mDatePicker")) {
					 datePickerDialogFields.setAccessible(true);
					 DatePicker datePicker = (DatePicker) datePickerDialogFields.get(this);
					 Field datePickerFields[] = datePickerDialogFields.getType()
							.getDeclaredFields();
					 for (Field datePickerField : datePickerFields) {
						 // Either field name is accepted, and any matching field is hidden. If no
						 // field matches, nothing is hidden.
						 if ("mDayPicker".equals(datePickerField.getName()) || "mDaySpinner".equals(datePickerField.getName())) {
							 datePickerField.setAccessible(true);
							 Object dayPicker = datePickerField.get(datePicker);
							 ((View) dayPicker).setVisibility(View.GONE);
						 }
					 }
				 }
			}
		} catch (Exception e) {
			// Any reflection failure is printed and swallowed, so the dialog still works but the
			// day column stays visible.
			e.printStackTrace();
		}
	}

	/**
	 * Re-hides the day column after the superclass has applied the change, then rewrites the title
	 * with the new 1-based month.
	 */
	@Override
    public void onDateChanged(DatePicker view, int year, int month, int day) {
		super.onDateChanged(view, year, month, day);
		hideDayPicker();
		setTitle(year + "年" + (month+1) + "月");
    }

}
