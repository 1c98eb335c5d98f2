package com.fenvatec.cl.views;

import com.fenvatec.cl.util.Callback;

/**
 * Asks for the debit card's SMS code again once the member has logged in again after a session error.
 */
final class DebitSignatureDoneCallback implements Callback {

	final DebitSignatureCallback outer;

	DebitSignatureDoneCallback(DebitSignatureCallback debitSignatureCallback) {
		outer = debitSignatureCallback;
	}

	public final void execute() {
		// requestCardSms resets authStep to 0 and reruns all form checks before asking again.
		outer.outer.requestCardSms();
	}
}
