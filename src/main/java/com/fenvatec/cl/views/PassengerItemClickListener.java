/*
 * Tapping a passenger row adds its key to the booking panel's passengerList and sets
 * ticketorderbordingposition to -2 in the order parameters. It then pushes and shows a boarding
 * people view built from the panel's state.
 */
package com.fenvatec.cl.views;

import android.view.View;
import android.widget.AdapterView;

import com.fenvatec.cl.util.DialogStack;

/**
 * 搜索常客列表项监听器
 * 
 *
 */
final class PassengerItemClickListener implements
		AdapterView.OnItemClickListener {

	final BookingInfoPanel panel;

	PassengerItemClickListener(BookingInfoPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		
		String passenger = this.panel.passengerAdapter.buildPassengerKey(position);
		// The contains check keeps a passenger from being listed twice when the row is tapped
		// again.
		if (!panel.passengerList.contains(passenger)) {
			panel.passengerList.add(passenger);
		}

		this.panel.orderParams.put("ticketorderbordingposition", -2);

		View mView = new BoardingPeopleInfoView(panel.activity,
				panel.passengerList, panel.orderParams, panel.leaveFlights,
				panel.backFlights, panel.leaveFlight, panel.backFlight).createView();
		DialogStack.push(mView);
		panel.activity.updateContentContainer(mView);
	}

}
