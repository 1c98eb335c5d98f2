/*
 * Starts the outer view's credit countdown before sending the credit SMS request, so the countdown
 * runs from the moment of the request.
 */
package com.fenvatec.cl.views;

import android.view.View;

final class StartCountdownClickListener implements View.OnClickListener {

	final TicketOrderPayView outer;

	StartCountdownClickListener(TicketOrderPayView ticketorder_payview) {
		outer = ticketorder_payview;
	}

	public final void onClick(View v) {
		outer.creditCountdown.start();
		outer.requestCreditSms();
	}

}
