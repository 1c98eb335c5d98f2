/*
 * Checks that a bank card number consists of 13 to 19 digits only.
 */
package com.fenvatec.cl.util;

public final class ValidateUtil {

	/**
	 * 银行卡号为13到19位数字
	 */
	public static boolean isValidCardNumber(String cardNumber) {
		return cardNumber.matches("\\d{13,19}");
	}
}
