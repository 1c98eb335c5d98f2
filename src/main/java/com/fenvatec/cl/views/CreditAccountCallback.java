/*
 * Handles the credit account query. A null or error response only shows a toast. A result id of
 * "0000" shows the credit layout and stores the account map, available amount and mobile on the
 * outer view. Any other id hides the layout.
 */
package com.fenvatec.cl.views;

import android.view.View;

import com.fenvatec.cl.util.DialogHelper;
import com.fenvatec.cl.util.ResponseData;
import com.fenvatec.cl.util.ResultCallback;

import java.util.Map;

final class CreditAccountCallback implements ResultCallback {

	final TicketOrderPayView outer;

	CreditAccountCallback(TicketOrderPayView ticketorder_payview) {
		outer = ticketorder_payview;
	}

	public final void onResult(ResponseData responseData) {
		if (responseData == null) {
			DialogHelper.showToast(outer.activity, "数据查询异常，请稍后再试！");
		} else {
			if (responseData.isError()) {
				String toastMsg = responseData.getErrorMessage();
				DialogHelper.showToast(outer.activity, toastMsg);
			} else {
				Map<String, Object> resultMap = responseData
						.getSubResponse("trans").getMap("result");
				// The "id" key must be present, or toString throws NullPointerException.
				String id = resultMap.get("id").toString();
				if (id.equals("0000")) {
					outer.creditLayout.setVisibility(View.VISIBLE);
					outer.creditAccount = responseData.getSubResponse("trans")
							.getMap("creditacount_res");
					outer.availableCredit = outer.creditAccount.get("amount").toString(); // 当前订单可用额度
					outer.creditMobile = outer.creditAccount.get("mobile").toString(); // 手机号码
					// The one-character "￥" prefix is what ShowPayDialogClickListener strips with
					// substring(1) before it parses the amount.
					outer.availableCreditView.setText("￥" + outer.availableCredit);
				} else {
					outer.creditLayout.setVisibility(View.GONE);
				}
			}
		}
	}

}
