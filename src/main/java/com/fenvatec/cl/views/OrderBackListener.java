/*
 * Handles the back button by building a new MyOrderView, recording its root as contentView,
 * pushing it onto the navigator stack and showing it through the from-left update.
 */
package com.fenvatec.cl.views;

import android.view.View;

final class OrderBackListener implements View.OnClickListener {
	final MyOrdersView owner;

	OrderBackListener(MyOrdersView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		// 执行返回我的订单
		MyOrderView orderView = new MyOrderView(this.owner.activity);
		View orderRoot = orderView.createView();
		owner.contentView = orderRoot;
		owner.navigator.push(owner.contentView);
		owner.activity.updateContentContainerFromLeft(owner.contentView);// 更新订单布局
	}
}
