package com.fenvatec.cl.views;

import android.view.View;

final class BackClickListener2 implements View.OnClickListener {

	final TicketOrderSubmitView owner;

	BackClickListener2(TicketOrderSubmitView owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) {
		this.owner.showPayDialog();
	}

}
