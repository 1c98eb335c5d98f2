package com.fenvatec.cl.util;

import java.net.ProxySelector;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpVersion;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

public  final class AppConfig {

	private static String sessionKey;
	private static String userToken;
	private static String deviceId;
	private static String apiVersion;
	private static String serverHost;
	private static String channelCode;
	private static String appVersion;
	private static String appCode;
	private static boolean loggedIn;
	private static String userName;
	private static List historyList;
	private static List favoriteList;
	private static DefaultHttpClient httpClient;
	private static String urlPrefix="";

	public static List primaryList;
	public static Map primaryMap;
	public static List secondaryList;
	public static Map secondaryMap;

	public AppConfig() {
	}

	public static String getUrlPrefix() {
		return urlPrefix;
	}

	public static void setUrlPrefix(String urlPrefix) {
		AppConfig.urlPrefix = urlPrefix;
	}
	
	public static void setHistoryList(List paramList) {
		historyList = paramList;
	}

	public static void setFavoriteList(List paramList) {
		favoriteList = paramList;
	}

	public static void setPrimaryList(List paramList) {
		primaryList = paramList;
	}

	public static void setPrimaryMap(Map paramList) {
		primaryMap = paramList;
	}

	public static void setSecondaryMap(Map paramList) {
		secondaryMap = paramList;
	}

	public static void setSecondaryList(List paramList) {
		secondaryList = paramList;
	}

	public static String getServerHost() {
		return serverHost;
	}

	public static String getFixedCode() {
		return "CZZ259";
	}

	public static String getFixedKey() {
		return "CZZ259";
	}

	public static String getApiVersion() {
		return apiVersion;
	}

	public static String getChannelCode() {
		return channelCode;
	}

	public static String getAppVersion() {
		return appVersion;
	}

	public static void setUserName(String userName) {
		AppConfig.userName = userName;
	}

	public static String getUserName() {
		return userName;
	}

	public static String getAppCode() {
		return appCode;
	}

	public static void setUserToken(String userToken) {
		AppConfig.userToken = userToken;
	}

	public static String getSessionKey() {
		return sessionKey;
	}

	public static String getUserToken() {
		return userToken;
	}

	public static void setSessionKey(String sessionKey) {
		AppConfig.sessionKey = sessionKey;
	}

	public static void setServerHost(String serverHost) {
		AppConfig.serverHost = serverHost;
	}

	public static void setAppCode(String appCode) {
		AppConfig.appCode = appCode;
	}

	public static void setLoggedIn(boolean loggedIn) {
		AppConfig.loggedIn = loggedIn;
	}

	public static void setDeviceId(String deviceId) {
		AppConfig.deviceId = deviceId;
	}

	//判断用户是否已登录
	public static boolean isLoggedIn() {
		return loggedIn;
	}

	public static String getDeviceId() {
		return deviceId;
	}

	public static void setAppVersion(String appVersion) {
		AppConfig.appVersion = appVersion;
	}

	public static String getAppPackage() {
		return "com.coolinsoft.cb.android.cb";
	}

	public static void setChannelCode(String channelCode) {
		AppConfig.channelCode = channelCode;
	}

	public static void setApiVersion(String apiVersion) {
		AppConfig.apiVersion = apiVersion;
	}

	public static String getReportPath() {
		return "/tj";
	}

	public static List getHistoryList() {
		return historyList;
	}

	public static List getFavoriteList() {
		return favoriteList;
	}

	public static List getPrimaryList() {
		return primaryList;
	}

	public static List getSecondaryList() {
		return secondaryList;
	}
	
	public static Map getPrimaryMap() {
		return primaryMap;
	}
	
	public static Map getSecondaryMap() {
		return secondaryMap;
	}

	public static DefaultHttpClient getHttpClient() {
		if (httpClient == null) {
			httpClient = new DefaultHttpClient();
			BasicHttpParams httpParameters = new BasicHttpParams();
			ConnManagerParams.setMaxTotalConnections(httpParameters, 100);
			HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
			HttpConnectionParams.setSoTimeout(httpParameters, 30000);
			HttpProtocolParams.setVersion(httpParameters, HttpVersion.HTTP_1_1);
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			ThreadSafeClientConnManager clientConnectionManager = new ThreadSafeClientConnManager(
					httpParameters, schemeRegistry);
			httpClient = new DefaultHttpClient(clientConnectionManager,
					httpParameters);
			// Routes through the JVM's proxy setting (http.proxyHost/http.proxyPort), as URLConnection does.
			httpClient.setRoutePlanner(new ProxySelectorRoutePlanner(schemeRegistry, ProxySelector.getDefault()));
		}
		return httpClient;
	}
}
