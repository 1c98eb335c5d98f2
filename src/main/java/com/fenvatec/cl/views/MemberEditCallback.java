/*
 * Handles the result of saving member details. On success it returns the form to read-only, clears
 * input and delete-button backgrounds, tags the edit button EDIT and shows a toast. It then
 * removes two views from the DialogStack and shows a freshly built logged-in user center view. On
 * failure it logs the error and asks the activity to show a signature error, with
 * MemberEditDoneCallback to run afterwards.
 */
package com.fenvatec.cl.views;

import android.util.Log;
import android.view.View;

import com.fenvatec.cl.util.DialogStack;
import com.fenvatec.cl.util.ResponseData;
import com.fenvatec.cl.util.ResultCallback;

/**
 *会员信息修改执行结果回调
 *
 */
final class MemberEditCallback implements ResultCallback {

	final MemberInfoView panel;

	MemberEditCallback(MemberInfoView panel) {
		this.panel = panel;
	}

	@Override
	public final void onResult(ResponseData data) {
		if (data.isOk()) {

			panel.editButton.setText("    编辑    ");
			panel.nameInput.setEnabled(false);
			panel.emailInput.setEnabled(false);
			panel.cardInput.setEnabled(false);
			panel.nameInput.setBackgroundResource(0);
			panel.emailInput.setBackgroundResource(0);
			panel.cardInput.setBackgroundResource(0);
			panel.nameDeleteButton.setBackgroundResource(0);
			panel.emailDeleteButton.setBackgroundResource(0);
			panel.cardDeleteButton.setBackgroundResource(0);

			panel.editButton.setTag("EDIT");

			panel.activity.showShortToast("修改会员信息成功!");

			DialogStack.pop();
			DialogStack.pop();
			View mView = new UcenterLoggedView(panel.activity).createView();
			DialogStack.push(mView);
			panel.activity.updateContentContainer(mView);

		} else {
			Log.i("signature", data.getErrorMessage());
			panel.activity.showSignatureError(new MemberEditDoneCallback(this));
		}
	}
}
