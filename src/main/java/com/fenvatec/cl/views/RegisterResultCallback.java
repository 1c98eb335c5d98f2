/*
 * Handles the reply to RegisterView's registration request. A null reply shows a network-error
 * toast and an error reply shows its message. Otherwise the comment from the result map of the
 * trans node is shown as a short toast.
 */
package com.fenvatec.cl.views;

import com.fenvatec.cl.util.DialogHelper;
import com.fenvatec.cl.util.ResponseData;
import com.fenvatec.cl.util.ResultCallback;

import java.util.Map;

final class RegisterResultCallback implements ResultCallback {
	final RegisterView registerView;

	RegisterResultCallback(RegisterView registerview) {
		super();
		this.registerView = registerview;
	}

	@Override
	public final void onResult(ResponseData responsedata) {

		// Null is checked first because both later branches call methods on the reply.
		if (responsedata == null) {
			DialogHelper.showToast(this.registerView.activity,
					"网络连接可能发生错误，请检查网络！");
		} else if (!responsedata.isError()) {
			ResponseData responsetransnode = responsedata.getSubResponse("trans");
			Map responsemapnode = responsetransnode.getMap("result");
			responsemapnode.get("id").toString();
			String comment = (responsemapnode.get("comment")).toString();
			this.registerView.activity.showShortToast(comment);
		} else {
			DialogHelper.showToast(this.registerView.activity,
					responsedata.getErrorMessage());
		}

	}

}
