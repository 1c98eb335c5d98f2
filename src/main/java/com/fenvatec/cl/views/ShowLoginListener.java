/*
 * When the login prompt is confirmed, builds a login view, pushes it onto the view stack and shows
 * it in the activity's content area.
 */
package com.fenvatec.cl.views;

import android.view.View;

import com.fenvatec.cl.ui.ConfirmCallback;

final class ShowLoginListener implements ConfirmCallback {

	final TicketOrderSubmitView owner;

	ShowLoginListener(TicketOrderSubmitView owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onConfirm() {
		
		View view = new LoginView(this.owner.activity).createView();
		
		this.owner.manager.push(view);
		
		this.owner.activity.updateContentContainer(view);
		
	}

}
