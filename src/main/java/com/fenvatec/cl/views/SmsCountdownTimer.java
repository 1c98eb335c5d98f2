/*
 * Runs the SMS code button through a 60 second, one tick per second countdown, keeping it
 * unclickable until onFinish restores its label.
 */
package com.fenvatec.cl.views;

import android.os.CountDownTimer;

final class SmsCountdownTimer extends CountDownTimer {
	
	final TicketOrderPayView outer;

	public SmsCountdownTimer(TicketOrderPayView ticketorder_payview) {
		super(60000, 1000);
		this.outer = ticketorder_payview;
	}

	@Override
	public void onFinish() {
		outer.getSmsCodeButton.setText("获取验证码");
		outer.getSmsCodeButton.setClickable(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		outer.getSmsCodeButton.setClickable(false);
		// Integer division shows 59 for 59400 ms.
		outer.getSmsCodeButton.setText("重新获取(" + millisUntilFinished / 1000 + ")");
	}
}
