/*
 * Handles the server reply to a contact save, either returning to the contact list or offering a
 * retry.
 */
package com.fenvatec.cl.views;

import android.util.Log;
import android.view.View;

import com.fenvatec.cl.util.ResponseData;
import com.fenvatec.cl.util.ResultCallback;

final class SubmitResultCallback implements ResultCallback {
	final ContactEditInfoView owner;

	SubmitResultCallback(ContactEditInfoView owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(ResponseData response) {
		if(response.isOk())
		{
			owner.activity.showShortToast("保存成功！");
			owner.sessionManager.pop();//弹出本页面
			// The second pop removes the entry beneath this page, and a newly built contact list
			// takes its place, so the list shown reflects the save.
			owner.sessionManager.pop();
			View contactPageView = new ContactListPage(owner.activity).createView();
			owner.sessionManager.push(contactPageView);
			owner.activity.updateContentContainer(contactPageView);//渲染联系人列表
		}else{
			// On failure, the error message is logged and the activity offers a retry through
			// RetryCallback.
			Log.i("signature", response.getErrorMessage());
			owner.activity.showSignatureError(new RetryCallback(this));
		}
	}
	
}
