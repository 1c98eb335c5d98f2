/*
 * Opens the outer view's expiry date picker on each click.
 */
package com.fenvatec.cl.views;

import android.view.View;

final class ExpiryDateClickListener implements View.OnClickListener {

	final TicketOrderPayView outer;

	ExpiryDateClickListener(TicketOrderPayView ticketorder_payview) {
		outer = ticketorder_payview;
	}

	public final void onClick(View v) {
		outer.showExpiryDatePicker();
	}

}
