package com.fenvatec.cl.util;

import java.util.Comparator;
import java.util.Map;

public final class FlightPriceDescComparator implements Comparator {

	@Override
	public final int compare(Object o1, Object o2) {
		int flage = 0;
		Map map1 = (Map) o1;
		Map map2 = (Map) o2;
		double orderComa1 = Double.parseDouble(map1.get("sortprice").toString());
		double orderComa2 = Double.parseDouble(map2.get("sortprice").toString());
		if (orderComa1 - orderComa2 > 0) {
			flage = -1;
		} else if (orderComa1 - orderComa2 == 0) {

		} else if (orderComa1 - orderComa2 < 0) {
			flage = 1;
		}
		return flage;
	}

}
