/*
 * Opens the new passenger form. It sets ticketorderbordingposition to -1 in the shared order
 * parameters and builds a passenger info view from the booking panel's passengers and flights. It
 * then pushes that view onto the DialogStack and shows it.
 */
package com.fenvatec.cl.views;

import android.view.View;

import com.fenvatec.cl.util.DialogStack;

/**
 * 显示乘机人填写监听器
 * 
 *
 */
final class ShowPassengerFormClickListener implements View.OnClickListener {
	final BookingInfoPanel panel;

	ShowPassengerFormClickListener(BookingInfoPanel panel) {
		this.panel = panel;
	}

	//新增乘机人按钮监听事件处理函数
	@Override
	public final void onClick(View v) {

		this.panel.orderParams.put("ticketorderbordingposition", -1);

		View mView = new PassengerInfoView(this.panel.activity,
				this.panel.passengerList, this.panel.orderParams,
				this.panel.leaveFlights, this.panel.backFlights, this.panel.leaveFlight,
				this.panel.backFlight).createView();
		DialogStack.push(mView);

		this.panel.activity.updateContentContainer(mView);
	}
}
