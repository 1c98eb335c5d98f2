/*
 * Runs the credit SMS code button through a 60 second countdown that ticks once a second. The
 * button stays unclickable while the countdown runs, and its label and clickability come back when
 * it finishes.
 */
package com.fenvatec.cl.views;

import android.os.CountDownTimer;

final class CodeCountdownTimer extends CountDownTimer {
	
	final TicketOrderPayView outer;

	public CodeCountdownTimer(TicketOrderPayView ticketorder_payview) {
		super(60000, 1000);
		this.outer = ticketorder_payview;
	}

	@Override
	public void onFinish() {
		outer.getCreditCodeButton.setText("获取验证码");
		outer.getCreditCodeButton.setClickable(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		outer.getCreditCodeButton.setClickable(false);
		// Integer division drops the fraction, so 59400 ms remaining shows 59.
		outer.getCreditCodeButton.setText("重新获取(" + millisUntilFinished / 1000 + ")");
	}
}
