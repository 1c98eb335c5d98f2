/*
 * Lets the activity's error prompt rerun loadOrders on the MyOrdersView behind the failed query
 * callback.
 */
package com.fenvatec.cl.views;

import com.fenvatec.cl.util.Callback;

final class OrderRetryCallback implements Callback {
	final OrderQueryCallback owner;

	OrderRetryCallback(OrderQueryCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void execute() {
		owner.owner.loadOrders();
	}
}
