/*
 * Pairs keys[i] with values[i] in a HashMap; a repeated key keeps the last value paired with it.
 */
package com.fenvatec.cl.util;

import java.util.HashMap;
import java.util.Map;

public final class KeyValueMaps {

	/**
	 * 把键数组和值数组按下标配对放入一个{@link Map}
	 */
	public static Map of(String[] keys, String[] values) {
		Map map = new HashMap();
		for (int i = 0; i < keys.length; i++) {
			map.put(keys[i], values[i]);
		}
		return map;
	}
}
