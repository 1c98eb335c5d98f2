package com.fenvatec.cl.views;

import com.fenvatec.cl.util.Callback;

/**
 * No-op callback handed to the error handler after a failed signature request.
 */
final class SignatureDoneCallback implements Callback {

	final SignatureCallback outer;

	SignatureDoneCallback(SignatureCallback signaturecallback) {
		outer = signaturecallback;
	}

	public final void execute() {
	}

}
