package com.fenvatec.cl.views;

import com.fenvatec.cl.util.Callback;

/**
 * No-op callback handed to the error handler after a failed pay-info request.
 */
final class PayInfoDoneCallback implements Callback {

	final PayInfoCallback outer;

	PayInfoDoneCallback(PayInfoCallback payinfocallback) {
		outer = payinfocallback;
	}

	public final void execute() {
	}

}
