/*
 * Hands a row's captured contact map to AddressListAdapter.deleteAddress when that row's delete
 * button is clicked.
 */
package com.fenvatec.cl.adapter;

import android.view.View;

import java.util.Map;

/**
 * 删除联系人对应的点击监听
 */
final class DeleteInfoClickListener implements View.OnClickListener {

	private final Map item;
	private final AddressListAdapter owner;

	DeleteInfoClickListener(AddressListAdapter addressListAdapter, Map map) {
		owner = addressListAdapter;
		item = map;
	}

	public void onClick(View v) {
		owner.deleteAddress(item);
	}
}
