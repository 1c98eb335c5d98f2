package com.fenvatec.cl.views;

import com.fenvatec.cl.util.Callback;

/**
 * No-op callback handed to the error handler after a failed pay-info retry.
 */
final class PayInfoRetryDoneCallback implements Callback {

	final PayInfoRetryCallback outer;

	PayInfoRetryDoneCallback(PayInfoRetryCallback payinforetrycallback) {
		outer = payinforetrycallback;
	}

	public final void execute() {
	}

}
