package com.fenvatec.cl.views;

import com.fenvatec.cl.util.Callback;

/**
 * Submits the debit card payment again once the member has logged in again after a session error.
 */
final class DebitPayInfoDoneCallback implements Callback {

	final DebitPayInfoCallback outer;

	DebitPayInfoDoneCallback(DebitPayInfoCallback debitPayInfoCallback) {
		outer = debitPayInfoCallback;
	}

	public final void execute() {
		// submitCardPay reruns the form checks and sets authStep to 1 before sending again.
		outer.outer.submitCardPay();
	}

}
