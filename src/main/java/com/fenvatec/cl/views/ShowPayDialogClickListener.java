/*
 * Prepares and opens the credit payment dialog, masking the mobile number and prefilling the
 * amount.
 */
package com.fenvatec.cl.views;

import android.view.View;

final class ShowPayDialogClickListener implements View.OnClickListener {

	final TicketOrderPayView outer;

	ShowPayDialogClickListener(TicketOrderPayView ticketorder_payview) {
		outer = ticketorder_payview;
	}

	public final void onClick(View v) {
		outer.creditCheckBox.setChecked(true);
		outer.creditDialog.setContentView(outer.creditDialogView);
		outer.creditDialog.setCanceledOnTouchOutside(false);
		// The tag keeps the full number; the text shows the masked one.
		outer.mobileView.setTag(outer.creditMobile);
		// 隐藏手机号中间四位
		String mobile = outer.creditMobile.substring(0, 3) + "****"
				+ outer.creditMobile.substring(7);
		outer.mobileView.setText(mobile);
		// substring(1) drops "￥". Available ￥500 with ￥320 due prefills 320.0, the smaller value.
		float availableCredit = Float.parseFloat(outer.availableCreditView
				.getText().toString().substring(1));
		float amountDue = Float.parseFloat(outer.leftSumPriceView.getText()
				.toString().substring(1));
		if (availableCredit >= amountDue) {
			outer.payAmountEdit.setText(amountDue + "");
		} else {
			outer.payAmountEdit.setText(availableCredit + "");
		}
		outer.creditDialog.show();
	}

}
