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
		Object localObject1 = this.data.get(key);
		List localObject2;
		if (localObject1 == null) {
			localObject2 = new ArrayList();
		} else if (localObject1 instanceof List) {
			localObject2 = (List) localObject1;
		} else {
			localObject2 = new ArrayList();
			localObject2.add((Map) localObject1);
		}
		return localObject2;
		
	}

}
