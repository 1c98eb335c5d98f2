/*
 * Reads a map value as a list: null gives an empty list and a List is returned as is. Any other
 * value is cast to Map and wrapped, throwing ClassCastException if it is not a Map.
 */
package com.fenvatec.cl.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ResponseListReader {
	private Map data;

	public ResponseListReader(Map data) {
		this.data = data;
	}

	@SuppressWarnings("unchecked") 
	public final List getList(String key) {
		Object value = this.data.get(key);
		List list;
		if (value == null) {
			list = new ArrayList();
		} else if (value instanceof List) {
			list = (List) value;
		} else {
			list = new ArrayList();
			list.add((Map) value);
		}
		return list;
		
	}

}
