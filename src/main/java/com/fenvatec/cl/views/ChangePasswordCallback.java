/*
 * Receives the server reply to a password change for ModifyPayPasswordView and reports the outcome
 * by toast; on success it also replaces the content area with a newly built UcenterLoggedView.
 */
package com.fenvatec.cl.views;

import com.fenvatec.cl.util.DialogHelper;
import com.fenvatec.cl.util.ResponseData;
import com.fenvatec.cl.util.ResultCallback;

import java.util.Map;

final class ChangePasswordCallback implements ResultCallback {

	ChangePasswordCallback(ModifyPayPasswordView view) {
		this.owner = view;
	}
	
	final ModifyPayPasswordView owner;
	
	@Override
	public final void onResult(ResponseData responseData) {
		if (responseData == null) {
			DialogHelper.showToast(this.owner.activity, "数据查询异常，请稍后再试！");
			return;
		}
		
		if (!responseData.isError()) {
			// The result map under trans must hold both id and comment, because toString is called
			// on each before the id is tested.
			Map trans = responseData.getSubResponse("trans").getMap("result");
			String id = trans.get("id").toString();
			String msg = trans.get("comment").toString();
			// Only id "0000" takes the success branch; any other id shows the server's comment
			// text instead.
			if(id.equals("0000")){
				DialogHelper.showToast(owner.activity,"修改密码成功!");
				this.owner.activity.updateContentContainer(new UcenterLoggedView(this.owner.activity).createView());
			}else{
				DialogHelper.showToast(owner.activity, msg);
			}
			return;
		}
		DialogHelper.showToast(this.owner.activity, responseData.getErrorMessage());
	}
	
}
