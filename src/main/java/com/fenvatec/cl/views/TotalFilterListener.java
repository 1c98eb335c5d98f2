/*
 * Clears the filter from the dialog: checks only totalBtn, copies every order in allOrders into
 * shownOrders, refreshes the adapter, shows the empty tip when there are none, sets currentFilter
 * back to "" and dismisses the dialog.
 */
package com.fenvatec.cl.views;

import android.view.View;

final class TotalFilterListener implements View.OnClickListener {
	final OrderFilterClickListener owner;

	TotalFilterListener(OrderFilterClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		owner.owner.totalBtn.setChecked(true);
		owner.owner.newBtn.setChecked(false);
		owner.owner.changeBtn.setChecked(false);
		owner.owner.waitBtn.setChecked(false);
		owner.owner.chupiaoBtn.setChecked(false);
		owner.owner.deliverBtn.setChecked(false);
		owner.owner.payedBtn.setChecked(false);

		owner.owner.shownOrders.clear();
		// addAll copies all orders in the order allOrders holds them; no bk_status check is made
		// here.
		owner.owner.shownOrders.addAll(owner.owner.allOrders);
		owner.owner.adapter.refreshList();
		
		if (owner.owner.shownOrders.size()==0) {
			owner.owner.orderList.setVisibility(View.GONE);
			owner.owner.emptyTip.setVisibility(View.VISIBLE);
			owner.owner.emptyTip.setText("您还没有机票订单哦");
		}else{
			owner.owner.orderList.setVisibility(View.VISIBLE);
			owner.owner.emptyTip.setVisibility(View.GONE);
		}
		//设置当前订单类型为总类型
		owner.owner.currentFilter = "";
		owner.owner.filterDialog.dismiss();
	}
}
