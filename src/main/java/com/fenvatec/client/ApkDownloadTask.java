/*
 * Downloads an APK in the background behind a horizontal progress dialog and, on success, opens
 * the package installer on the saved file. doInBackground passes the URL params to downloadApk,
 * which checks external storage, fetches the URL with the HTTP client from AppConfig, streams the
 * body into a fresh tempN.apk in the download folder and publishes percent progress. The returned
 * DownloadResult carries a status that onPostExecute reads: on failure it shows a toast and then
 * either re-runs SplashActivity.queryVersion or finishes the activity, depending on retryMode.
 */
package com.fenvatec.client;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import com.fenvatec.cl.util.AppConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;

final class ApkDownloadTask extends AsyncTask {
	private ProgressDialog progressDialog;

	/**
	 * With 1, a failed download goes back to the version query; any other value closes the
	 * activity.
	 */
	private int retryMode = 1;

	final SplashActivity activity;

	public ApkDownloadTask(SplashActivity activity) {
		this.activity = activity;
	}

	private DownloadResult downloadApk(String[] params) {
		DownloadResult result;

		// Status 0 means storage is not mounted, so no request is made.
		if (!(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))) {
			result = new DownloadResult(null, 0);
		} else {
			String url = params[0];
			HttpGet httpGet = new HttpGet(url);
			HttpResponse response = null;
			try {
				// Errors here leave response null, which the next block turns into status 1.
				response = AppConfig.getHttpClient().execute(httpGet);
			} catch (ClientProtocolException e1) {
				e1.printStackTrace();
			} catch (IOException e2) {
				e2.printStackTrace();
			}
			try {
				if (response != null && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					// Called only to create the folder if it is absent; the returned path is not
					// used.
					getDownloadDir();
					File apkFile = getTempApkFile();
					FileOutputStream fos = new FileOutputStream(apkFile);
					InputStream is = response.getEntity().getContent();
					long total = response.getEntity().getContentLength();
					long count = 0;
					byte[] buffer = new byte[1024];
					int number = is.read(buffer);
					while (number > 0) {
						fos.write(buffer, 0, number);
						count += number;
						// Percent of the declared length; e.g. 512 of 2048 bytes gives
						// (512*100)/2048 = 25.
						publishProgress(new Integer[] { (int) ((count * 100) / total) });
						number = is.read(buffer);
					}
					is.close();
					fos.flush();
					fos.close();
					result = new DownloadResult(apkFile, 2);
				} else {
					result = new DownloadResult(null, 1);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				result = new DownloadResult(null, 1);
			} catch (IOException e) {
				e.printStackTrace();
				result = new DownloadResult(null, 1);
			}
		}
		return result;
	}

	private static String getDownloadDir() {
		File downloadDir = new File(Environment.getExternalStorageDirectory().getPath() + AppConfig.getDownloadPath());
		if (!downloadDir.exists()) {
			downloadDir.mkdir();
		}
		return downloadDir.getAbsolutePath();
	}

	private static File getTempApkFile() {
		int index = 0;
		// Probes temp0.apk, temp1.apk and so on until a name is free; if temp0 and temp1 exist it
		// returns temp2.
		File apkFile = new File(getDownloadDir() + "/temp" + index + ".apk");
		while (apkFile.exists()) {
			apkFile = new File(getDownloadDir() + "/temp" + (++index) + ".apk");
		}
		return apkFile;
	}
	@Override
	protected final Object doInBackground(Object[] params) {
		return downloadApk((String[])params);
	}

	@Override
	protected final void onPostExecute(Object result) {
		DownloadResult returnResult = (DownloadResult)result; 
		super.onPostExecute(returnResult);
		progressDialog.dismiss();
		// 0: no usable SD card, 1: network failure, 2: downloaded
		switch (returnResult.getStatus()) {
		case 2:
			Intent apkInstallIntent = new Intent();
			apkInstallIntent.setAction(Intent.ACTION_VIEW);
			// The package-archive MIME type makes ACTION_VIEW resolve to the system installer;
			// NEW_TASK is set because the installer runs as its own task.
			apkInstallIntent.setDataAndType(Uri.fromFile(returnResult.getFile()), "application/vnd.android.package-archive");
			apkInstallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(apkInstallIntent);
			activity.finish();
			break;
		case 0:
			activity.showShortToast("没有sd卡,或当前sd卡不可用,下载失败");
			if (retryMode == 1){
				SplashActivity.queryVersion(activity);
			}
			else {
				activity.finish();
			}
			break;
			
		case 1:
			activity.showShortToast("由于网络问题,下载失败");
			if (retryMode == 1){
				SplashActivity.queryVersion(activity);
			}
			else {
				activity.finish();
			}
			break;
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(activity);
		progressDialog.setTitle("下载中...");
		// The dialog cannot be dismissed by the user, so it stays up until onPostExecute dismisses
		// it.
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.show();
	}

	@Override
	protected final void onProgressUpdate(Object[] values) {
		// The values are the single-element Integer arrays built in downloadApk.
		Integer[] returnValues = (Integer[])values;
		super.onProgressUpdate(returnValues);
		progressDialog.setProgress(returnValues[0]);
	}
}
