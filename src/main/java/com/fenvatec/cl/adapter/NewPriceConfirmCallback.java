/*
 * When the dialog is confirmed, shows the result for the captured map through the owning
 * BackCabinAdapter, with no further query.
 */
package com.fenvatec.cl.adapter;

import com.fenvatec.cl.ui.ConfirmCallback;

import java.util.Map;

// 对话框确认后显示结果
final class NewPriceConfirmCallback implements ConfirmCallback {

	private final Map item;
	private final BackCabinAdapter owner;

	NewPriceConfirmCallback(BackCabinAdapter f, Map map) {
		owner = f;
		item = map;
	}

	@Override
	public void onConfirm() {
		owner.showResult(item);
	}
}
