/*
 * Switches the payment form to the credit card tab. It flips the two toggles, puts the credit card
 * view in place of the bank layout's children, and resets the bank name, default text and icon.
 */
package com.fenvatec.cl.views;

import android.view.View;

final class CreditCardTabListener implements View.OnClickListener {

	final TicketOrderPayView outer;

	CreditCardTabListener(TicketOrderPayView ticketorder_payview) {
		outer = ticketorder_payview;
	}

	public final void onClick(View v) {
		// 切换银行卡按钮
		outer.debitCardToggle.setChecked(false);
		outer.creditCardToggle.setChecked(true);
		outer.bankLayout.removeAllViews();
		outer.bankLayout.addView(outer.creditCardView);
		outer.bankNameView.setText("请选择支付银行");
		outer.defaultBankText = "请选择支付银行";
		// Resource id 0 removes the background, clearing the previous bank's icon.
		outer.bankIcon.setBackgroundResource(0);
	}

}
