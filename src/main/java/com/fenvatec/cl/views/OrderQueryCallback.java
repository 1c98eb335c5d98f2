/*
 * Receives the order query reply started by loadOrders. On success it replaces allOrders with the
 * "airbook" map list under "INFO", lists all of them, toggles the empty tip and resets
 * currentFilter to "". On error it logs the message and asks the activity to show its error
 * prompt, passing an OrderRetryCallback.
 */
package com.fenvatec.cl.views;

import android.util.Log;
import android.view.View;

import com.fenvatec.cl.util.ResponseData;
import com.fenvatec.cl.util.ResultCallback;

final class OrderQueryCallback implements ResultCallback {
	final MyOrdersView owner;

	OrderQueryCallback(MyOrdersView owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(ResponseData response) {
		if(!response.isError()){
			owner.allOrders = response.getSubResponse("INFO").getMapList("airbook");
			owner.shownOrders.clear();
			owner.shownOrders.addAll(owner.allOrders);
			owner.adapter.refreshList();
			if (owner.shownOrders.size()==0) {
				owner.orderList.setVisibility(View.GONE);
				owner.emptyTip.setVisibility(View.VISIBLE);
				owner.emptyTip.setText("您还没有机票订单哦");
			}else{
				owner.orderList.setVisibility(View.VISIBLE);
				owner.emptyTip.setVisibility(View.GONE);
			}
			owner.currentFilter = "";
		}else{
			Log.i("signature", response.getErrorMessage());
			owner.activity.showSignatureError(new OrderRetryCallback(this));
		}
	}

}
