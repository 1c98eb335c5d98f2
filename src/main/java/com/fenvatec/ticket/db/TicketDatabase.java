/*
 * Stores route records, each holding departure and arrival cities with their airport codes, in one
 * SQLite table. It reads them back as comma-joined strings. A single lazily created instance is
 * shared through getInstance. Each query or insert opens the database, does its work and closes it
 * in a finally block. Exceptions inside these methods are dropped, so callers see null from the
 * readers and no error from an insert.
 */
package com.fenvatec.ticket.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link TicketDatabase} 对象负责与本地SQLite数据库交互：{@link TicketDatabase}类继承自Android的
 * {@link SQLiteOpenHelper}类，用来对本地数据库中的机票城市信息进行条件查询和存储。
 * 
 */
public final class TicketDatabase extends SQLiteOpenHelper {

	// 本地数据库的名字
	private static final String DATABASE_NAME = "ticketmanager_db";
	// 本地数据库的版本
	private static final int DATABASE_VERSION = 1;
	// 表的名字
	private static final String TABLE_NAME = "ticketmanager";
	// 单例
	private static TicketDatabase objectInstance = null;

	/**
	 * Private, so instances come only through getInstance.
	 */
	private TicketDatabase(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * 实例化一个{@link TicketDatabase}对象。本方法体现了单例模式的应用。
	 * @param appContext 本应用程序的上下文
	 * @return 单例的{@link TicketDatabase}对象
	 */
	public static TicketDatabase getInstance(Context appContext) {
		// The first caller's context is kept for the life of the process; contexts passed later
		// are ignored.
		if (objectInstance == null) {
			objectInstance = new TicketDatabase(appContext);
		}
		return objectInstance;
	}

	/**
	 * 数据表的创建只需要Android框架自动调用一次。
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Each row gets its own autoincrement id, so storing the same route twice keeps two rows;
		// the four text columns reject null.
		String sql = "create table " + TABLE_NAME + "(id integer primary key "
				+ "autoincrement," + "leavecity text not null,"
				+ "arrivedcity text not null," + "leavecitycode text not null,"
				+ "arrivedcitycode text not null)";
		db.execSQL(sql);
	}

	/**
	 * 数据表升级时需要调用的方法。当前版本暂时不用写什么代码。
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * 查询与给定城市信息相符的机票
	 * @param leavecity 出发城市
	 * @param arrivedcity 到达城市
	 * @param leavecitycode 出发城市的机场代码
	 * @param arrivedcitycode 到达城市的机场代码
	 * @return 用“,”隔开的4个城市信息，它们依次是出发城市、到达城市、出发城市的机场代码、到达城市的机场代码；没有找到时返回null
	 */
	public String queryTicket(String leavecity, String arrivedcity,
			String leavecitycode, String arrivedcitycode) {
		// 查询条件的值作为绑定参数传入
		String sql = "select  *  from " + TABLE_NAME + " where leavecity = ?"
				+ " and arrivedcity = ? and leavecitycode = ?"
				+ " and arrivedcitycode = ?";
		Cursor cursor = null;
		SQLiteDatabase db = null;
		String info = null;
		try {
			db = this.getReadableDatabase();
			// String.valueOf turns a null argument into the text "null", so a null city only
			// matches rows holding that text.
			cursor = db.rawQuery(sql, new String[] { String.valueOf(leavecity),
					String.valueOf(arrivedcity), String.valueOf(leavecitycode),
					String.valueOf(arrivedcitycode) });
			// Only the first match is read; cities X and Y with codes XXX and YYY come back as
			// "X,Y,XXX,YYY".
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				String tempLcity = cursor.getString(cursor
						.getColumnIndex("leavecity"));
				String tempacity = cursor.getString(cursor
						.getColumnIndex("arrivedcity"));
				String tempLcitycode = cursor.getString(cursor
						.getColumnIndex("leavecitycode"));
				String tempacitycode = cursor.getString(cursor
						.getColumnIndex("arrivedcitycode"));

				info = tempLcity + "," + tempacity + "," + tempLcitycode + ","
						+ tempacitycode;
			}
		} catch (Exception e) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
			// Closing after every call means the next call reopens the database through the
			// helper.
			if (db != null) {
				db.close();
			}
		}
		return info;
	}

	/**
	 * 列出所有机票，没有记录或出错时返回null
	 */
	public List listAllTickets() {
		String sql = "select  *  from " + TABLE_NAME;
		Cursor cursor = null;
		SQLiteDatabase db = null;
		List list = null;
		try {
			db = this.getReadableDatabase();
			cursor = db.rawQuery(sql, null);
			List tickets = new ArrayList();
			// An empty table leaves list null rather than empty; with no ORDER BY the row order is
			// whatever SQLite returns.
			if (cursor.getCount() > 0) {
				// The cursor starts before the first row, so the first moveToNext lands on row
				// one.
				while (cursor.moveToNext()) {
					String tempLcity = cursor.getString(cursor
							.getColumnIndex("leavecity"));
					String tempacity = cursor.getString(cursor
							.getColumnIndex("arrivedcity"));
					String tempLcitycode = cursor.getString(cursor
							.getColumnIndex("leavecitycode"));
					String tempacitycode = cursor.getString(cursor
							.getColumnIndex("arrivedcitycode"));
					// Uses the same field order and comma format as queryTicket.
					String info = tempLcity + "," + tempacity + ","
							+ tempLcitycode + "," + tempacitycode;
					tickets.add(info);
				}
				list = tickets;
			}
		} catch (Exception e) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return list;
	}

	/**
	 * 存入一张机票的相关信息到数据库中
	 * @param leaveCity 出发城市
	 * @param arrivedCity 到达城市
	 * @param leaveCityCode 出发城市机场代码
	 * @param arrivedCityCode 到达城市机场代码
	 */
	public void insertTicket(String leaveCity, String arrivedCity, String leaveCityCode,
			String arrivedCityCode) {
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("leavecity", leaveCity);
			values.put("arrivedcity", arrivedCity);
			values.put("leavecitycode", leaveCityCode);
			values.put("arrivedcitycode", arrivedCityCode);
			// insert returns the new row id or -1 on failure; that value is discarded, so callers
			// cannot tell whether the route was stored.
			db.insert(TABLE_NAME, "", values);
		} catch (Exception e) {

		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

}
