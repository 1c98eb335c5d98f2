/*
 * Confirms the chosen passengers: removes two views from the DialogStack, builds an order view
 * from the booking panel's passenger list, order parameters and flights, pushes it, and shows it
 * sliding in from the left.
 */
package com.fenvatec.cl.views;

import android.util.Log;
import android.view.View;

import com.fenvatec.cl.util.DialogStack;

/**
 * 选择常客事件监听器
 * 
 *
 */
final class ChoosePassengerClickListener implements View.OnClickListener {

	final BookingInfoPanel panel;

	ChoosePassengerClickListener(BookingInfoPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View v) {

		DialogStack.pop();
		DialogStack.pop();

		Log.i("选择乘机人信息", this.panel.passengerList + "");

		View mView = new TicketOrderView(this.panel.activity,
				this.panel.passengerList, this.panel.orderParams,
				this.panel.leaveFlights, this.panel.backFlights, this.panel.leaveFlight,
				this.panel.backFlight).createView();
		DialogStack.push(mView);

		this.panel.activity.updateContentContainerFromLeft(mView);
	}
}
