/*
 * Posts a parameter string to a URL off the main thread through HttpPoster, parses a non-empty
 * reply with XmlPathParser, and passes the result to the ResultCallback on the main thread. Unlike
 * HttpRequestTask, it has no status codes or toasts: an exception or an empty reply reaches the
 * callback as null. The progress dialog follows the same show and hide rules as in
 * HttpRequestTask.
 */
package com.fenvatec.cl.util;

import android.os.AsyncTask;
import android.util.Log;

import com.fenvatec.client.BaseActivity;
import com.fenvatec.cl.http.HttpPoster;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 参数网络请求异步任务类
 * 此类提供了执行HTTP请求后处理进度条等其他操作，并通过
 * ResultCallback回调结果
 * 
 *
 */
public final class ParamRequestTask extends AsyncTask {
	/**
	 * 发送网络请求的activity
	 */
	private BaseActivity activity;

	/**
	 * 是否在网络请求时显示进度对话框
	 */
	private boolean showProgress;

	/**
	 * 网络请求时进度条显示的信息
	 */
	private String progressMessage;

	/**
	 * 标志位，构造时固定为true
	 */
	private boolean parseEnabled;

	/**
	 * 标志位，构造时固定为true
	 */
	private boolean dialogEnabled;

	/**
	 * 网络请求成功后的结果回调接口
	 */
	private ResultCallback callback;

	/**
	 * 字符集编码（默认GB2312）
	 */
	private String charset;

	public ParamRequestTask(BaseActivity activity, boolean showProgress,
			String progressMessage, ResultCallback callback) {
		super();
		this.activity = activity;
		this.showProgress = showProgress;
		this.progressMessage = progressMessage;
		this.parseEnabled = true;
		this.dialogEnabled = true;
		this.callback = callback;
		this.charset = "GB2312";
	}

	/**
	 * 真正执行网络请求的方法，并把请求结果封装成map返回
	 * 
	 * @param params 第一个元素为包含url和param的参数map
	 * @return 含有data项的结果map，请求失败或返回为空时为null
	 * 
	 */
	private static Map requestAndParse(Map... params) {
		// Expects the first map to hold the url and param strings; because doInBackground casts
		// its varargs to Map[], execute must be given a Map array.
		final Map mapParams = params[0];
		String urlString = (String) mapParams.get("url");
		String paramString = (String) mapParams.get("param");
		String resultString;
		try {
			resultString = HttpPoster.post(urlString, paramString);
			Map responseMap = null;

			// A null or empty reply gives a null result, the same as a failed request.
			if (resultString != null && !resultString.equals("")) {
				Log.i("网络请求返回的原始串", resultString);
				// All line feeds are removed, including any inside text values, before the string
				// is turned into bytes.
				String s = resultString.replace("\n", "");
				// getBytes() encodes with the platform default charset, and the XML parser then
				// reads those bytes.
				InputStream stream = new ByteArrayInputStream(s.getBytes());
				responseMap = new HashMap();
				responseMap.put("data", new ResponseData(XmlPathParser.parseXml(stream)));
			}
			return responseMap;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return requestAndParse((Map[]) params);
	}

	@Override
	protected final void onPostExecute(Object result) {
		Map map = (Map) result;

		super.onPostExecute(map);
		if (showProgress) {
			activity.dismissProgress();
		}
		// The callback runs in both branches, so callers must handle a null ResponseData.
		if (map != null) {
			ResponseData response = (ResponseData) map.get("data");
			if (callback != null) {
				callback.onResult(response);
			}
		} else {
			if (callback != null) {
				callback.onResult(null);
			}
		}

	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		if (showProgress && progressMessage != null) {
			activity.showProgress(progressMessage);
		}
	}

}
