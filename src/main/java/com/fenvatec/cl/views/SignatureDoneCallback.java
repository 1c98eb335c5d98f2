package com.fenvatec.cl.views;

import com.fenvatec.cl.util.Callback;

/**
 * Asks for the card's SMS code again once the member has logged in again after a session error.
 */
final class SignatureDoneCallback implements Callback {

	final SignatureCallback outer;

	SignatureDoneCallback(SignatureCallback signaturecallback) {
		outer = signaturecallback;
	}

	public final void execute() {
		outer.outer.requestCardSms();
	}

}
