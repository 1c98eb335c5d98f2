/*
 * Applies the bk_status "B" filter picked in the order filter dialog to the MyOrdersView reached
 * through owner.owner. It checks only changeBtn, stores "B" in currentFilter so the next opening
 * of the dialog checks changeBtn again, and dismisses the dialog.
 */
package com.fenvatec.cl.views;

import android.view.View;

import java.util.Map;

final class ChangeFilterListener implements View.OnClickListener {
	final OrderFilterClickListener owner;

	ChangeFilterListener(OrderFilterClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		owner.owner.totalBtn.setChecked(false);
		owner.owner.newBtn.setChecked(false);
		owner.owner.changeBtn.setChecked(true);
		owner.owner.waitBtn.setChecked(false);
		owner.owner.chupiaoBtn.setChecked(false);
		owner.owner.deliverBtn.setChecked(false);
		owner.owner.payedBtn.setChecked(false);

		// shownOrders is cleared and refilled in place rather than reassigned, so it stays the
		// same list object that loadOrders passed to the adapter before refreshList runs.
		owner.owner.shownOrders.clear();
		for (int i = 0; i < owner.owner.allOrders.size(); i++) {
			Map order = (Map)owner.owner.allOrders.get(i);
			if (order.get("bk_status").toString().equals("B")) {
				owner.owner.shownOrders.add(order);
			}
		}
		owner.owner.adapter.refreshList();
		
		if (owner.owner.shownOrders.size()==0) {
			owner.owner.orderList.setVisibility(View.GONE);
			owner.owner.emptyTip.setVisibility(View.VISIBLE);
			owner.owner.emptyTip.setText("没有已变更订单");
		}else{
			owner.owner.orderList.setVisibility(View.VISIBLE);
			owner.owner.emptyTip.setVisibility(View.GONE);
		}
		
		owner.owner.currentFilter = "B";
		owner.owner.filterDialog.dismiss();
	}
}
