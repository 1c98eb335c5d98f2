/*
 * Copies the card form into the shared passenger info map and opens the bank selection panel. Each
 * field is trimmed and overwrites any earlier entry under its key. The panel gets the reservation,
 * the shown bank text, the icon name and the map.
 */
package com.fenvatec.cl.views;

import android.view.View;

import com.fenvatec.cl.util.DialogStack;

final class SubmitFormClickListener implements View.OnClickListener {

	final TicketOrderPayView outer;

	SubmitFormClickListener(TicketOrderPayView ticketorder_payview) {
		outer = ticketorder_payview;
	}

	public final void onClick(View v) {
		// 银行卡信息
		outer.passengerInfo.put("name", outer.nameEdit.getText().toString().trim());
		outer.passengerInfo.put("id", outer.idEdit.getText().toString().trim());
		outer.passengerInfo.put("phone", outer.phoneEdit.getText().toString().trim());
		outer.passengerInfo.put("orders_cardnumber", outer.cardNumberEdit.getText().toString().trim());
		outer.passengerInfo.put("validity_date", outer.validityDateView.getText().toString().trim());
		outer.passengerInfo.put("orders_verificationcode", outer.verificationCodeEdit.getText().toString().trim());
		outer.passengerInfo.put("debitcard", outer.debitCardNumberEdit.getText().toString().trim());

		// The branches differ only in the fifth argument: 0 while the credit tab is checked, 1
		// otherwise.
		if (outer.creditCardToggle.isChecked()) {

			outer.bankSelectPanel = new BankSelectPanel(outer.activity, outer.reservationInfo, outer.defaultBankText,outer.bankIconName, 0, outer.passengerInfo);
			outer.contentView = outer.bankSelectPanel.createView();
			DialogStack.push(outer.contentView);
			// This uses updateContentContainer, not the FromLeft variant the other pages use.
			outer.activity.updateContentContainer(outer.contentView);
		} else {

			outer.bankSelectPanel = new BankSelectPanel(outer.activity, outer.reservationInfo, outer.defaultBankText,outer.bankIconName, 1, outer.passengerInfo);
			outer.contentView = outer.bankSelectPanel.createView();
			DialogStack.push(outer.contentView);
			outer.activity.updateContentContainer(outer.contentView);

		}
	}

}
