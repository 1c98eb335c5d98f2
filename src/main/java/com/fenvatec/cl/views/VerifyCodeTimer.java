/*
 * Counts down 60 seconds in 1-second ticks for ModifyPayPasswordView's SMS code button, keeping it
 * unclickable and showing the remaining seconds until onFinish restores the label and
 * clickability.
 */
package com.fenvatec.cl.views;

import android.os.CountDownTimer;

//获取验证码按钮倒计时类
final class VerifyCodeTimer extends CountDownTimer {
	
	public VerifyCodeTimer(ModifyPayPasswordView view) {
		super(60000, 1000);
		this.owner = view;
	}
	
	final ModifyPayPasswordView owner;

	@Override
	public final void onFinish() {
		owner.getSmsCodeButton.setText("获取验证码");
		owner.getSmsCodeButton.setClickable(true);
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		// Integer division drops the fraction: 4500 ms left shows 重新获取(4).
		owner.getSmsCodeButton.setClickable(false);
		owner.getSmsCodeButton.setText("重新获取("+millisUntilFinished / 1000+")");
	}
	
}
