/*
 * Retries an order lookup by replaying the list click for the saved position, passing null for the
 * unused parent and view.
 */
package com.fenvatec.cl.views;

import com.fenvatec.cl.util.Callback;

final class OrderInfoRetryCallback implements Callback {

	final OrderInfoCallback owner;

	OrderInfoRetryCallback(OrderInfoCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public final void execute() {
		new OrderItemClickListener(owner.owner).onItemClick(null, null, owner.position, 0);
	}

}
