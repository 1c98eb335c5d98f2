/*
 * Static helpers that read and store route records through the shared TicketDatabase instance.
 * Each method passes the activity's application context rather than the activity itself, and
 * opening and closing the database happens inside the TicketDatabase calls.
 */
package com.fenvatec.cl.db;

import android.app.Activity;

import com.fenvatec.ticket.db.TicketDatabase;

import java.util.List;

public final class AirlineHistory {
	private static String language = "zh";

	/**
	 * 加载本地的所有机票。
	 */
	public static List loadHistory(Activity context) {

		// Yields null rather than an empty list when the table holds no rows or the query throws.
		List list = TicketDatabase.getInstance(context.getApplicationContext())
				.listAllTickets();
		return list;
	}

	/**
	 * 存入一张新的机票。
	 */
	public static void addRoute(Activity context, String leaveCity,
			String arrivedCity, String leaveCityCode, String arrivedCityCode) {
		TicketDatabase.getInstance(context.getApplicationContext()).insertTicket(leaveCity,
				arrivedCity, leaveCityCode, arrivedCityCode);
	}

	/**
	 * 通过出发城市、到达城市、出发城市机场三字码、到达城市机场三字码判断当前数据库中是否存在相应的机票
	 */
	public static String findRoute(Activity context, String leavecity,
			String arrivedcity, String leaveCityCode, String arrivedCityCode) {
		// Returns the first matching row as one comma-joined string, or null when nothing matches.
		return TicketDatabase.getInstance(context.getApplicationContext()).queryTicket(
				leavecity, arrivedcity, leaveCityCode, arrivedCityCode);
	}
}
