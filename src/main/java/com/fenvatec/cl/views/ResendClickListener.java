/*
 * Requests another card SMS code through the outer view on each click.
 */
package com.fenvatec.cl.views;

import android.view.View;

final class ResendClickListener implements View.OnClickListener {

	final TicketOrderPayView outer;

	ResendClickListener(TicketOrderPayView ticketorder_payview) {
		outer = ticketorder_payview;
	}

	public final void onClick(View v) {
		outer.requestCardSms();
	}

}
