/*
 * Reports the result of a send request for ModifyPayPasswordView. A null or error response shows a
 * toast, and id "0000" under trans/result shows a short 发送成功 toast. Any other id returns without
 * telling the user anything.
 */
package com.fenvatec.cl.views;

import com.fenvatec.cl.util.DialogHelper;
import com.fenvatec.cl.util.ResponseData;
import com.fenvatec.cl.util.ResultCallback;

import java.util.Map;

final class SendResultCallback implements ResultCallback {

	final ModifyPayPasswordView owner;
	
	SendResultCallback(ModifyPayPasswordView view) {
		this.owner = view;
	}
	
	@Override
	public final void onResult(ResponseData responseData) {
		if (responseData == null) {
			DialogHelper.showToast(this.owner.activity, "数据查询异常，请稍后再试！");
			return;
		}
		
		if (!responseData.isError()) {
			Map trans = responseData.getSubResponse("trans").getMap("result");
			if (trans.get("id").toString().equals("0000")){
				owner.activity.showShortToast("发送成功");
			}
			return;
		}
		DialogHelper.showToast(this.owner.activity, responseData.getErrorMessage());
	}
}
