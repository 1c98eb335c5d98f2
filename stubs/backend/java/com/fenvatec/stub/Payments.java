/*
 * Stand-in for the payment side of the travel backend: the member cash account (creditacount_req,
 * creditpaymess_req, creditsms_req, creditsmssend_req, creditmodpass_req) and two billing services,
 * the cash payment creditpay_req and the card gateway kqian_shortcutpay.pl. Billing answers unpaid
 * unless a test called LocalBackend.setPaymentsPay(true). Part of the local replacement backend.
 */
package com.fenvatec.stub;

import com.fenvatec.stub.LocalBackend.Req;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class Payments {
	/** The key the app's card payload is DES-encrypted with. */
	private static final String PAYLOAD_KEY = "YOUR_KEY";
	/** Card payments waiting for their SMS code: token → res id, reference, code. */
	static final Map<String, String[]> pending = new HashMap<String, String[]>();

	private Payments() {
	}

	/** A member without a pay password has no cash account open. */
	static String account(Req r) {
		Member m = LocalBackend.members.get(r.s("userid"));
		if (m == null || m.payPass == null) {
			return LocalBackend.trans("1001", "未开通现金账户").end();
		}
		return LocalBackend.trans("0000", "查询成功").open("creditacount_res").put("amount", LocalBackend.money(m.cash))
				.put("mobile", m.mobile).end();
	}

	/** Account lines from_number to to_number (1-based), newest first. */
	static String records(Req r) {
		Member m = LocalBackend.session(r.s("userid"), r.s("serial_no"));
		if (m == null) {
			return LocalBackend.error("您的账号已在其他平台登录，请重新登录");
		}
		LocalBackend.Out o = LocalBackend.trans("0000", "查询成功").open("creditpaymess_res");
		int from = Math.max(1, (int) LocalBackend.number(r.s("from_number")));
		int to = (int) LocalBackend.number(r.s("to_number"));
		for (int i = from - 1; i < m.cashRecords.size() && i < to; i++) {
			String[] line = m.cashRecords.get(i);
			o.open("details").put("res_id", line[0]).put("sale_credit", line[1]).put("reward_credit", line[2])
					.put("sale_date", line[3]).put("remark", line[4]).close("details");
		}
		return o.end();
	}

	/** The SMS code for paying a booking from the cash account. */
	static String paySms(Req r) {
		Member m = LocalBackend.session(r.s("userid"), r.s("serial_no"));
		if (m == null) {
			return LocalBackend.error("您的账号已在其他平台登录，请重新登录");
		}
		if (Flights.ownBooking(m, r.s("res_id")) == null) {
			return LocalBackend.trans("1001", "订单不存在").end();
		}
		LocalBackend.sendSms(m.mobile);
		return LocalBackend.trans("0000", "验证码已发送").end();
	}

	/** The SMS code for changing the pay password. */
	static String passwordSms(Req r) {
		Member m = LocalBackend.session(r.s("userid"), r.s("serial_no"));
		if (m == null) {
			return LocalBackend.error("您的账号已在其他平台登录，请重新登录");
		}
		LocalBackend.sendSms(m.mobile);
		return LocalBackend.trans("0000", "发送成功").end();
	}

	static String changePayPass(Req r) {
		Member m = LocalBackend.members.get(r.s("userid"));
		if (m == null) {
			return LocalBackend.trans("1001", "未开通现金账户").end();
		}
		if (!r.s("sms_code").equals(LocalBackend.smsCodes.get(m.mobile))) {
			return LocalBackend.trans("1002", "短信验证码错误").end();
		}
		if (!r.s("old_pay_pass").equals(m.payPass)) {
			return LocalBackend.trans("1003", "原支付密码错误").end();
		}
		if (r.s("pay_pass").length() < 6) {
			return LocalBackend.trans("1004", "支付密码不能少于6位").end();
		}
		m.payPass = r.s("pay_pass");
		LocalBackend.smsCodes.remove(m.mobile);
		return LocalBackend.trans("0000", "修改成功").end();
	}

	/** Pays (part of) a booking from the cash account. */
	static String cashPay(Req r) {
		Member m = LocalBackend.session(r.s("userid"), r.s("serial_no"));
		if (m == null) {
			return LocalBackend.error("您的账号已在其他平台登录，请重新登录");
		}
		Flights.Booking b = Flights.ownBooking(m, r.s("res_id"));
		double amount = LocalBackend.number(r.s("pay_credit"));
		if (b == null) {
			return LocalBackend.trans("1001", "订单不存在").end();
		}
		if (!r.s("sms_code").equals(LocalBackend.smsCodes.get(m.mobile))) {
			return LocalBackend.trans("1002", "短信验证码错误").end();
		}
		if (!r.s("pay_pass").equals(m.payPass)) {
			return LocalBackend.trans("1003", "支付密码错误").end();
		}
		if (amount <= 0 || amount > m.cash + 0.005 || amount > b.left() + 0.005) {
			return LocalBackend.trans("1004", "支付金额有误").end();
		}
		if (!LocalBackend.paymentsPay) {
			return LocalBackend.trans("9001", "支付未成功").end();
		}
		LocalBackend.smsCodes.remove(m.mobile);
		m.cash -= amount;
		b.paid += amount;
		m.cashRecords.add(0, new String[] { b.resId, LocalBackend.money(amount), "0", LocalBackend.now("yyyy-MM-dd HH:mm:ss"), "机票支付" });
		if (b.left() <= 0.005) {
			b.settle(m);
		}
		return LocalBackend.trans("0000", "支付成功").end();
	}

	/**
	 * The card gateway. Sign_info carries the payment as DES-encrypted hex: step one (pOpType sms)
	 * sends an SMS code to pTel and answers a token; step two brings the code and the token and pays
	 * what is left of the booking pBillNo.
	 */
	static String cardPay(Req r) {
		Member m = null;
		for (Member each : LocalBackend.members.values()) {
			if (!each.serial.equals("") && each.serial.equals(r.s("Serial_no"))) {
				m = each;
			}
		}
		Map<String, String> p = m == null ? null : decrypt(r.s("Sign_info"));
		if (p == null) {
			return LocalBackend.error("签名验证失败，请重新登录");
		}
		Flights.Booking b = Flights.ownBooking(m, value(p, "pBillNo"));
		if (b == null || b.left() <= 0) {
			return payInfo("2001", "订单不存在或已支付", "", "");
		}
		if (value(p, "pOpType").equals("sms")) {
			String token = Long.toHexString(LocalBackend.RANDOM.nextLong() & Long.MAX_VALUE);
			String reference = LocalBackend.now("yyyyMMddHHmmss") + (1000 + LocalBackend.RANDOM.nextInt(9000));
			pending.put(token, new String[] { b.resId, reference, LocalBackend.sendSms(value(p, "pTel")) });
			return payInfo("0000", "短信验证码已发送", token, reference);
		}
		String[] wait = pending.get(value(p, "pToken"));
		if (wait == null || !wait[0].equals(b.resId) || !wait[1].equals(value(p, "pRxternalRefNumber"))) {
			return payInfo("1001", "请先获取短信验证码", "", "");
		}
		if (!wait[2].equals(value(p, "pSmsCode"))) {
			return payInfo("1002", "短信验证码错误", "", "");
		}
		if (!LocalBackend.paymentsPay) {
			return payInfo("9001", "支付未成功", "", "");
		}
		pending.remove(value(p, "pToken"));
		b.paid += b.left();
		b.settle(m);
		return payInfo("0000", "支付成功", "", "");
	}

	private static String payInfo(String code, String message, String token, String reference) {
		return new LocalBackend.Out().open("payinfo").put("result_code", code).put("result_msg", message)
				.put("pToken", token).put("pRxternalRefNumber", reference).end();
	}

	private static String value(Map<String, String> p, String key) {
		return p.containsKey(key) ? p.get(key) : "";
	}

	/** The tags of the decrypted payload, or null when it can't be read. */
	private static Map<String, String> decrypt(String hex) {
		try {
			byte[] data = new byte[hex.length() / 2];
			for (int i = 0; i < data.length; i++) {
				data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
			}
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(PAYLOAD_KEY.getBytes("US-ASCII"), "DES"));
			String text = new String(cipher.doFinal(data), Charset.forName("GB2312")).replace("\0", "");
			Map<String, String> tags = new HashMap<String, String>();
			Matcher matcher = Pattern.compile("<(\\w+)>([^<]*)</\\1>").matcher(text);
			while (matcher.find()) {
				tags.put(matcher.group(1), matcher.group(2).replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&").trim());
			}
			return tags.isEmpty() ? null : tags;
		} catch (Exception e) {
			return null;
		}
	}
}
