/*
 * Opens the detail page of a tapped order. The list position indexes shownOrders, and the order's
 * "resid" value goes to a new PayDetailPage, whose view is pushed onto the navigator stack and
 * then shown.
 */
package com.fenvatec.cl.views;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

final class MyOrderItemClickListener implements AdapterView.OnItemClickListener {
	final MyOrdersView owner;

	MyOrderItemClickListener(MyOrdersView owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView parent, View clickedView,
			int position, long id) {
		// 获取当前订单id
		String resid = ((Map)owner.shownOrders.get(position)).get("resid")
				.toString();
		// 跳转到机票订单详情
		owner.detailView = new PayDetailPage(owner.activity, resid,
				owner.rootView, "0");
		owner.contentView = owner.detailView.createView();
		owner.navigator.push(owner.contentView);
		owner.activity.updateContentContainer(owner.contentView);
	}
}
