/*
 * Holds process-wide state in static fields: the signed-in user's details and session token, a
 * login flag, reward and card values, cached lookup lists and maps for airlines, question groups
 * and areas, a few fixed constants, and one shared HTTP client. Callers store values through the
 * setters and read them anywhere through the getters. Nothing synchronizes these fields, so a
 * reader sees whatever the last setter stored. Every other String, List and Map field stays null
 * until its setter runs. getHttpClient builds its client on first use and then hands the same
 * instance to every caller.
 */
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

	private static String mobile;
	private static String userToken;
	private static String userId;
	private static String contactName;
	private static String contactPhone;
	private static String totalReward;
	private static String payReward;
	private static String cardId;
	private static boolean loggedIn;
	private static String userName;
	private static List airlineNames;
	private static List questionGroups;
	private static DefaultHttpClient httpClient;
	/**
	 * Starts as an empty string rather than null, so getMemberCorpId returns a non-null value
	 * before any setter runs.
	 */
	private static String memberCorpId="";

	/**
	 * These four fields are public and also have setters, so code may assign them directly; both
	 * routes write the same static field.
	 */
	public static List areaList;
	public static Map cityMap;
	public static List provinceList;
	public static Map districtMap;

	public AppConfig() {
	}

	public static String getMemberCorpId() {
		return memberCorpId;
	}

	public static void setMemberCorpId(String memberCorpId) {
		AppConfig.memberCorpId = memberCorpId;
	}
	
	public static void setAirlineNames(List airlineNames) {
		AppConfig.airlineNames = airlineNames;
	}

	public static void setQuestionGroups(List questionGroups) {
		AppConfig.questionGroups = questionGroups;
	}

	public static void setAreaList(List areaList) {
		AppConfig.areaList = areaList;
	}

	public static void setCityMap(Map cityMap) {
		AppConfig.cityMap = cityMap;
	}

	public static void setDistrictMap(Map districtMap) {
		AppConfig.districtMap = districtMap;
	}

	public static void setProvinceList(List provinceList) {
		AppConfig.provinceList = provinceList;
	}

	public static String getContactPhone() {
		return contactPhone;
	}

	/**
	 * Returns a fixed constant, the same one getCid returns; no setter changes it.
	 */
	public static String getCorpId() {
		return "CZZ259";
	}

	public static String getCid() {
		return "CZZ259";
	}

	public static String getContactName() {
		return contactName;
	}

	public static String getTotalReward() {
		return totalReward;
	}

	public static String getPayReward() {
		return payReward;
	}

	public static void setUserName(String userName) {
		AppConfig.userName = userName;
	}

	public static String getUserName() {
		return userName;
	}

	public static String getCardId() {
		return cardId;
	}

	public static void setUserToken(String userToken) {
		AppConfig.userToken = userToken;
	}

	public static String getMobile() {
		return mobile;
	}

	public static String getUserToken() {
		return userToken;
	}

	public static void setMobile(String mobile) {
		AppConfig.mobile = mobile;
	}

	public static void setContactPhone(String contactPhone) {
		AppConfig.contactPhone = contactPhone;
	}

	public static void setCardId(String cardId) {
		AppConfig.cardId = cardId;
	}

	public static void setLoggedIn(boolean loggedIn) {
		AppConfig.loggedIn = loggedIn;
	}

	public static void setUserId(String userId) {
		AppConfig.userId = userId;
	}

	//判断用户是否已登录
	public static boolean isLoggedIn() {
		// Reflects only the last setLoggedIn call and is false by default; it does not look at
		// userToken or any server state.
		return loggedIn;
	}

	public static String getUserId() {
		return userId;
	}

	public static void setPayReward(String payReward) {
		AppConfig.payReward = payReward;
	}

	public static String getAppPackage() {
		return "com.coolinsoft.cb.android.cb";
	}

	public static void setTotalReward(String totalReward) {
		AppConfig.totalReward = totalReward;
	}

	public static void setContactName(String contactName) {
		AppConfig.contactName = contactName;
	}

	public static String getDownloadPath() {
		return "/tj";
	}

	public static List getAirlineNames() {
		return airlineNames;
	}

	public static List getQuestionGroups() {
		return questionGroups;
	}

	public static List getAreaList() {
		return areaList;
	}

	public static List getProvinceList() {
		return provinceList;
	}
	
	public static Map getCityMap() {
		return cityMap;
	}
	
	public static Map getDistrictMap() {
		return districtMap;
	}

	/**
	 * The client is built on the first call and reused afterwards. The pool allows at most 100
	 * connections in total, connect and socket-read timeouts are both 30 000 ms, and requests use
	 * HTTP/1.1. Only the http scheme on port 80 is registered, so the client serves plain http
	 * URLs only. The thread-safe connection manager lets several threads share this one client.
	 */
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
