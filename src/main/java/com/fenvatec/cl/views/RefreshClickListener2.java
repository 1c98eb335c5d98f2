package com.fenvatec.cl.views;

import android.view.View;

/**
 * Opens the expiry date picker for the card validity field.
 */
final class RefreshClickListener2 implements View.OnClickListener {

	final TicketOrderPayView outer;

	RefreshClickListener2(TicketOrderPayView ticketorder_payview) {
		outer = ticketorder_payview;
	}

	public final void onClick(View v) {
		outer.showExpiryDatePicker();
	}

}
