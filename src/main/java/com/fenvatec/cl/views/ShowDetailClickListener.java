/*
 * Shows the ticket rules dialog using the cmt, ei and refund values of the given seat map.
 */
package com.fenvatec.cl.views;

import android.view.View;

import com.fenvatec.cl.util.DialogHelper;

import java.util.Map;

/**
 * 回程（第二程）的退改签规定
 */
final class ShowDetailClickListener implements View.OnClickListener {
	final TicketOrderView bookingForm;
	private final Map seatInfo;

	ShowDetailClickListener(TicketOrderView form, Map seat) {
		bookingForm = form;
		seatInfo = seat;
	}

	@Override
	public final void onClick(View view) {
		// toString is called on each value directly, so the seat map must hold all three keys.
		DialogHelper.showTicketRules(bookingForm.activity, seatInfo.get("cmt").toString(),
				seatInfo.get("ei").toString(), seatInfo.get("refund").toString());
	}
}
