package com.fenvatec.cl.views;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.fenvatec.cl.adapter.FlightResultAdapter;
import com.fenvatec.cl.util.DialogHelper;
import com.fenvatec.cl.util.ResponseData;
import com.fenvatec.cl.util.ResultCallback;

/**
 * 回程航班列表 CallBack
 */
final class ReturnQueryCallback implements ResultCallback {
	final FlightListView owner;

	private final String segmentType;

	private final String subType;

	ReturnQueryCallback(FlightListView flightlistview, String segType2,
			String subType2) {
		super();
		owner = flightlistview;
		segmentType = segType2;
		subType = subType2;
	}

	@Override
	public final void onResult(ResponseData data) {
		if (data == null) {
			DialogHelper.showToast(owner.activity, "网络连接可能发生错误，请检查网络！");
		} else if (!data.isError()) {
			Map resultMap = data.getSubResponse("trans").getMap("result");
			String id = resultMap.get("id").toString();
			String errorInfo = resultMap.get("comment").toString();
			if (id.equals("0000")) {
				owner.jsonHelper = data;

				// segmentType and subType are swapped compared with the outbound callback.
				owner.backFlights = owner.parseFlights(data,
						subType, segmentType);
				if (subType.equals("3")) {
					if (segmentType.equals("1")) {
						owner.backFlights = FlightListView.sortByPriceAsc(owner.backFlights);
					} else if (segmentType.equals("2")) {
						owner.backFlights = FlightListView.sortByPriceDesc(owner.backFlights);
					}
				}
				owner.flightListAdapter = new FlightResultAdapter(owner.activity,
						owner.searchParams, owner.leaveFlights,
						owner.backFlights, owner.priceMap, owner.backPriceMap,
						"2");
				owner.goListView.setAdapter(owner.flightListAdapter);

				if (owner.backFlights == null || owner.backFlights.size() == 0) {
					DialogHelper.showToast(owner.activity, "未查询到航班信息！");
				}
			} else {
				// Resets to an empty return list so old flights are not shown.
				owner.jsonHelper = new ResponseData(new HashMap());
				owner.backFlights = new ArrayList();
				owner.flightListAdapter = new FlightResultAdapter(owner.activity,
						owner.searchParams, owner.leaveFlights,
						owner.backFlights, owner.priceMap, owner.backPriceMap,
						"2");
				owner.goListView.setAdapter(owner.flightListAdapter);
				DialogHelper.showToast(owner.activity, "未查询到航班信息！");
			}
		} else {
			DialogHelper.showToast(owner.activity, data.getErrorMessage());
		}

	}
}
