/*
 * Handles the reply to a credit SMS code request. A null response, an error response or a result
 * id other than "0000" each show a toast; success changes nothing.
 */
package com.fenvatec.cl.views;

import com.fenvatec.cl.util.DialogHelper;
import com.fenvatec.cl.util.ResponseData;
import com.fenvatec.cl.util.ResultCallback;

import java.util.Map;

final class CreditSmsCallback implements ResultCallback {

	final TicketOrderPayView outer;

	CreditSmsCallback(TicketOrderPayView ticketorder_payview) {
		outer = ticketorder_payview;
	}

	public final void onResult(ResponseData responseData) {
		if (responseData == null) {
			DialogHelper.showToast(outer.activity, "数据查询异常，请稍后再试！");
		} else {
			if (responseData.isError()) {
				// Every error response gets this fixed re-login message, not the server's error
				// text.
				DialogHelper.showToast(outer.activity, "您的账号正在其他平台登录，请重新登录!");
			} else {
				Map<String, Object> resultMap = responseData
						.getSubResponse("trans").getMap("result");
				String id = resultMap.get("id").toString();
				// This is read before the id check, so "comment" must be present even on success,
				// or toString throws.
				String comment = resultMap.get("comment").toString();
				if (id.equals("0000")) {
					// 获取到验证码
				} else {
					DialogHelper.showToast(outer.activity, comment);
				}
			}
		}
	}

}
