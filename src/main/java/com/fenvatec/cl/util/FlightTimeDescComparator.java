/*
 * Orders maps by descending depart value parsed as an int: the larger value returns -1, so 1415
 * sorts before 830, and equal values compare as 0.
 */
package com.fenvatec.cl.util;

import java.util.Comparator;
import java.util.Map;

public final class FlightTimeDescComparator implements Comparator {

	@Override
	public final int compare(Object o1, Object o2) {
		int result = 0;
		Map map1 = (Map) o1;
		Map map2 = (Map) o2;
		int depart1 = Integer.parseInt(map1.get("depart").toString());
		int depart2 = Integer.parseInt(map2.get("depart").toString());
		if (depart1 - depart2 > 0) {
			result = -1;
		} else if (depart1 - depart2 == 0) {

		} else if (depart1 - depart2 < 0) {
			result = 1;
		}
		return result;
	}

}
