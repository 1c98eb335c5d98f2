/*
 * Runs one HTTP GET through the shared client from AppConfig and wraps the outcome in an
 * HttpResult. It first checks that at least one network reports CONNECTED. When keys are given, it
 * then appends a signed query from UrlSigner to the URL before sending. Every failure path returns
 * a status constant with a null stream. A 200 reply returns the body stream positioned at its
 * first '<', otherwise unread.
 */
package com.fenvatec.cl.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.fenvatec.cl.util.AppConfig;

import java.io.IOException;
import java.io.PushbackInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;

/**
 * 负责Http网络请求并处理错误码。
 * 
 * 
 */

public final class HttpFetcher {

	/**
	 * Http请求的抓取方法，键不为空时会同时进行签名。
	 * 
	 * @param context
	 *            本应用程序的上下文
	 * @param url
	 *            请求的资源路径
	 * @param key
	 *            请求时使用的键
	 * @param value
	 *            请求时使用的键值
	 * @param isSort
	 *            是否进行排序
	 * @param charSet
	 *            使用的字符集
	 * @return 返回一个用来接收Http请求结果的{@link HttpResult}对象。
	 */
	public static HttpResult fetch(Context context, String url,
			String[] key, String[] value, boolean isSort, String charSet) {
		// Stays false when the connectivity service is missing, the network array is null or
		// empty, or no network is CONNECTED.
		boolean connected = false;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		HttpResult result = null;
		NetworkInfo[] infos;
		if (cm == null) {
			connected = false;
		} else if ((infos = cm.getAllNetworkInfo()) != null) {
			int i = 0;
			// Stops at the first connected network, so later entries are never inspected.
			do {
				if (i >= infos.length) {
					break;
				}
				if (infos[i].getState() == android.net.NetworkInfo.State.CONNECTED) {
					connected = true;
					break;
				}
				i++;
			} while (true);
		}
		if(connected == false){
			//无可用网络连接
			result = new HttpResult(HttpResult.NET_UNAVAILABLE, null);
			Log.v("net", "没有可用网络连接");
			return result;
		}
		// 将使用的键和键值对进行组装，以进行加签操作
		if (key != null)
			url += UrlSigner.buildSignedQuery(key, value, isSort, charSet);
		// 设置Http连接请求
		Log.i("net", "URL请求串：" + url);
		// The URL already carries every parameter and the Sign value, so a GET with no body is
		// enough.
		HttpGet request = new HttpGet(url);
		HttpResponse response = null;
		try {
			response = AppConfig.getHttpClient().execute(request);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			//client协议问题
			result = new HttpResult(HttpResult.CLIENT_PROTOCOL_ERROR, null);
			Log.v("net", "ClientProtocolException");
			return result;
		} catch (IOException e) {
			e.printStackTrace();
			//连接超时
			result = new HttpResult(HttpResult.CONNECTION_TIME_OUT, null);
			Log.v("net", "连接超时");
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			//其他原因
			result = new HttpResult(HttpResult.OTHER_ERROR, null);
			Log.v("net", "其他原因");
			return result;
		}
		// The decoded URL is only logged, so an unknown charset name here does not affect the
		// request, which has already completed.
		try {
			Log.v("url", URLDecoder.decode(url, charSet));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Any status other than 200, including redirects and 204, becomes UNKNOWN with no stream.
		int result_code = response.getStatusLine().getStatusCode();
		if (result_code != 200) {
			result = new HttpResult(HttpResult.UNKNOWN, null);
			Log.v("net", "response返回码是：" + result_code);
		} else {
			// 跳过第一个'<'之前的内容
			PushbackInputStream stream = null;
			try {
				stream = new PushbackInputStream(response.getEntity()
						.getContent());
				// Discards bytes until the first '<'; for a body of "  <r/>" the two spaces are
				// consumed and read returns '<'.
				int first = stream.read();
				while (first != '<' && first != -1) {
					first = stream.read();
				}
				if (first != -1) {
					// Pushing the '<' back lets the XML parser see the document start; a body with
					// no '<' leaves the stream at its end.
					stream.unread(first);
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
				return new HttpResult(HttpResult.OTHER_ERROR, null);
			} catch (IOException e) {
				e.printStackTrace();
				return new HttpResult(HttpResult.CONNECTION_TIME_OUT, null);
			}
			// A failed read ends above as the request's own failures do; the caller must close
			// the stream.
			result = new HttpResult(HttpResult.SUCCESS, stream);
		}
		return result;
	}
}
