/*
 * Handles a date picked in a date picker dialog for BoardingPeopleInfoView by turning year, month
 * and day into text and writing it into the owner's birthdayText field.
 */
package com.fenvatec.cl.views;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;

final class BoardingBirthdayListener implements DatePickerDialog.OnDateSetListener {

	BoardingBirthdayListener(BoardingPeopleInfoView view) {
		this.owner = view;
	}
	
	final BoardingPeopleInfoView owner;
	
	@Override
	public final void onDateSet(DatePicker view, int year, int month, int day) {
		// The picker's month is zero-based, so one is added: a March pick arrives as 2 and is
		// written as 3.
		String curDate = year + "-" + (month + 1) + "-" + day;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-m-d");
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-mm-dd");
		String birthday = "";
		try {
			birthday = fmt.format(sdf.parse(curDate));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// If parsing throws, birthday keeps its empty start value, so the field is cleared.
		this.owner.birthdayText.setText(birthday);
	}
}
