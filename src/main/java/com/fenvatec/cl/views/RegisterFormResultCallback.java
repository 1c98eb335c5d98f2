/*
 * Handles the reply to the registration form's request. On RESULT OK it removes the top two
 * DialogStack entries, then builds, pushes and shows a ReserveLoginView from the form's order and
 * flight data, with a log-in prompt. Otherwise it shows the server's error and leaves the form
 * open.
 */
package com.fenvatec.cl.views;

import com.fenvatec.cl.util.DialogHelper;
import com.fenvatec.cl.util.DialogStack;
import com.fenvatec.cl.util.ResponseData;
import com.fenvatec.cl.util.ResultCallback;

final class RegisterFormResultCallback implements ResultCallback {
	final RegisterFormView formView;

	RegisterFormResultCallback(RegisterFormView registerformview) {
		super();
		this.formView = registerformview;
	}

	@Override
	public final void onResult(ResponseData responsedata) {
		ResponseData Info = responsedata.getSubResponse("INFO");
		if (Info.getString("RESULT").equals("OK")) {
			// After both pops, back from the new login view skips the two removed entries.
			DialogStack.pop();
			DialogStack.pop();
			this.formView.reserveLoginView = new ReserveLoginView(
					this.formView.activity, this.formView.orderParams,
					this.formView.leaveFlights, this.formView.backFlights,
					this.formView.leaveFlight, this.formView.backFlight);
			this.formView.reserveView = this.formView.reserveLoginView
					.createView();
			DialogStack.push(this.formView.reserveView);
			this.formView.activity
					.updateContentContainer(this.formView.reserveView);
			DialogHelper.showToast(this.formView.activity, "恭喜你注册成功\n请登录会员");
		} else {
			DialogHelper.showToast(this.formView.activity,
					responsedata.getErrorMessage());
		}
	}
}
