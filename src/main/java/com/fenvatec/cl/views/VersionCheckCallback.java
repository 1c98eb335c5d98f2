/*
 * Handles the version-check response for the about screen. A null response, an error, or a result
 * id other than "0000" each show a toast. On success, the server's version number is compared with
 * the installed one: a higher server number opens an update dialog, and otherwise a toast says the
 * app is current.
 */
package com.fenvatec.cl.views;

import android.app.AlertDialog;
import android.text.Html;

import com.fenvatec.cl.util.DialogHelper;
import com.fenvatec.cl.util.ResponseData;
import com.fenvatec.cl.util.ResultCallback;

final class VersionCheckCallback implements ResultCallback {
	final AboutUsView owner;

	VersionCheckCallback(AboutUsView aboutUsView) {
		owner = aboutUsView;
	}

	@Override
	public final void onResult(ResponseData response) {
		if (response == null) {
			DialogHelper.showToast(owner.activity, "未检测到版本信息！");
		} else if (response.isError()) {
			DialogHelper.showToast(owner.activity, response.getErrorMessage());
		} else if (!response.getSubResponse("trans").getSubResponse("result").getString("id").equals("0000")) {
			DialogHelper.showToast(owner.activity, response.getSubResponse("trans").getSubResponse("result").getString("comment"));
		} else {
			// vid must be numeric text or parseInt throws; updatemess is rendered as HTML in the
			// dialog.
			int versionId = Integer.parseInt(response.getSubResponse("trans").getSubResponse("query_version_res").getString("vid"));
			String updateMessage = response.getSubResponse("trans").getSubResponse("query_version_res").getString("updatemess");
			String downloadUrl = response.getSubResponse("trans").getSubResponse("query_version_res").getString("downurl");
			int currentVersion = owner.getVersionCode();
			// For example, installed 5 and server 7 open the dialog with the download and cancel
			// listeners, while installed 7 and server 7 give the up-to-date toast; the two
			// conditions are complementary, so exactly one branch runs.
			if (currentVersion < versionId) {
				new AlertDialog.Builder(owner.activity).setTitle("建议版本更新").setMessage(Html.fromHtml(updateMessage)).setPositiveButton("确定", new DownloadConfirmListener(this, downloadUrl)).setNegativeButton("取消", new UpdateCancelListener(this)).show();
			}
			if (currentVersion >= versionId) {
				DialogHelper.showToast(owner.activity, "当前已经是最新版本");
			}
		}
	}
}
