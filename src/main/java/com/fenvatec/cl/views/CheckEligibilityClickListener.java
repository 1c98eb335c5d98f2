/*
 * Submits the card payment only while the outer view reports departure more than an hour away;
 * otherwise it shows a fixed toast and submits nothing.
 */
package com.fenvatec.cl.views;

import android.view.View;

import com.fenvatec.cl.util.DialogHelper;

final class CheckEligibilityClickListener implements View.OnClickListener {

	final TicketOrderPayView outer;

	CheckEligibilityClickListener(TicketOrderPayView ticketorder_payview) {
		outer = ticketorder_payview;
	}

	public final void onClick(View v) {
		if (outer.isDepartOverOneHourAway()) {
			outer.submitCardPay();
		} else {
			DialogHelper
					.showToast(
							outer.activity,
							"您好，该航班已临近截止办理登机手续，为保障您的利益，无法进行下一步操作。如需帮助，请与客服400-555-0123/0371-55550123联系，给您带来的不便敬请谅解。");
		}
	}

}
