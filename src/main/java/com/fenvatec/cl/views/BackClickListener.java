/*
 * Handles the calendar's back button: pops the top page off DialogStack and, if another page
 * remains, slides that page in from the left.
 */
package com.fenvatec.cl.views;

import android.view.View;

import com.fenvatec.cl.util.DialogStack;

/**
 * 点击事件
 */
final class BackClickListener implements View.OnClickListener {
	final CalendarView owner;

	BackClickListener(CalendarView calendarview) {
		super();
		owner = calendarview;
	}

	@Override
	public final void onClick(View view) {
		DialogStack.pop();
		View nowView = DialogStack.peek();
		if (nowView != null) {
			owner.activity.updateContentContainerFromLeft(nowView);
		}

	}
}
