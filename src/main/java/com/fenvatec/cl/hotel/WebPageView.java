package com.fenvatec.cl.hotel;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.cl.util.DialogStack;

/**
 * 网页模块视图：布局里的WebView打开 BASE_URL/web/模块.html?参数，
 * 网页的BackTo通过名为"android"的接口调用goBack()回到应用的上一个视图。
 * The root view is tagged with the module name, which InfoShowActivity.onKeyDown reads.
 */
public class WebPageView {

	/** Where the module pages are served; reached through the app's http proxy setting. */
	public static final String BASE_URL = "http://web.travel.example";

	/** 上下文 */
	InfoShowActivity activity;
	private LayoutInflater inflater;
	private View rootView;

	/** params: parameter names and values in turn */
	protected WebPageView(InfoShowActivity activity, int layoutId, int webViewId, String module,
			String... params) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		rootView = inflater.inflate(layoutId, null);
		rootView.setTag(module);
		StringBuilder url = new StringBuilder(BASE_URL).append("/web/").append(module).append(".html");
		// params alternate name and value. An odd count throws ArrayIndexOutOfBoundsException on
		// the last name. Only values are encoded; for example, ("memberCode", "A1") gives
		// ?memberCode=A1.
		for (int i = 0; i < params.length; i += 2) {
			url.append(i == 0 ? "?" : "&").append(params[i]).append("=").append(Uri.encode(params[i + 1]));
		}
		WebView webView = (WebView) rootView.findViewById(webViewId);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// a browser.
		webView.setWebViewClient(new WebViewClient());
		// Registered before loadUrl, so the first page load already sees the "android" object.
		webView.addJavascriptInterface(this, "android");
		webView.loadUrl(url.toString());
	}

	public View getView() {
		return rootView;
	}

	/** 网页返回应用：显示上一个视图，没有时关闭页面 */
	@JavascriptInterface
	public void goBack() {
		// JavaScript calls arrive off the UI thread, so the stack and view changes are posted to
		// the UI thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// This view is popped first. If nothing is left beneath it, the activity is
				// closed.
				DialogStack.pop();
				View top = DialogStack.peek();
				if (top != null) {
					activity.updateContentContainerFromLeft(top);
				} else {
					activity.close();
				}
			}
		});
	}
}
