/*
 * Runs one HTTP request off the main thread and reports back on it. onPreExecute may show the
 * activity's progress dialog, and doInBackground fetches through HttpFetcher and parses any
 * response stream with XmlPathParser. onPostExecute hides the progress dialog and routes by status
 * code. Only SUCCESS reaches the ResultCallback, while the three listed error statuses can show a
 * short toast instead. sortParams is always true and charset always GB2312, and both are passed on
 * to fetch.
 */
package com.fenvatec.cl.util;

import android.os.AsyncTask;

import com.fenvatec.client.BaseActivity;
import com.fenvatec.client.R;
import com.fenvatec.cl.http.HttpFetcher;
import com.fenvatec.cl.http.HttpResult;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * HTTP请求异步任务类
 * 此类提供了执行HTTP请求后处理进度条和展示错误消息等其他操作，并通过
 * ResultCallback回调结果
 * 
 *
 */
public final class HttpRequestTask extends AsyncTask {

	/**
	 * 发送网络请求的activity
	 */
	private BaseActivity activity;
	/**
	 * 是否在网络请求时显示进度对话框
	 */
	private boolean showProgress;

	/**
	 * 进度条显示信息字符串
	 */
	private String progressMessage;

	/**
	 * 是否对签名的键值对排序，固定为true
	 */
	private boolean sortParams;

	/**
	 * 是否显示错误信息
	 */
	private boolean showErrorToast;

	/**
	 * 网络请求成功后的结果回调接口
	 */
	private ResultCallback callback;

	/**
	 * 字符集编码（默认GB2312）
	 */
	private String charset;

	public HttpRequestTask(BaseActivity activity, boolean showProgress,
			String progressMessage, boolean showErrorToast,
			ResultCallback callback) {
		super();
		this.activity = activity;
		this.showProgress = showProgress;
		this.progressMessage = progressMessage;
		this.sortParams = true;
		this.showErrorToast = showErrorToast;
		this.callback = callback;
		this.charset = "GB2312";
	}

	/**
	 * 在此方法中执行网络请求并解析结果
	 */
	@Override
	protected final Object doInBackground(Object... params) {
		// execute must be given a Map array (for example new Map[] {request}), because the varargs
		// array is cast to Map[]. Only the first map is used; it holds url plus keys and values,
		// the last two as String arrays.
		Map mapParams = ((Map[]) params)[0];
		String urlString = (String) mapParams.get("url");
		String[] keysArray = (String[]) mapParams.get("keys");
		String[] valuesArray = (String[]) mapParams.get("values");

		// fetch receives the activity, the request parts and the two fixed settings; its
		// HttpResult supplies a status code and possibly a stream.
		HttpResult httpResult = HttpFetcher.fetch(activity, urlString,
				keysArray, valuesArray, sortParams, charset);

		int statusInt = httpResult.getStatusCode();
		InputStream streamObj = httpResult.getStream();
		Map valueMap = new HashMap();
		// The status is autoboxed to an Integer, which the switch in onPostExecute unboxes.
		valueMap.put("status", statusInt);
		// With a null stream there is no data entry, so a SUCCESS result can still hand a null
		// ResponseData to the callback.
		if (streamObj != null) {
			valueMap.put("data", new ResponseData(XmlPathParser.parseXml(streamObj)));
		}
		return valueMap;
	}

	/**
	 * 网络请求完毕后获得数据结果，在此方法中不仅进行数据操作，还会根据运行情况展示错误消息
	 * 并对加载进度对话框作操作
	 */
	@Override
	protected final void onPostExecute(Object result) {
		Map map = (Map) result;
		super.onPostExecute(map);
		// Dismissal depends only on showProgress, while onPreExecute also needed a non-null
		// progressMessage to show the dialog.
		if (showProgress) {
			activity.dismissProgress();
		}
		// Status codes other than the four cases below do nothing, and the callback is not called
		// for them.
		switch ((Integer)map.get("status")) {
		case HttpResult.SUCCESS:
		  ResponseData data = (ResponseData) map.get("data");
			if (callback != null) {
				callback.onResult(data);
			}
			break;
		case HttpResult.NET_UNAVAILABLE:
			if (showErrorToast) {
				activity.showShortToast(R.string.no_avaliable_network);
			}
			break;
		case HttpResult.CONNECTION_TIME_OUT:
			if (showErrorToast) {
				activity.showShortToast(R.string.connect_time_out);
			}
			break;
		case HttpResult.OTHER_ERROR:
			if (showErrorToast) {
				activity.showShortToast(R.string.net_error_unknown_reason);
			}
			break;
		}
	}

	/**
	 * 网络请求是预处理操作，在此方法中将通过进度条来显示网络请求状态
	 */
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		if (showProgress && progressMessage != null) {
			activity.showProgress(progressMessage);
		}
	}

}
