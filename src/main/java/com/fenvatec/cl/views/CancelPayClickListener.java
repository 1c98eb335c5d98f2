/*
 * Cancels the credit payment dialog. It unticks the credit checkbox and clears the password and
 * SMS code fields before dismissing, so the dialog opens empty next time.
 */
package com.fenvatec.cl.views;

import android.view.View;

final class CancelPayClickListener implements View.OnClickListener {

	final TicketOrderPayView outer;

	CancelPayClickListener(TicketOrderPayView ticketorder_payview) {
		outer = ticketorder_payview;
	}

	public final void onClick(View v) {
		outer.creditCheckBox.setChecked(false);
		outer.payPasswordEdit.setText("");
		outer.creditSmsCodeEdit.setText("");
		outer.creditDialog.dismiss();
	}
}
