/*
 * When the payment reminder is confirmed, empties the shared view stack first and then closes the
 * activity.
 */
package com.fenvatec.cl.views;

import com.fenvatec.cl.ui.ConfirmCallback;

final class PayConfirmListener implements ConfirmCallback {

	final TicketOrderSubmitView owner;

	PayConfirmListener(TicketOrderSubmitView owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onConfirm() {
		this.owner.manager.clear();
		this.owner.activity.close();
	}

}
