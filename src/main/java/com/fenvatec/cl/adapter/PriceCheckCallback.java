/*
 * Handles the price-check answer. A null response or an error response shows a toast. Id "0000"
 * clears "ifUpdatePrice" and opens the next page directly. Id "1000" stores the new minimum price
 * and asks the user to confirm. Any other id shows the returned comment.
 */
package com.fenvatec.cl.adapter;

import com.fenvatec.cl.util.DialogHelper;
import com.fenvatec.cl.util.ResponseData;
import com.fenvatec.cl.util.ResultCallback;

import java.util.Map;

final class PriceCheckCallback implements ResultCallback {
	final FlightInfoAdapter adapter;
	private final Map args;

	PriceCheckCallback(FlightInfoAdapter adapter, Map args) {
		this.adapter = adapter;
		this.args = args;
	}
	
	@Override
	public final void onResult(ResponseData response) {
		if (response == null) {
			DialogHelper.showToast(adapter.activity, "数据查询异常，请稍后再试！");
		} else {
			if (!response.isError()) {
				Map result = response.getSubResponse("trans").getMap("result");
				String perform = result.get("id").toString();
				String msg = result.get("comment").toString();
				if (perform.equals("0000")) {
					// 没有调整需去预定
					adapter.params.put("ifUpdatePrice", false);
					adapter.showFlightPage(args);
				} else if (perform.equals("1000")) {
					// 验价有变化，对预定做一定处理
					Map pat_req = response.getSubResponse("trans").getMap("pat_req");
					String newPrice = pat_req.get("minprice").toString();
					if( newPrice != null ) {
						// Replacing ".0" turns a price like "1200.0" into "1200" before it is
						// stored as "minpriceStr".
						if( newPrice.contains(".0") ) {
							newPrice = newPrice.replace(".0", "");
						}
					}
					adapter.params.put("ifUpdatePrice", true);
					adapter.params.put("minpriceStr", newPrice);
					adapter.showConfirmDialog(args, msg);
				} else {
					// 验价特殊信息
					DialogHelper.showToast(adapter.activity, msg);
				}
			} else {
				// 验价接口返回错误
				DialogHelper.showToast(adapter.activity, response.getErrorMessage());
			}
		}
	}

}
