/*
 * Static helpers for the app's date and time strings: converting between fixed patterns,
 * differences in days or hours, the current time, and label arrays for months, years and weekdays.
 * Methods that parse with SimpleDateFormat build a new formatter per call in the default time
 * zone. On a ParseException they print the stack trace and return a fallback (0, 0.0, an empty
 * string or null) instead of throwing.
 */
package com.fenvatec.cl.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public final class DateUtil {
	public static String[] monthLabels = { "1月", "2月", "3月", "4月", "5月", "6月",
			"7月", "8月", "9月", "10月", "11月", "12月" };
	public static String[] yearLabels = { "2012年", "2013年" };
	public static String[] weekdayLabels = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五",
			"星期六" };

	/**
	 * Turns the 1-based month text into Calendar's 0-based index, so '2' becomes 1 and a leap year
	 * yields 29; non-numeric text throws NumberFormatException.
	 */
	public final static int getDaysInMonth(String yearText,
			String monthText) {
		int year = Integer.parseInt(yearText);
		int month = -1 + Integer.parseInt(monthText);
		Calendar localCalendar = Calendar.getInstance();
		// 先设为1号，避免当前日期大于目标月天数时滚动到下个月
		localCalendar.set(Calendar.DATE, 1);
		localCalendar.set(Calendar.YEAR, year);
		localCalendar.set(Calendar.MONTH, month);
		return localCalendar.getActualMaximum(Calendar.DATE);
	}

	public static String getCurrentTimestamp() {
		SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat(
				"yyyyMMddHHmmss");
		Date localDate = new Date(System.currentTimeMillis());
		String str = localSimpleDateFormat.format(localDate);
		return str;
	}
	
/**
 * Compares digit strings as integers, so both need the same format; depart '2230' and arrive
 * '0110' give 110 - 2230 < 0, so the result is true.
 */
public static boolean isLessThan(String departTime, String arriveTime) {
		int depart=Integer.parseInt(departTime);
		int arrive=Integer.parseInt(arriveTime);
		return arrive-depart < 0;
}
	
	/**
	 * '0930' becomes '09:30', and characters after the fourth are ignored; null or fewer than four
	 * characters falls into the catch and returns 'xx:xx'.
	 */
	public static final String formatHourMinute(String time){
		String timeFormated="xx:xx";
		try{
			timeFormated = new StringBuffer().append(time.substring(0,2)).append(":").append(time.subSequence(2,4)).toString();
		}catch(Exception e){
			e.printStackTrace();
		}
		return timeFormated;
	}
	
	public final static String formatMonthDay(String time){
		String timeFormated;
		
		SimpleDateFormat pattern =new SimpleDateFormat("yyyy.MM.dd");
		try {
			Date date =pattern.parse(time);
			timeFormated= (new SimpleDateFormat("MM-dd")).format(date);
		} catch (ParseException e) {
			e.printStackTrace();
			timeFormated = "";
		}
		return timeFormated;
	}
	
	/**
	 * 返回两个日期（格式:yyyy.MM.dd）之间相差的天数
	 */
	public final static int daysBetween(String timeStr1, String timeStr2) {
		int days;
		SimpleDateFormat pattern =
		new SimpleDateFormat("yyyy.MM.dd");
		try {
			Date now =pattern.parse(timeStr1);
		
			Date date = pattern.parse(timeStr2);
			Calendar calendar=Calendar.getInstance();
			calendar.setTime(now);
			long nowTime=calendar.getTimeInMillis();
			calendar.setTime(date);
			long startTime=calendar.getTimeInMillis();
			// Integer division by 86 400 000 drops partial days toward zero; the result is
			// negative when the second date is earlier.
			String daydiff=String.valueOf((startTime-nowTime)/(1000*60*60*24));
			days=Integer.parseInt(daydiff);
		} catch (ParseException e) {
			e.printStackTrace();
			days=0;
		}
		return days;
	}
    //计算毫秒数
	public final static long parseDateTimeMillis(String dateTime) {
		// Returns 0 when the text does not match the dash-separated pattern with a time of day.
		long millis;
		SimpleDateFormat pattern =
			new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				Date date = pattern.parse(dateTime);
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);
				millis = calendar.getTimeInMillis();
			} catch (ParseException e) {
				e.printStackTrace();
				millis = 0L;
			};
		return millis;
	}
	
	/**
	 * 计算两个时间（格式:yyyy.MM.dd HH:mm:ss）之间的小时数(不满一小时的部分舍去)。
	 */
	public final static double hoursBetween(String string, String string2) {
		double hours;
		SimpleDateFormat pattern =
			new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
			try {
				Date now =pattern.parse(string);
				Date date = pattern.parse(string2);
				Calendar calendar=Calendar.getInstance();
				calendar.setTime(now);
				long nowTime=calendar.getTimeInMillis();
				calendar.setTime(date);
				long startTime=calendar.getTimeInMillis();
				// Division happens on longs before the double conversion, so results are whole
				// numbers: 90 minutes apart gives 1.0, and 90 minutes earlier gives -1.0.
				String daydiff=String.valueOf((startTime-nowTime)/(1000*60*60));
				hours=Double.parseDouble(daydiff);
			} catch (ParseException e) {
			e.printStackTrace();
			hours=0.0;
			}
		
		return hours;
	}

	public final static String getCurrentDisplayTime(){
		SimpleDateFormat pattern =new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
		Date date = new Date(System.currentTimeMillis());
		return pattern.format(date);
	}
	
	public final static String getCurrentDate(){
		String currentdate=null;
		try{
			currentdate = new String();
			SimpleDateFormat pattern =new SimpleDateFormat("yyyy-MM-dd");
			Date date = new Date(System.currentTimeMillis());
			currentdate = pattern.format(date);
		}catch(Exception e){//日期格式化异常
			e.printStackTrace();
			currentdate = null;
		}
		return currentdate;
	}
	
	/**
	 * 在已有日期基础上加上几天并返回新的日期
	 * @param date 基本日期 格式:yyyy.MM.dd
	 * @param days 增加的天数
	 */
	public final static Calendar addDays(String date, int days){
		
		SimpleDateFormat pattern =
			new SimpleDateFormat("yyyy.MM.dd");
		Date parsedDate = null ;
		try {
			parsedDate =pattern.parse(date);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		if(parsedDate!=null){
			Calendar now = new GregorianCalendar(); 
			now.setTime(parsedDate);
			// Calendar.add carries into the next month or year, so adding 1 to a month's last day
			// gives the next month's first day; unparseable text returns null.
			now.add(Calendar.DATE, days);
			return now;
		}else{
			return null;
		}

	}
}
