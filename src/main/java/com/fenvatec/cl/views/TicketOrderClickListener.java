/*
 * Tap handler for one passenger in the order: it stores that passenger's position in orderParams
 * and opens a PassengerInfoView built from the form's state.
 */
package com.fenvatec.cl.views;

import android.view.View;

/**
 * 点击订单中的乘机人：打开乘机人表单修改这一位乘机人
 */
final class TicketOrderClickListener implements View.OnClickListener {
	final TicketOrderView bookingForm;
	private final int position;

	TicketOrderClickListener(TicketOrderView form, int pos) {
		bookingForm = form;
		position = pos;
	}

	@Override
	public final void onClick(View view) {
		// The position is stored before the view is built, and the view receives the same
		// orderParams map.
		bookingForm.orderParams.put("ticketorderbordingposition", position);
		View contentView = new PassengerInfoView(bookingForm.activity, bookingForm.passengers, bookingForm.orderParams, bookingForm.leaveFlights, bookingForm.backFlights, bookingForm.leaveFlight, bookingForm.backFlight).createView();
		bookingForm.session.push(contentView);
		bookingForm.activity.updateContentContainer(contentView);
	}
}
