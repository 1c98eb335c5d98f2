/*
 * When clicked, shows a dialog with the ticket price, yqFeeTotal, tax, insurance and overall
 * total, all read from the outer view.
 */
package com.fenvatec.cl.views;

import android.view.View;

import com.fenvatec.cl.util.DialogHelper;

final class PriceDetailClickListener implements View.OnClickListener {

	final TicketOrderPayView outer;

	PriceDetailClickListener(TicketOrderPayView ticketorder_payview) {
		outer = ticketorder_payview;
	}

	public final void onClick(View v) {
		DialogHelper.showPriceDetailDialog(outer.activity,
				outer.ticketPriceTotal, outer.yqFeeTotal, outer.taxFeeTotal,
				outer.insuranceTotal, outer.amountTotal);
	}

}
