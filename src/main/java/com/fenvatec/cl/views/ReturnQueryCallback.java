/*
 * Receives the return flight search reply for FlightListView. It mirrors the outbound callback but
 * fills backFlights and builds its FlightResultAdapter in mode "2", passing the current
 * leaveFlights alongside; the result still goes into goListView. A null reply or transport error
 * shows a toast, and a result id other than "0000" clears backFlights and flightResponse.
 */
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

	private final String sortType;

	private final String sortBy;

	ReturnQueryCallback(FlightListView flightlistview, String sortType,
			String sortBy) {
		super();
		owner = flightlistview;
		this.sortType = sortType;
		this.sortBy = sortBy;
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
				owner.flightResponse = data;

				// The constructor takes sortType before sortBy, unlike the outbound callback.
				owner.backFlights = owner.parseFlights(data,
						sortBy, sortType);
				// sortType "1" applies sortByPriceAsc and "2" applies sortByPriceDesc; other
				// values, or any sortBy but "3", keep parseFlights' order.
				if (sortBy.equals("3")) {
					if (sortType.equals("1")) {
						owner.backFlights = FlightListView.sortByPriceAsc(owner.backFlights);
					} else if (sortType.equals("2")) {
						owner.backFlights = FlightListView.sortByPriceDesc(owner.backFlights);
					}
				}
				owner.flightListAdapter = new FlightResultAdapter(owner.activity,
						owner.searchParams, owner.leaveFlights,
						owner.backFlights, owner.leaveFlight, owner.backFlight,
						"2");
				owner.goListView.setAdapter(owner.flightListAdapter);

				// The new adapter is set before this check, so an empty result clears the list on
				// screen as well as raising the toast.
				if (owner.backFlights == null || owner.backFlights.size() == 0) {
					DialogHelper.showToast(owner.activity, "未查询到航班信息！");
				}
			} else {
				// Resets the stored reply so no earlier search data stays in the owner.
				owner.flightResponse = new ResponseData(new HashMap());
				owner.backFlights = new ArrayList();
				owner.flightListAdapter = new FlightResultAdapter(owner.activity,
						owner.searchParams, owner.leaveFlights,
						owner.backFlights, owner.leaveFlight, owner.backFlight,
						"2");
				owner.goListView.setAdapter(owner.flightListAdapter);
				DialogHelper.showToast(owner.activity, "未查询到航班信息！");
			}
		} else {
			DialogHelper.showToast(owner.activity, data.getErrorMessage());
		}

	}
}
