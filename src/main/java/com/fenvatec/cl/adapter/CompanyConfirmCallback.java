/*
 * When the dialog is confirmed, the flight detail query runs again with the adapter's current
 * queryParams, flightInfo and the captured map.
 */
package com.fenvatec.cl.adapter;

import com.fenvatec.cl.ui.ConfirmCallback;

import java.util.Map;

// 对话框确认后重新查询
final class CompanyConfirmCallback implements ConfirmCallback {

	private final Map item;
	private final BackCabinAdapter owner;

	CompanyConfirmCallback(BackCabinAdapter f, Map map) {
		owner = f;
		item = map;
	}

	@Override
	public void onConfirm() {
		owner.queryFlightDetail(owner.queryParams, owner.flightInfo, item);
	}
}
