/*
 * When a dialog button is clicked, it starts an ApkDownloadTask for the stored url, built with the
 * owner of the VersionCheckCallback; the dialog and which arguments are not used.
 */
package com.fenvatec.cl.views;

import android.content.DialogInterface;

final class DownloadConfirmListener implements DialogInterface.OnClickListener {
	
	private final String url;

	final VersionCheckCallback owner;
	
	DownloadConfirmListener(VersionCheckCallback callback, String path) {
		this.owner = callback;
		this.url = path;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		ApkDownloadTask downloadTask = new ApkDownloadTask(this.owner.owner);
		downloadTask.execute(new String[] { this.url });
	}
}
