/*
 * Handles the card payment submission result. Code "0000" shows result_msg and opens the order
 * detail, and another code shows result_msg as a toast. An error response is logged and passed to
 * the activity with a callback.
 */
package com.fenvatec.cl.views;

import android.util.Log;

import com.fenvatec.cl.util.DialogHelper;
import com.fenvatec.cl.util.ResponseData;
import com.fenvatec.cl.util.ResultCallback;

final class PayInfoCallback implements ResultCallback {

	final TicketOrderPayView outer;

	PayInfoCallback(TicketOrderPayView ticketorder_payview) {
		outer = ticketorder_payview;
	}

	public final void onResult(ResponseData responseData) {
		if (!responseData.isError()) {
			String payInfoResultCode = responseData.getSubResponse("payinfo").getString("result_code").toString().trim();
			if (payInfoResultCode.equals("0000")) {
				outer.showToast(responseData.getSubResponse("payinfo").getString("result_msg"));
				outer.showOrderDetail();
			} else {
				DialogHelper.showToast(outer.activity, responseData.getSubResponse("payinfo").getString("result_msg"));
			}
		} else {
			Log.i("signature", responseData.getErrorMessage());
			// PayInfoDoneCallback calls submitCardPay, so the payment is sent again once the error
			// is handled.
			outer.activity.showSignatureError(new PayInfoDoneCallback(this));
		}
	}

}
