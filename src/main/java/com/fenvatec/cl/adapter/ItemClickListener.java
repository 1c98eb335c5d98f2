/*
 * Handles a reserve click for one seat row: it records the row's position in the adapter's params,
 * then shows the seat's reminder if it has one, otherwise starts the price check.
 */
package com.fenvatec.cl.adapter;

import android.view.View;

import java.util.Map;

final class ItemClickListener implements android.view.View.OnClickListener {
	final FlightInfoAdapter adapter;
	private final Map item;
	private final int position;

	ItemClickListener(FlightInfoAdapter adapter, int position, Map item) {
		this.adapter = adapter;
		this.position = position;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		adapter.params.put("flightinformationposition", position);
		// "reminder" must be present; an empty string means no reminder.
		String msg = item.get("reminder").toString();
		if( !msg.equals("") ) {
			adapter.showReminderDialog(msg, item);
		}  else {
			adapter.queryFlightDetail(adapter.params, adapter.flightInfo, item);
		}
	}
	
}
