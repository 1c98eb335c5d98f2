/*
 * Receives the outbound flight search reply for FlightListView and rebuilds its result list. A
 * null reply or a transport error only shows a toast. A result id of "0000" stores the reply,
 * parses and optionally sorts leaveFlights, and installs a new FlightResultAdapter in mode "1".
 * Any other id resets the owner to an empty reply and list.
 */
package com.fenvatec.cl.views;

import com.fenvatec.cl.util.DialogHelper;
import com.fenvatec.cl.util.ResponseData;
import com.fenvatec.cl.util.ResultCallback;
import com.fenvatec.cl.adapter.FlightResultAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 去程航班列表 CallBack
 */
final class OutboundQueryCallback implements ResultCallback {
	final FlightListView owner;

	private final String sortBy;

	private final String sortType;

	OutboundQueryCallback(FlightListView flightlistview, String sortBy,
			String sortType) {
		super();
		owner = flightlistview;
		this.sortBy = sortBy;
		this.sortType = sortType;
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
				// For a price sort (sortBy "3"), sortType "1" or "2" runs a second processing
				// pass on the list.
				owner.leaveFlights = owner.parseFlights(data,
						sortBy, sortType);
				// sortType "1" applies sortByPriceAsc and "2" applies sortByPriceDesc; other
				// values keep the order parseFlights returned.
				if (sortBy.equals("3")) {
					if (sortType.equals("1")) {
						owner.leaveFlights = FlightListView.sortByPriceAsc(owner.leaveFlights);
					} else if (sortType.equals("2")) {
						owner.leaveFlights = FlightListView.sortByPriceDesc(owner.leaveFlights);
					}
				}
				owner.flightListAdapter = new FlightResultAdapter(owner.activity,
						owner.searchParams, owner.leaveFlights,
						owner.backFlights, owner.leaveFlight, owner.backFlight,
						"1");
				owner.goListView.setAdapter(owner.flightListAdapter);

				// The adapter is installed even when the list is empty, so the old rows are
				// cleared before the toast.
				if (owner.leaveFlights == null
						|| owner.leaveFlights.size() == 0) {
					DialogHelper.showToast(owner.activity, "未查询到航班信息！");
				}
			} else {
				// The empty reply and list replace the previous search, so later reads of
				// flightResponse or leaveFlights find no old flights.
				owner.flightResponse = new ResponseData(new HashMap());
				owner.leaveFlights = new ArrayList();
				owner.flightListAdapter = new FlightResultAdapter(owner.activity,
						owner.searchParams, owner.leaveFlights,
						owner.backFlights, owner.leaveFlight, owner.backFlight,
						"1");
				owner.goListView.setAdapter(owner.flightListAdapter);
				DialogHelper.showToast(owner.activity, "未查询到航班信息！");
			}
		} else {
			DialogHelper.showToast(owner.activity, data.getErrorMessage());
		}

	}
}
