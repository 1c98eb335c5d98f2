/*
 * Fills in the coupon and credit figures after a coupon query. On id "0000" it shows the coupon
 * name, or "未使用" when the name is empty. It stores the coupon price as creditAmount, 0 when empty,
 * and then shows the amount already paid. Null and error responses toast; other ids change
 * nothing.
 */
package com.fenvatec.cl.views;

import com.fenvatec.cl.util.DialogHelper;
import com.fenvatec.cl.util.ResponseData;
import com.fenvatec.cl.util.ResultCallback;

import java.util.Map;

final class UsedCouponCallback implements ResultCallback {

	final TicketOrderPayView outer;

	UsedCouponCallback(TicketOrderPayView ticketorder_payview) {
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
				String id = resultMap.get("id").toString();
				if (id.equals("0000")) {
					Map<String, Object> creditMap = responseData.getSubResponse("trans")
							.getMap("couticket_order_res");
					if (creditMap.get("cname").toString() == null
							|| creditMap.get("cname").toString()
									.equals("")) {
						outer.usedCouponView.setText("未使用");
					} else {
						outer.usedCouponView.setText(creditMap.get("cname")
								.toString());
					}
					if (creditMap.get("price").toString() == null
							|| creditMap.get("price").toString().equals("")) {
						outer.creditAmount = 0;
					} else {
						outer.creditAmount = Float.parseFloat(creditMap
								.get("price").toString());
					}
					// Amount total minus left total minus creditAmount: 1000, 700 and 50 give
					// ￥250. Non-numeric strings make parseFloat throw NumberFormatException.
					float creditPrice = Float
							.parseFloat(outer.reservationInfo
									.getString("amount_total"))
							- Float.parseFloat(outer.reservationInfo
									.getString("left_total")) - outer.creditAmount;
					outer.payedCreditView.setText("￥" + creditPrice);
				}
			}
		}
	}

}
