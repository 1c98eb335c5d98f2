/*
 * Regex format checks for usernames, email addresses and mobile numbers; String.matches requires
 * the whole string to match.
 */
package com.fenvatec.cl.util;

/**
 * 用户名、邮箱和手机号码的格式校验
 */
public final class InputValidator {

	/**
	 * 用户名为4到20位字母、数字或下划线，手机号码也是合法的用户名
	 */
	public static boolean isValidUsername(String username) {
		return username.matches("\\w{4,20}");
	}

	public static boolean isValidEmail(String email) {
		return email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}

	/**
	 * 手机号码为1开头的11位数字
	 */
	public static boolean isValidPhone(String phone) {
		return phone.matches("1\\d{10}");
	}
}
