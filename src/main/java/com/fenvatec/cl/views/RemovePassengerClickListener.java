/*
 * Removes one passenger from the booking form and updates the rows, count label, coupon choice and
 * total to match. Each listener keeps the index it was created with, and the whole list is
 * redrawn, binding each row to its new index.
 */
package com.fenvatec.cl.views;

import android.view.View;

import com.fenvatec.client.R;

final class RemovePassengerClickListener implements View.OnClickListener {
	final TicketOrderView bookingForm;
	private final int position;
	RemovePassengerClickListener(TicketOrderView form, int pos) {
		bookingForm = form;
		position = pos;
	}
	@Override
	public final void onClick(View view) {
		// Removal is skipped when the stored position is past the end of the list, for example
		// position 2 with two passengers left.
		if (bookingForm.passengers.size() > position) {
			bookingForm.passengerListLayout.removeAllViews();
			bookingForm.passengers.remove(position);
			bookingForm.peopleNumberText.setText("(" + String.valueOf(bookingForm.passengers.size()) + "人)");
			for (int i = 0; i < bookingForm.passengers.size(); i++) {
				bookingForm.passengerItemView = bookingForm.inflater.inflate(R.layout.ticket_book_flight_ticket_order_boardingpeople, null);
				bookingForm.passengerListLayout.addView(bookingForm.passengerItemView);
				bookingForm.bindPassenger(bookingForm.passengerItemView, i);
			}
			// Any chosen coupon is reset to none with price "0.0" before updateTotalPrice
			// recomputes the total.
			bookingForm.couponTypeText.setText("");
			bookingForm.orderParams.put("coupon_id", "");
			bookingForm.orderParams.put("coupon_price", "0.0");
			bookingForm.orderParams.put("coupon_type", "");
			bookingForm.updateTotalPrice();
		}
	}
}
