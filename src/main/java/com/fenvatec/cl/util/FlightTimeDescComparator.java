package com.fenvatec.cl.util;

import java.util.Comparator;
import java.util.Map;

public final class FlightTimeDescComparator implements Comparator {

	@Override
	public final int compare(Object o1, Object o2) {
		int flage = 0;
		Map map1 = (Map) o1;
		Map map2 = (Map) o2;
		int orderComa1 = Integer.parseInt(map1.get("depart").toString());
		int orderComa2 = Integer.parseInt(map2.get("depart").toString());
		if (orderComa1 - orderComa2 > 0) {
			flage = -1;
		} else if (orderComa1 - orderComa2 == 0) {

		} else if (orderComa1 - orderComa2 < 0) {
			flage = 1;
		}
		return flage;
	}

}
