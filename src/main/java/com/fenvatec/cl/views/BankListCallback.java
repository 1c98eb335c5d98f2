/*
 * Receives the bank list response and keeps only the banks whose type fits the panel's payType,
 * then binds them to the panel's list view. Entries are read from INFO, then banks, then bank.
 * payType 0 keeps types A and AB, payType 1 keeps B and AB, and any other payType keeps none.
 * Matches are appended to the panel's banks list, which the item click listener later indexes by
 * row position.
 */
package com.fenvatec.cl.views;

import com.fenvatec.cl.adapter.TypedListAdapter;
import com.fenvatec.cl.util.ResponseData;
import com.fenvatec.cl.util.ResultCallback;

import java.util.List;
import java.util.Map;

/**
 * 银行列表回调
 * 
 * 
 */
final class BankListCallback implements ResultCallback {

	final BankSelectPanel panel;

	BankListCallback(BankSelectPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onResult(ResponseData data) {
		List bankList = data.getSubResponse("INFO")
				.getSubResponse("banks")
				.getMapList("bank");

		for (int i = 0; i < bankList.size(); i++) {
			switch (this.panel.payType) {
			case 0:
				if ((((Map) bankList.get(i)).get("type").toString()
						.equals("A"))
						|| (((Map) bankList.get(i)).get("type").toString()
								.equals("AB"))) {
					this.panel.banks.add((Map)bankList.get(i));
				}
				break;
			case 1:
				if ((((Map) bankList.get(i)).get("type").toString()
						.equals("B"))
						|| (((Map) bankList.get(i)).get("type").toString()
								.equals("AB"))) {
					this.panel.banks.add((Map)bankList.get(i));
				}
				
				break;
			default:
				break;
			}
		}

		this.panel.bankAdapter = new TypedListAdapter(this.panel.activity,
				this.panel.banks, 5);

		this.panel.bankAdapter.toggleSelection();
		this.panel.bankListView.setAdapter(this.panel.bankAdapter);
	}
}
