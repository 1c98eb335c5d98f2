/*
 * Handles the debit card payment submission. Result code "0000" shows the server message and opens
 * the order detail, and any other code shows that message as a toast. An error response is logged
 * and passed to the activity with a callback that submits the card payment again.
 */
package com.fenvatec.cl.views;

import android.util.Log;

import com.fenvatec.cl.util.DialogHelper;
import com.fenvatec.cl.util.ResponseData;
import com.fenvatec.cl.util.ResultCallback;

/**
 * Same handling as PayInfoCallback, for the debit card.
 */
final class DebitPayInfoCallback implements ResultCallback {

	final TicketOrderPayView outer;

	DebitPayInfoCallback(TicketOrderPayView ticketorder_payview) {
		outer = ticketorder_payview;
	}

	public final void onResult(ResponseData responseData) {
		if (!responseData.isError()) {
			// The code is trimmed so padding does not break the "0000" comparison.
			String result_code = responseData.getSubResponse("payinfo").getString("result_code").toString().trim();
			if (result_code.equals("0000")) {
				outer.showToast(responseData.getSubResponse("payinfo").getString("result_msg"));
				outer.showOrderDetail();
			} else {
				DialogHelper.showToast(outer.activity, responseData.getSubResponse("payinfo").getString("result_msg"));
			}
		} else {
			Log.i("signature", responseData.getErrorMessage());
			outer.activity.showSignatureError(new DebitPayInfoDoneCallback(this));
		}
	}

}
