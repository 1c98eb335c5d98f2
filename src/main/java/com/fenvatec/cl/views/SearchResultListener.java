/*
 * Receives map-search callbacks for TicketBookPage; only onGetAddrResult does anything, and every
 * other callback is empty. A non-zero error shows its number in a long toast. A type 0 result
 * shows its point in degrees, and a type 1 result stores the city in controller.address and sends
 * message 3 to the handler, which fills the departure fields.
 */
package com.fenvatec.cl.views;

import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKGeocoderAddressComponent;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;

final class SearchResultListener implements MKSearchListener {
	final TicketBookPage controller;

	SearchResultListener(TicketBookPage c) {
		this.controller = c;
	}
	
	public final void onGetAddrResult(MKAddrInfo res, int error) {
		// A non-zero error returns here, so res is not read.
		if (error != 0) {
			String str = String.format("错误号：%d", new Object[] { Integer.valueOf(error) });
			Toast.makeText(controller.activity, str, Toast.LENGTH_LONG).show();
			return;
		}
		// type 0: geocode result, type 1: reverse geocode result
		if (res.type == 0) {
			// Coordinates come in millionths of a degree, so dividing by 1E6 gives degrees; for
			// example 34500000 becomes 34.5.
			String strInfo = String.format("纬度：%f 经度：%f", new Object[] { Double.valueOf(res.geoPt.getLatitudeE6() / 1E6D), Double.valueOf(res.geoPt.getLongitudeE6() / 1E6D) });
			Toast.makeText(controller.activity, strInfo, Toast.LENGTH_LONG).show();
		}
		// Types 0 and 1 are checked separately, and any other type does nothing.
		if (res.type == 1) {
			MKGeocoderAddressComponent kk = res.addressComponents;
			controller.address = kk.city;
			Log.i("获取城市", "当前城市为：" + controller.address);
			// The city is passed on through message 3 instead of being applied here, so the text
			// fields are set on the handler's Looper.
			Message message_city = new Message();
			message_city.what = 3;
			controller.handler.sendMessage(message_city);
		}
	}

	@Override
	public void onGetPoiDetailSearchResult(int type, int error) {
	}

	@Override
	public void onGetBusDetailResult(MKBusLineResult result, int iError) {
	}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult result,
			int iError) {
	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult result,
			int iError) {
	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult result,
			int iError) {
	}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult result, int iError) {
	}

	@Override
	public void onGetPoiResult(MKPoiResult result, int type,
			int iError) {
	}
}
