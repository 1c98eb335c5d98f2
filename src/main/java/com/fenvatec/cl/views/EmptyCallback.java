package com.fenvatec.cl.views;

import com.fenvatec.cl.util.Callback;

final class EmptyCallback implements Callback {

	final OrderInfoCallback owner;

	EmptyCallback(OrderInfoCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public final void execute() {
		new OrderItemClickListener(owner.owner).onItemClick(null, null, owner.position, 0);
	}

}
