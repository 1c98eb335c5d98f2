/*
 * Sends a tap on the order list's back button to the owner's payment reminder dialog.
 */
package com.fenvatec.cl.views;

import android.view.View;

final class OrderSubmitBackListener implements View.OnClickListener {

	final TicketOrderSubmitView owner;

	OrderSubmitBackListener(TicketOrderSubmitView owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) {
		this.owner.showPayDialog();
	}

}
