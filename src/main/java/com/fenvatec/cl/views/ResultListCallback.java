/*
 * Handles a flight price query reply for FlightListView: on result id "0000" it parses the prices
 * and passes them to showFlightPrices; otherwise it shows the server comment or error message as a
 * toast.
 */
package com.fenvatec.cl.views;

import java.util.List;
import java.util.Map;

import com.fenvatec.cl.util.DialogHelper;
import com.fenvatec.cl.util.ResponseData;
import com.fenvatec.cl.util.ResultCallback;

/**
 * 查询结果回调
 */
final class ResultListCallback implements ResultCallback {
	final FlightListView owner;

	ResultListCallback(FlightListView flightlistview) {
		super();
		owner = flightlistview;
	}

	@Override
	public final void onResult(ResponseData data) {
		// A null reply is ignored without any message.
		if (data != null) {
			if (!data.isError()) {
				Map resultMap = data.getSubResponse("trans").getMap("result");
				String id = resultMap.get("id").toString();
				String errorInfo = resultMap.get("comment").toString();
				if (id.equals("0000")) {
					List resultList = FlightListView.parseFlightPrices(data);

					// showFlightPrices is static and receives the owner explicitly.
					FlightListView.showFlightPrices(owner, resultList);
				} else {
					DialogHelper.showToast(owner.activity, errorInfo);
				}

			} else {
				DialogHelper.showToast(owner.activity, data.getErrorMessage());
			}
		}
	}
}
