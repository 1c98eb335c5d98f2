/*
 * Handles the reply to a back-price check for one BackCabinAdapter row, recording the outcome in
 * the adapter's shared queryParams before moving on. Code 0000 clears ifUpdateBackPrice and shows
 * the result. Code 1000 sets the flag, stores the minimum price and opens a confirmation dialog
 * with the server comment. Other codes, error replies and a null reply show a toast.
 */
package com.fenvatec.cl.adapter;

import com.fenvatec.cl.util.DialogHelper;
import com.fenvatec.cl.util.ResponseData;
import com.fenvatec.cl.util.ResultCallback;

import java.util.Map;

// 查询结果回调
final class BackPriceCheckCallback implements ResultCallback {

	private final Map item;
	private final BackCabinAdapter owner;

	BackPriceCheckCallback(BackCabinAdapter f, Map map) {
		owner = f;
		item = map;
	}

	@Override
	public void onResult(ResponseData responseData) {
		String code, message;

		if (responseData == null) {
			DialogHelper.showToast(owner.activity, "数据查询异常，请稍后再试！");
			return;
		}
		if (!responseData.isError()) {
			ResponseData subResponse = responseData.getSubResponse("trans");
			Map resultMap = subResponse.getMap("result");

			code = resultMap.get("id").toString();
			message = resultMap.get("comment").toString();
			if (code.equals("0000")) {
				owner.queryParams.put("ifUpdateBackPrice", false);
				owner.showResult(item);
			} else if (code.equals("1000")) {
				String minPriceStr = responseData.getSubResponse("trans").getMap("pat_req").get("minprice").toString();
				// Strips ".0" from the minimum price text, so "850.0" is stored as "850".
				String minPrice = minPriceStr != null && minPriceStr.contains(".0") ? minPriceStr.replace(".0", "")
						: minPriceStr;
				owner.queryParams.put("ifUpdateBackPrice", true);
				owner.queryParams.put("minbackpriceStr", minPrice);
				owner.showConfirmDialog(item, message);
			} else {
				DialogHelper.showToast(owner.activity, message);
			}
		}else {
			message = responseData.getErrorMessage();
			DialogHelper.showToast(owner.activity, message);
		}
	}
}
