package com.fenvatec.cl.views;

import com.fenvatec.cl.util.Callback;

/**
 * Asks for the debit card's SMS code again once the member has logged in again after a session error.
 */
final class SignatureRetryDoneCallback implements Callback {

	final SignatureRetryCallback outer;

	SignatureRetryDoneCallback(SignatureRetryCallback signatureretrycallback) {
		outer = signatureretrycallback;
	}

	public final void execute() {
		outer.outer.requestCardSms();
	}
}
