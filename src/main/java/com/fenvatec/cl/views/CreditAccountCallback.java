package com.fenvatec.cl.views;

import android.view.View;

import com.fenvatec.cl.util.DialogHelper;
import com.fenvatec.cl.util.ResponseData;
import com.fenvatec.cl.util.ResultCallback;

import java.util.Map;

/**
 * Loads the credit account; code "0000" shows the credit section, any other code hides it.
 */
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
				// Throws if the result map has no "id" entry.
				String id = resultMap.get("id").toString();
				if (id.equals("0000")) {
					outer.creditLayout.setVisibility(View.VISIBLE);
					outer.paramMap = responseData.getSubResponse("trans")
							.getMap("creditacount_res");
					// Despite the field names, orderNo holds the available credit amount and
					// orderDate the mobile number, which later screens read back.
					outer.orderNo = outer.paramMap.get("amount").toString(); // 当前订单可用额度
					outer.orderDate = outer.paramMap.get("mobile").toString(); // 手机号码
					outer.availableCreditView.setText("￥" + outer.orderNo);
				} else {
					outer.creditLayout.setVisibility(View.GONE);
				}
			}
		}
	}

}
