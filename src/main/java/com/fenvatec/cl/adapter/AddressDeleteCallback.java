/*
 * Handles the server reply to an address deletion. A null reply shows a toast. When the
 * trans/result id is 0000, the captured map is removed from the adapter's list and the list is
 * redrawn; any other id shows the result comment as a toast.
 */
package com.fenvatec.cl.adapter;

import com.fenvatec.cl.util.DialogHelper;
import com.fenvatec.cl.util.ResponseData;
import com.fenvatec.cl.util.ResultCallback;

import java.util.Map;

/**
 * 删除联系人后，处理回调数据
 */
final class AddressDeleteCallback implements ResultCallback {

	private final Map item;
	private final AddressListAdapter owner;

	AddressDeleteCallback(AddressListAdapter addressListAdapter, Map map) {
		owner = addressListAdapter;
		item = map;
	}

	@Override
	public void onResult(ResponseData responseData) {
		String code, message;

		if (responseData == null) {
			DialogHelper.showToast(owner.activity, "操作异常，请稍后再试！");
			return;
		}

		if (!responseData.isError()) {
			ResponseData subResponse = responseData.getSubResponse("trans");
			Map resultMap = subResponse.getMap("result");

			code = resultMap.get("id").toString();
			message = resultMap.get("comment").toString();
			if (code.equals("0000")) {
				// remove(Object) drops the first entry equal to the captured map, so the row
				// disappears only after the server confirms.
				owner.items.remove(item);
				owner.notifyDataSetChanged();
			} else {
				DialogHelper.showToast(owner.activity, message);
			}
		}
	}
}
