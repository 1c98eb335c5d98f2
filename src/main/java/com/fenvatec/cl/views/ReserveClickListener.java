/*
 * Opens the payment detail page for the current reservation. It reads res_id and builds the page
 * with the outer pay view and the fixed type "2". The page becomes the outer content view, is
 * pushed on DialogStack and shown.
 */
package com.fenvatec.cl.views;

import android.view.View;

import com.fenvatec.cl.util.DialogStack;

final class ReserveClickListener implements View.OnClickListener {
	
	final TicketOrderPayView outer;

	ReserveClickListener(TicketOrderPayView ticketorder_payview) {
		outer = ticketorder_payview;
	}

	public final void onClick(View v) {
		String resid = outer.reservationInfo.getString("res_id");
		PayDetailPage detailPage = new PayDetailPage(outer.activity, resid,
				outer.payView, "2");
		outer.contentView = detailPage.createView();
		DialogStack.push(outer.contentView);
		outer.activity.updateContentContainerFromLeft(outer.contentView);
	}

}
