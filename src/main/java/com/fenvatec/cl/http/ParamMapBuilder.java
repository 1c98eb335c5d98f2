package com.fenvatec.cl.http;

import java.util.HashMap;
import java.util.Map;

/**
 * 本工具类把Http请求的参数封装到{@link Map}中。
 */
public final class ParamMapBuilder {
	/**
	 * 构建一个{@link Map}对象
	 * @param url Http请求路径
	 * @param result Http请求的结果
	 * @return 以"url"和"param"为键的{@link Map}
	 */
	public static Map buildParamMap(String url, String result) {
		// The map returned here uses the keys "url" and "param".
		Map map = new HashMap();
		map.put("url", url);
		map.put("param", result);
		return map;
	}
	/**
	 * 构建一个{@link Map}对象
	 * @param url Http请求路径
	 * @param key 发起Http请求时使用的键
	 * @param value 发起Http请求时使用的键值
	 * @return 以"url"、"keys"和"values"为键的{@link Map}
	 */
	public static Map buildArrayParamMap(String url, String[] key,
			String[] value) {
		// The arrays are stored as given, not copied.
		Map map = new HashMap();
		map.put("url", url);
		map.put("keys", key);
		map.put("values", value);
		return map;
	}
}
