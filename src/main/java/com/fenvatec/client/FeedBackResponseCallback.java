/*
 * Turns the server's reply to a feedback submission into a toast on the feedback screen.
 */
package com.fenvatec.client;

import com.fenvatec.cl.util.DialogHelper;
import com.fenvatec.cl.util.ResponseData;
import com.fenvatec.cl.util.ResultCallback;

import java.util.Map;

final class FeedBackResponseCallback implements ResultCallback {

	final FeedBackActivity activity;
	
	FeedBackResponseCallback(FeedBackActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onResult(ResponseData response) {
		// A null reply means nothing usable came back, so a generic retry-later message is shown.
		if (response == null) {
			DialogHelper.showToast(activity, "数据异常，请稍后再试！");
		} else if (!response.isError()) {
			// The outcome sits in the "result" map of the "trans" sub-response; id "0000" means
			// success, any other id shows that map's comment text.
			ResponseData subRes = response.getSubResponse("trans");
			Map result = subRes.getMap("result");
			String resultId = result.get("id").toString();
			String resultMsg = result.get("comment").toString();
			if (resultId.equals("0000")) {
				activity.showLongToast("您的反馈意见已发送成功！");
			} else {
				DialogHelper.showToast(activity, resultMsg);
			}
		} else {
			// Responses flagged as errors show their own error message instead.
			DialogHelper.showToast(activity, response.getErrorMessage());
		}
	}

}
