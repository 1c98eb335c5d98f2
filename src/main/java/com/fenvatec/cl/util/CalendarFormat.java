/*
 * Formats Calendar dates for display and for requests, and picks the label shown under a calendar
 * cell. Static helpers take any Calendar, while an instance wraps one day. Its toString checks the
 * next day for New Year's Eve, then the holiday table, and otherwise falls back to the lunar day.
 * Lunar text comes from ICU formatters cached per pattern in a static map shared by every call.
 */
package com.fenvatec.cl.util;

import android.icu.util.ULocale;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 日期的显示与请求格式，以及日历格子下方的农历或节日
 */
public final class CalendarFormat {
	/** 节日，"公历MM-dd 名称"或"农历月日 名称" */
	private static final String[] HOLIDAYS = { "01-01 元旦", "05-01 劳动节", "10-01 国庆节", "正月初一 春节",
			"正月十五 元宵节", "五月初五 端午节", "七月初七 七夕", "八月十五 中秋节", "九月初九 重阳节" };

	private final Calendar calendar;

	public CalendarFormat(Calendar calendar) {
		this.calendar = calendar;
	}

	/** yyyy-MM-dd */
	public static String formatDate(Calendar calendar) {
		return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
	}

	/** yyyy.MM.dd，请求参数使用的格式 */
	public static String formatRequestDate(Calendar calendar) {
		return new SimpleDateFormat("yyyy.MM.dd").format(calendar.getTime());
	}

	/** 星期几，如"星期三" */
	public static String formatWeekday(Calendar calendar) {
		// DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting one indexes weekdayLabels from
		// 0.
		return DateUtil.weekdayLabels[calendar.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/** yyyy-MM-dd 后接一个空格和农历月日，如"2024-05-01 三月廿三" */
	public static String formatDisplayDate(Calendar calendar) {
		return formatDate(calendar) + " " + formatLunar("MMMd", calendar);
	}

	/** 农历格式按模式保存，日历的每个格子都要用到 */
	private static final Map<String, android.icu.text.SimpleDateFormat> LUNAR_FORMATS = new HashMap<String, android.icu.text.SimpleDateFormat>();

	/** 农历日期，平台的 ICU 中国历做换算，日子用"初一"到"三十"的写法 */
	private static String formatLunar(String pattern, Calendar calendar) {
		android.icu.text.SimpleDateFormat format = LUNAR_FORMATS.get(pattern);
		// A formatter is built on the first use of a pattern and reused after that; "hanidays"
		// overrides only the day field.
		if (format == null) {
			format = new android.icu.text.SimpleDateFormat(pattern, "d=hanidays", new ULocale("zh@calendar=chinese"));
			LUNAR_FORMATS.put(pattern, format);
		}
		return format.format(calendar.getTime());
	}

	/** 日历格子下方的文字：节日名称（次日为正月初一时是除夕），否则农历日子 */
	@Override
	public String toString() {
		Calendar next = (Calendar) calendar.clone();
		next.add(Calendar.DATE, 1);
		if (formatLunar("MMMd", next).equals("正月初一")) {
			return "除夕";
		}
		// The trailing space makes startsWith match a whole date key, for example "10-01 " against
		// "10-01 国庆节".
		String solar = new SimpleDateFormat("MM-dd ").format(calendar.getTime());
		String lunar = formatLunar("MMMd", calendar) + " ";
		for (String entry : HOLIDAYS) {
			if (entry.startsWith(solar) || entry.startsWith(lunar)) {
				return entry.substring(entry.indexOf(' ') + 1);
			}
		}
		return formatLunar("d", calendar);
	}
}
