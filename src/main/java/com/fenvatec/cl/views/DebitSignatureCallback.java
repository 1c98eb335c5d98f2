/*
 * Handles the debit card SMS request. Result code "0000" stores the trimmed payment token and
 * external reference on the outer view, overwriting earlier values. Any other code toasts
 * result_msg. An error response is logged and handed to the activity with a callback that requests
 * the card SMS again.
 */
package com.fenvatec.cl.views;

import android.util.Log;

import com.fenvatec.cl.util.DialogHelper;
import com.fenvatec.cl.util.ResponseData;
import com.fenvatec.cl.util.ResultCallback;

/**
 * Same handling as SignatureCallback, for the debit card.
 */
final class DebitSignatureCallback implements ResultCallback {

	final TicketOrderPayView outer;

	DebitSignatureCallback(TicketOrderPayView ticketorder_payview) {
		outer = ticketorder_payview;
	}

	public final void onResult(ResponseData responseData) {
		if (!responseData.isError()) {
			String payInfoResultCode = responseData.getSubResponse("payinfo").getString("result_code").toString().trim();
			if (payInfoResultCode.equals("0000")) {
				// The token and reference are set only on success, so a failed request leaves the
				// previous values in place.
				outer.token = responseData.getSubResponse("payinfo").getString("pToken").toString().trim();
				outer.externalRef = responseData.getSubResponse("payinfo").getString("pRxternalRefNumber").toString().trim();
			} else {
				DialogHelper.showToast(outer.activity, responseData.getSubResponse("payinfo").getString("result_msg"));
			}
		} else {
			Log.i("signature", responseData.getErrorMessage());
			outer.activity.showSignatureError(new DebitSignatureDoneCallback(this));
		}

	}

}
