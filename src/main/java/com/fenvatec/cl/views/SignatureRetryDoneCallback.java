package com.fenvatec.cl.views;

import com.fenvatec.cl.util.Callback;

/**
 * No-op callback handed to the error handler after a failed signature retry.
 */
final class SignatureRetryDoneCallback implements Callback {

	final SignatureRetryCallback outer;

	SignatureRetryDoneCallback(SignatureRetryCallback signatureretrycallback) {
		outer = signatureretrycallback;
	}

	public final void execute() {
	}
}
