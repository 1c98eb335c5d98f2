/*
 * Orders flight maps by descending sortprice, parsed as a double: the larger price returns -1, so
 * 1200.0 sorts before 580.0, and equal prices compare as 0.
 */
package com.fenvatec.cl.util;

import java.util.Comparator;
import java.util.Map;

public final class FlightPriceDescComparator implements Comparator {

	@Override
	public final int compare(Object o1, Object o2) {
		int result = 0;
		Map map1 = (Map) o1;
		Map map2 = (Map) o2;
		double price1 = Double.parseDouble(map1.get("sortprice").toString());
		double price2 = Double.parseDouble(map2.get("sortprice").toString());
		if (price1 - price2 > 0) {
			result = -1;
		} else if (price1 - price2 == 0) {

		} else if (price1 - price2 < 0) {
			result = 1;
		}
		return result;
	}

}
