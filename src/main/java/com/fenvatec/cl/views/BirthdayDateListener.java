/*
 * Writes the date picked in the birthday picker into the edit page's birthday field as text.
 */
package com.fenvatec.cl.views;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

final class BirthdayDateListener implements DatePickerDialog.OnDateSetListener {
	final ContactEditInfoView owner;

	BirthdayDateListener(ContactEditInfoView owner) {
		this.owner = owner;
	}

	@Override
	public final void onDateSet(DatePicker datePicker, int year, int monthOfYear,
			int dayOfMonth) {
		//时间选择器设置监听
		String dateTime = ""+year+"-"+(monthOfYear+1)+"-"+dayOfMonth;
		
		// DatePicker months are zero-based, hence the +1 above: 17 May 1990 arrives as (1990, 4,
		// 17) and is built as "1990-5-17".
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-m-d");//设置输入的日期格式
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-mm-dd");//设置输出日期格式
		// Stays empty if parsing fails, so a failed parse clears the birthday field.
		String outputTime = "";
		
		try {
			Date data = sdf.parse(dateTime);
			outputTime = sdf2.format(data);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		owner.birthdayView.setText(outputTime);
	}
	
}
