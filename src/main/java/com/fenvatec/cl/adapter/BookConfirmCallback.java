/*
 * When the dialog is confirmed, booking resumes through checkCompanyAndBook with the adapter's
 * current queryParams, flightInfo and the captured map.
 */
package com.fenvatec.cl.adapter;

import com.fenvatec.cl.ui.ConfirmCallback;

import java.util.Map;

// 对话框确认后继续预订
final class BookConfirmCallback implements ConfirmCallback {

	private final Map item;
	private final BackCabinAdapter owner;
	
	BookConfirmCallback(BackCabinAdapter adapter, Map map) {
		owner = adapter;
		item = map;
	}

	@Override
	public void onConfirm() {
		owner.checkCompanyAndBook(owner.queryParams, owner.flightInfo, item);
	}
}
