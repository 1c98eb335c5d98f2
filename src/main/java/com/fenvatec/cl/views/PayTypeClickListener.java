/*
 * Handles the pay type screen's three buttons. Each pay choice writes a numeric and a text pay
 * type into the shared order info map and pops two views from DialogStack. It then builds a new
 * order view from that map and the flight and passenger data, pushes it and shows it. Back pops
 * one view and shows the new top.
 */
package com.fenvatec.cl.views;

import android.view.View;

import com.fenvatec.client.R;
import com.fenvatec.cl.util.DialogStack;

final class PayTypeClickListener implements View.OnClickListener {

	final TicketPayTypeView outer;

	PayTypeClickListener(TicketPayTypeView view) {
		outer = view;
	}

	public final void onClick(View v) {

		switch (v.getId()) {
		case R.id.pay_now_ll:// 立即出票
			outer.orderInfo.put("pay_type_int", "1");
			outer.orderInfo.put("pay_type_str", "在线支付立即出票");
			DialogStack.pop();
			DialogStack.pop();
			// The order view is rebuilt rather than reused, so it reads the pay type just written.
			View orderContent = new TicketOrderView(
					outer.activity, outer.passengers,outer.orderInfo,
					outer.departFlights, outer.returnFlights, outer.departFlight,
					outer.returnFlight).createView();
			DialogStack.push(orderContent);
			outer.activity.updateContentContainerFromLeft(orderContent);
			break;
		case R.id.pay_sooner_ll:// 暂缓出票
			outer.orderInfo.put("pay_type_int", "2");
			outer.orderInfo.put("pay_type_str", "暂缓支付暂不出票");
			DialogStack.pop();
			DialogStack.pop();
			View orderContent2 = new TicketOrderView(
					outer.activity, outer.passengers,outer.orderInfo,
					outer.departFlights, outer.returnFlights, outer.departFlight,
					outer.returnFlight).createView();
			DialogStack.push(orderContent2);
			outer.activity.updateContentContainerFromLeft(orderContent2);
			break;
		case R.id.ticket_order_paytype_back:// 返回
			DialogStack.pop();
			View refreshContent = DialogStack.peek();
			// If the stack is empty after the pop, the current content stays on screen.
			if (refreshContent != null) {
				outer.activity.updateContentContainerFromLeft(refreshContent);
			}
			break;

		}
	}
}
