package com.fenvatec.cl.views;

import com.fenvatec.cl.util.Callback;

/**
 * Submits the card payment again once the member has logged in again after a session error.
 */
final class PayInfoDoneCallback implements Callback {

	final PayInfoCallback outer;

	PayInfoDoneCallback(PayInfoCallback payinfocallback) {
		outer = payinfocallback;
	}

	public final void execute() {
		outer.outer.submitCardPay();
	}

}
