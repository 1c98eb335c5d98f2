/*
 * Pairs a status code from the constants below with a response body stream. HttpFetcher sets the
 * stream only for SUCCESS, and every other status comes with null. Neither value can change after
 * construction.
 */
package com.fenvatec.cl.http;

import java.io.InputStream;

/**
 * 负责接收Http请求的结果。
 */

public final class HttpResult {

	/**
	 * 没有可用网络
	 */
	public static final int NET_UNAVAILABLE = 1;
	/**
	 * 连接超时
	 */
	public static final int CONNECTION_TIME_OUT = 2;
	/**
	 * response返回值不是200
	 */
	public static final int UNKNOWN = 3;
	/**
	 * client协议问题
	 */
	public static final int CLIENT_PROTOCOL_ERROR = 4;
	/**
	 * 其他问题
	 */
	public static final int OTHER_ERROR = 5;
	/**
	 * 一次Http请求成功
	 */
	public static final int SUCCESS = 0;
	private int statusCode;
	private InputStream stream;

	public HttpResult(int status, InputStream result) {
		this.statusCode = status;
		this.stream = result;
	}

	public int getStatusCode() {
		return this.statusCode;
	}
	
	public InputStream getStream() {
		return this.stream;
	}
}
