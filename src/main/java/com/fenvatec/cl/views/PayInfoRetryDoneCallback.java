package com.fenvatec.cl.views;

import com.fenvatec.cl.util.Callback;

/**
 * Submits the debit card payment again once the member has logged in again after a session error.
 */
final class PayInfoRetryDoneCallback implements Callback {

	final PayInfoRetryCallback outer;

	PayInfoRetryDoneCallback(PayInfoRetryCallback payinforetrycallback) {
		outer = payinforetrycallback;
	}

	public final void execute() {
		outer.outer.submitCardPay();
	}

}
