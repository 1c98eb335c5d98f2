/*
 * Applies a credit payment result. The constructor captures the amount paid, the outstanding
 * total, the available credit and the credit already paid. On id "0000", a partial payment updates
 * three labels from these values. A payment covering the total closes the dialog and opens the
 * order detail. Null, error and other ids only toast.
 */
package com.fenvatec.cl.views;

import com.fenvatec.cl.util.DialogHelper;
import com.fenvatec.cl.util.ResponseData;
import com.fenvatec.cl.util.ResultCallback;

import java.util.Map;

final class PaymentResultCallback implements ResultCallback {

	final TicketOrderPayView outer;
	private final float paidAmount;
	private final float priceTotal;
	private final float amountLeft;
	private final float extraAmount;

	PaymentResultCallback(TicketOrderPayView ticketorder_payview, float payedAmount,
			float resamount_total, float useAmountTotal,
			float creditAmount) {
		outer = ticketorder_payview;
		paidAmount = payedAmount;
		priceTotal = resamount_total;
		amountLeft = useAmountTotal;
		extraAmount = creditAmount;
	}

	public final void onResult(ResponseData responseData) {
		if (responseData == null) {
			DialogHelper.showToast(outer.activity, "数据查询异常，请稍后再试！");
		} else {
			if (responseData.isError()) {
				DialogHelper
						.showToast(outer.activity, "您的账号正在其他平台登录，请重新登录!");
			} else {
				Map<String, Object> resultMap = responseData
						.getSubResponse("trans").getMap("result");
				String id = resultMap.get("id").toString();
				String comment = resultMap.get("comment").toString();
				if (id.equals("0000")) {
					// Example: total 1000, paid 300, available 500, already paid 0 show ￥700 left,
					// ￥200 available and ￥300 paid.
					if (paidAmount < priceTotal) {
						outer.showToast("支付成功！");
						outer.creditDialog.dismiss();
						outer.leftSumPriceView.setText("￥"
								+ (priceTotal - paidAmount));
						outer.availableCreditView.setText("￥"
								+ (amountLeft - paidAmount));
						outer.payedCreditView.setText("￥"
								+ (extraAmount + paidAmount));
					} else if (paidAmount >= priceTotal) {
						outer.showToast("支付成功！");
						outer.creditDialog.dismiss();
						outer.showOrderDetail();
					}
				} else {
					DialogHelper.showToast(outer.activity, comment);
				}
			}
		}
	}

}
