/*
 * Sends a POST with java.net.URLConnection and returns the whole reply body as one string. post
 * only forwards to doPost, which writes the parameter string as the request body and then reads
 * the response line by line.
 */
package com.fenvatec.cl.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;

/**
 * 本类负责发送POST请求
 */

public final class HttpPoster {

	public static String post(String url, String param) throws IOException {
		return doPost(url, param);
	}

	/**
	 * 向指定URL发送POST方法的请求
	 * @param url 发送请求的URL
	 * @param param 请求参数
	 * @return 所代表远程资源的响应结果
	 */
	private static String doPost(String url, String param) throws IOException {
		PrintWriter out = null;
		BufferedReader in = null;
		String result = "";
		try {
			URL realUrl = new URL(url);
			URLConnection conn = realUrl.openConnection();
			// 设置通用的请求属性
			conn.setRequestProperty("accept", "*/*");
			conn.setRequestProperty("connection", "Keep-Alive");
			conn.setRequestProperty("user-agent",
					"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
			// Both connecting and reading give up after 30 seconds, which reaches the caller as an
			// IOException.
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			// 发送POST请求必须设置如下两行
			conn.setDoOutput(true);
			conn.setDoInput(true);
			// 获取URLConnection对象对应的输出流
			out = new PrintWriter(conn.getOutputStream());
			// 发送请求参数
			out.print(param);
			// flush输出流的缓冲
			out.flush();
			// 定义BufferedReader输入流来读取URL的响应
			in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			String line;
			while ((line = in.readLine()) != null) {
				// Every line gets a leading newline, so the reply lines "a" and "b" become
				// "\na\nb", and an empty body returns "".
				result += "\n" + line;
			}
		} finally {
			// Errors from closing are dropped so they cannot replace an exception thrown by the
			// request itself.
			try {
				if (out != null) {
					out.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (IOException ex) {
			}
		}
		return result;
	}
}
