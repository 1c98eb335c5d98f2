/*
 * Handles a booking click on a BackCabinAdapter row: it records the row position and the flight's
 * aircode in queryParams. It then shows the reminder in a seat confirmation dialog when it is
 * non-empty, or books directly otherwise.
 */
package com.fenvatec.cl.adapter;

import android.view.View;

import java.util.Map;

final class ReminderClickListener implements View.OnClickListener {

	private final int position;
	private final Map item;
	private final BackCabinAdapter owner;

	ReminderClickListener(BackCabinAdapter f, int pos, Map map) {
		owner = f;
		position = pos;
		item = map;
	}

	public void onClick(View v) {
		// 预订
		owner.queryParams.put("backflightinformationposition", position);
		owner.queryParams.put("secondaircompanycode", owner.flightInfo.get("aircode").toString());

		// The item must hold a reminder value; a missing one throws here.
		String reminder = item.get("reminder").toString();
		if (!reminder.equals(""))
			owner.showSeatConfirmDialog(reminder, item);
		else
			owner.checkCompanyAndBook(owner.queryParams, owner.flightInfo, item);
	}
}
