/*
 * Switches the payment form to the debit card tab. It ticks the debit toggle, puts the debit card
 * view in the bank layout, and resets the selected bank text and icon.
 */
package com.fenvatec.cl.views;

import android.view.View;

final class DebitCardTabListener implements View.OnClickListener {

	final TicketOrderPayView outer;

	DebitCardTabListener(TicketOrderPayView ticketorder_payview) {
		outer = ticketorder_payview;
	}

	public final void onClick(View v) {
		outer.debitCardToggle.setChecked(true);
		outer.creditCardToggle.setChecked(false);
		outer.bankLayout.removeAllViews();
		outer.bankLayout.addView(outer.debitCardView);
		outer.bankNameView.setText("请选择支付银行");
		outer.defaultBankText = "请选择支付银行";
		// Resource id 0 removes the previous bank's icon.
		outer.bankIcon.setBackgroundResource(0);
	}

}
