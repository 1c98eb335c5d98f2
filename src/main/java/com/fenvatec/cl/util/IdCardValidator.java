/*
 * Static checks for passenger names, 18-digit ID numbers, yyyy-MM-dd dates, and child or infant
 * age on the flight date, plus GPS and network checks with dialogs that lead to system settings.
 * The date and age checks share parseDate, a strict parser that returns null on bad input.
 */
package com.fenvatec.cl.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 乘机人证件、姓名、出生日期与年龄的校验，以及定位和网络状态的检查
 */
public final class IdCardValidator {

	/**
	 * 姓名只允许字母和汉字
	 */
	public static boolean isValidName(String name) {
		return name.matches("[A-Za-z\u4e00-\u9fa5]+");
	}

	/**
	 * 18位身份证号码，最后一位是校验码：前17位依次乘以权重 2^(17-i) mod 11 求和，和模11得到
	 * "10X98765432" 中的一位
	 */
	public static boolean isValidIdCard(String idNumber) {
		if (!idNumber.matches("\\d{17}[0-9Xx]")) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			// (1 << (17 - i)) % 11 gives each weight: the first digit gets 2^17 % 11 = 7 and the
			// seventeenth gets 2^1 % 11 = 2.
			sum += (idNumber.charAt(i) - '0') * ((1 << (17 - i)) % 11);
		}
		// The sum mod 11 indexes the check-character table, so a remainder of 2 requires X; a
		// lowercase x passes after uppercasing.
		return Character.toUpperCase(idNumber.charAt(17)) == "10X98765432".charAt(sum % 11);
	}

	/**
	 * 日期格式为 yyyy-MM-dd 且是存在的日期
	 */
	public static boolean isValidDate(String date) {
		// The regex demands two-digit months and days, and the non-lenient parse then rejects
		// impossible dates such as 2023-02-30.
		return date.matches("\\d{4}-\\d{2}-\\d{2}") && parseDate(date) != null;
	}

	/**
	 * 儿童：乘机日已满2周岁、未满12周岁（日期均为 yyyy-MM-dd）
	 */
	public static boolean isChildAge(String birthday, String flightDate) {
		return isAgeBetween(birthday, flightDate, Calendar.YEAR, 2, 12);
	}

	/**
	 * 婴儿：乘机日已出生满14天、未满2周岁（日期均为 yyyy-MM-dd）
	 */
	public static boolean isInfantAge(String birthday, String flightDate) {
		return isAgeBetween(birthday, flightDate, Calendar.DATE, 14, 2);
	}

	/**
	 * 乘机日不早于出生后 minAge 个 minField，且早于出生后 maxYears 年
	 */
	private static boolean isAgeBetween(String birthday, String flightDate, int minField, int minAge, int maxYears) {
		Calendar born = parseDate(birthday);
		Calendar flight = parseDate(flightDate);
		if (born == null || flight == null) {
			return false;
		}
		// The clone is taken before adding, so born itself can then be moved forward to serve as
		// the exclusive upper bound.
		Calendar lowest = (Calendar) born.clone();
		lowest.add(minField, minAge);
		born.add(Calendar.YEAR, maxYears);
		// Example for a child born 2010-03-15: lowest becomes 2012-03-15 and born becomes
		// 2022-03-15, so flights from 2012-03-15 through 2022-03-14 qualify.
		return !flight.before(lowest) && flight.before(born);
	}

	private static Calendar parseDate(String date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// A lenient parser would roll a date such as 2023-13-01 into the next year instead of
		// failing.
		format.setLenient(false);
		try {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(format.parse(date));
			return calendar;
		} catch (ParseException e) {
			return null;
		}
	}

	public static boolean isGpsEnabled(Context context) {
		return ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	/**
	 * 打开系统的定位设置
	 */
	public static void openGpsSettings(Context context) {
		context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
	}

	/**
	 * 网络是否可用：酒店、旅游和活动都是网页，没有网络无法打开
	 */
	public static boolean isVerified(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 提示网络不可用，可转到无线网络设置
	 */
	public static void showVerifyHint(Context context) {
		new AlertDialog.Builder(context).setTitle("温馨提示").setMessage("网络不可用，是否设置网络？")
				.setPositiveButton("设置", new WirelessSettingsDialogListener(context))
				.setNegativeButton("取消", new DismissOnlyListener()).show();
	}
}
