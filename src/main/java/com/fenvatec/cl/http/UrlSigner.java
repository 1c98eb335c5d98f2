/*
 * Builds the query string for a signed GET. The key=value pairs, optionally sorted, are joined
 * with '&', suffixed with a fixed string and passed to CryptoUtil.md5. The resulting hash is
 * appended as a Sign parameter after the URL-encoded pairs.
 */
package com.fenvatec.cl.http;

import android.util.Log;

import com.fenvatec.cl.util.CryptoUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * 生成带签名的Url请求串
 */
public final class UrlSigner {

	/**
	 * 编译Url请求串，使得其符合查询和验签的需求
	 * @param key 使用的键
	 * @param value 使用的键值
	 * @param isSort 是否进行键值对排序
	 * @param charSet 收发时的编码
	 * @return 返回编译后，可用于Http请求的字符串
	 */
	public static String buildSignedQuery(String[] key, String[] value,
			boolean isSort, String charSet) {
		StringBuffer cutomQueryBuffer = new StringBuffer();
		ArrayList tempList = new ArrayList();
		// value must be at least as long as key; an empty key array makes the deleteCharAt below
		// fail with index -1.
		for (int i = 0; i < key.length; ++i) {
			tempList.add(key[i] + "=" + value[i]);
		}
		// Sorting compares whole "key=value" strings, so "a=2" precedes "b=1"; the query built
		// below keeps the caller's order.
		if (isSort) {
			Collections.sort(tempList);
		}
		Iterator iterator = tempList.iterator();
		while (iterator.hasNext()) {
			Object object;
			object = iterator.next();
			cutomQueryBuffer.append((String) object).append("&");
		}
		cutomQueryBuffer.deleteCharAt(cutomQueryBuffer.length() - 1);
		String dataTobeSigned = cutomQueryBuffer.toString();
		String signValue = CryptoUtil.md5(dataTobeSigned
				+ "SIGN_KEY_PLACEHOLDER");
		Log.v("sign", "待签名数据是：" + cutomQueryBuffer.toString());
		Log.v("sign", "待签名数据signValue是：" + signValue);
		StringBuffer finalQueryBuffer = new StringBuffer();
		finalQueryBuffer.append("?");
		// Values are signed raw but sent URL-encoded, so "a b" is signed as "a b" and sent as
		// "a+b"; keys are sent unencoded.
		for (int i = 0; i < key.length; i++) {
			try {
				finalQueryBuffer.append(key[i] + "="
						+ URLEncoder.encode(value[i], charSet) + "&");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		try {
			finalQueryBuffer.append("Sign=" + URLEncoder.encode(signValue, charSet));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return finalQueryBuffer.toString();
	}
}
