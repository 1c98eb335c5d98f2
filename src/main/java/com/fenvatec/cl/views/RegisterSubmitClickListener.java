/*
 * Runs RegisterView's static checks when the submit button is pressed and calls submitRegister
 * only if all of them pass.
 */
package com.fenvatec.cl.views;

import android.view.View;

final class RegisterSubmitClickListener implements View.OnClickListener {
	final RegisterView registerView;

	RegisterSubmitClickListener(RegisterView registerview) {
		super();
		this.registerView = registerview;

	}

	@Override
	public final void onClick(View v) {

		// && stops at the first check that returns false, so later checks do not run and this
		// order decides which check is applied first.
		if (RegisterView.checkUserName(this.registerView)
				&& RegisterView.checkPasswordLength(this.registerView)
				&& RegisterView.checkPasswordMatch(this.registerView)
				&& RegisterView.checkEmail(this.registerView)
				&& RegisterView.checkName(this.registerView)
				&& RegisterView.checkPhone(this.registerView)
				&& RegisterView.checkAllFilled(this.registerView)) {
			RegisterView.submitRegister(this.registerView);
		}

	}
}
