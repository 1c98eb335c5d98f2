/*
 * Stand-in for the airlines' booking system behind the travel backend: query_flight_req,
 * query_flightPrice_req, pat_req, ticket_order_req, couticket_req and couticket_order_req, and the
 * cgishell scripts my_book, air_book_info and banklist. Flights come from
 * stubs/backend/data/timetable.txt, seats are counted per flight, day and cabin, and ticket orders
 * are kept in memory. Part of the local replacement backend, see LocalBackend.
 */
package com.fenvatec.stub;

import com.fenvatec.stub.LocalBackend.Out;
import com.fenvatec.stub.LocalBackend.Req;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Flights {
	/** code → code, city, airport name, terminal. */
	static final Map<String, String[]> airports = new LinkedHashMap<String, String[]>();
	/** code → code, name, short name. */
	static final Map<String, String[]> airlines = new LinkedHashMap<String, String[]>();
	private static final Map<String, List<String[]>> cabinsByEquipment = new HashMap<String, List<String[]>>();
	/** "FROMTO" (both directions) → tpm, Y, C, F, tax, yq, yq_child. */
	private static final Map<String, int[]> routes = new HashMap<String, int[]>();
	/** airline, number, from, to, depart, arrive, equipment, days, on-time %. */
	private static final List<String[]> timetable = new ArrayList<String[]>();
	/** id, type, name. */
	private static final List<String[]> banks = new ArrayList<String[]>();
	/** "airline+number|yyyy.MM.dd|cabin" → seats sold. */
	private static final Map<String, Integer> sold = new HashMap<String, Integer>();
	static final Map<String, Booking> bookings = new LinkedHashMap<String, Booking>();
	private static int bookingSeq;

	private Flights() {
	}

	static void reset() {
		if (timetable.isEmpty()) {
			load();
		}
		sold.clear();
		bookings.clear();
	}

	private static void load() {
		try {
			for (String line : Files.readAllLines(new File(LocalBackend.DATA, "timetable.txt").toPath(), StandardCharsets.UTF_8)) {
				String[] f = line.trim().split("\\s+");
				if (f[0].equals("A")) {
					airports.put(f[1], new String[] { f[1], f[2], f[3], f[4].equals("-") ? "" : f[4] });
				} else if (f[0].equals("L")) {
					airlines.put(f[1], new String[] { f[1], f[2], f[3] });
				} else if (f[0].equals("E")) {
					List<String[]> cabins = new ArrayList<String[]>();
					for (int i = 2; i < f.length; i++) {
						cabins.add(f[i].split(":"));
					}
					cabinsByEquipment.put(f[1], cabins);
				} else if (f[0].equals("R")) {
					int[] route = new int[7];
					for (int i = 0; i < 7; i++) {
						route[i] = Integer.parseInt(f[3 + i]);
					}
					routes.put(f[1] + f[2], route);
					routes.put(f[2] + f[1], route);
				} else if (f[0].equals("F")) {
					timetable.add(new String[] { f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8], f[9] });
				}
			}
			for (String line : Files.readAllLines(new File(LocalBackend.DATA, "banks.txt").toPath(), StandardCharsets.UTF_8)) {
				if (!line.startsWith("#") && !line.trim().equals("")) {
					banks.add(line.trim().split("\\s+", 3));
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException("stub data missing: " + LocalBackend.DATA, e);
		}
	}

	/** yyyy.MM.dd from yyyy.MM.dd or yyyy-MM-dd (time after the date is dropped); null if unreadable. */
	static String day(String s) {
		if (s.length() < 10) {
			return null;
		}
		String d = s.substring(0, 10).replace('-', '.');
		try {
			SimpleDateFormat f = new SimpleDateFormat("yyyy.MM.dd");
			f.setLenient(false);
			f.parse(d);
			return d;
		} catch (ParseException e) {
			return null;
		}
	}

	private static Calendar calendar(String day) {
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(new SimpleDateFormat("yyyy.MM.dd").parse(day));
		} catch (ParseException e) {
			throw new IllegalArgumentException(day);
		}
		return c;
	}

	/** Flights are sold from today up to a year ahead, on the weekdays the timetable gives. */
	private static boolean flies(String[] flight, String day) {
		String today = LocalBackend.now("yyyy.MM.dd");
		Calendar last = calendar(today);
		last.add(Calendar.DAY_OF_MONTH, 365);
		if (day.compareTo(today) < 0 || calendar(day).after(last)) {
			return false;
		}
		int weekday = (calendar(day).get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
		return flight[7].indexOf((char) ('0' + weekday)) >= 0;
	}

	/** The flights of a route on a day, of one airline or ("" or any other text) all. */
	private static List<String[]> flightsOn(String from, String to, String day, String airline) {
		List<String[]> list = new ArrayList<String[]>();
		boolean anyAirline = !airlines.containsKey(airline);
		for (String[] f : timetable) {
			if (f[2].equals(from) && f[3].equals(to) && (anyAirline || f[0].equals(airline)) && flies(f, day)
					&& !cabins(f, day).isEmpty()) {
				list.add(f);
			}
		}
		return list;
	}

	private static String[] flight(String airline, String number, String day) {
		for (String[] f : timetable) {
			if (f[0].equals(airline) && f[1].equals(number) && flies(f, day)) {
				return f;
			}
		}
		return null;
	}

	/** The cabins with seats left, cheapest first: code, discount % (0 for F, C, Y), seats left. */
	static List<String[]> cabins(String[] flight, String day) {
		List<String[]> list = new ArrayList<String[]>();
		for (String[] c : cabinsByEquipment.get(flight[6])) {
			String code = c[0].substring(0, 1);
			Integer gone = sold.get(flight[0] + flight[1] + "|" + day + "|" + code);
			int left = Integer.parseInt(c[1]) - (gone == null ? 0 : gone);
			if (left > 0) {
				list.add(new String[] { code, c[0].length() > 1 ? c[0].substring(1) : "0", String.valueOf(left) });
			}
		}
		final int[] route = routes.get(flight[2] + flight[3]);
		Collections.sort(list, new Comparator<String[]>() {
			@Override
			public int compare(String[] a, String[] b) {
				return price(route, a) - price(route, b);
			}
		});
		return list;
	}

	private static String[] cabin(String[] flight, String day, String code) {
		for (String[] c : cabins(flight, day)) {
			if (c[0].equals(code)) {
				return c;
			}
		}
		return null;
	}

	/** F, C and Y sell their full fares; the other cabins discount Y, rounded to ten yuan. */
	static int price(int[] route, String[] cabin) {
		if (cabin[0].equals("F")) {
			return route[3];
		}
		if (cabin[0].equals("C")) {
			return route[2];
		}
		return cabin[0].equals("Y") ? route[1] : Math.round(route[1] * Integer.parseInt(cabin[1]) / 1000f) * 10;
	}

	private static String fareClass(String[] cabin) {
		return cabin[0].equals("F") || cabin[0].equals("C") ? cabin[0] : "Y";
	}

	static String query(Req r) {
		String trip = r.s("trip");
		String day = day(r.s("air_date"));
		if (trip.length() != 6 || day == null || !routes.containsKey(trip)) {
			return LocalBackend.trans("1001", "未查询到航班信息").end();
		}
		final String from = trip.substring(0, 3);
		final String day0 = day;
		final int[] route = routes.get(trip);
		List<String[]> list = flightsOn(from, trip.substring(3), day, r.s("air_line"));
		if (list.isEmpty()) {
			return LocalBackend.trans("1001", "未查询到航班信息").end();
		}
		final boolean byPrice = r.s("order_by").equals("3");
		final int sign = r.s("order_type").equals("2") ? -1 : 1;
		Collections.sort(list, new Comparator<String[]>() {
			@Override
			public int compare(String[] a, String[] b) {
				int d = byPrice ? price(route, cabins(a, day0).get(0)) - price(route, cabins(b, day0).get(0)) : 0;
				return sign * (d != 0 ? d : a[4].compareTo(b[4]));
			}
		});
		Out o = LocalBackend.trans("0000", "查询成功").open("query_flight_res").put("date", day)
				.put("depart_city", airports.get(from)[1]).put("arrive_city", airports.get(trip.substring(3))[1])
				.put("base_price", route[1]).put("tpm", route[0]).put("yq_child", route[6]);
		for (String[] f : list) {
			String[] dep = airports.get(f[2]);
			String[] arr = airports.get(f[3]);
			String[] airline = airlines.get(f[0]);
			boolean hasC = false;
			for (String[] c : cabinsByEquipment.get(f[6])) {
				hasC |= c[0].equals("C");
			}
			o.open("flight").put("depart_shortcity", dep[2]).put("arrive_shortcity", arr[2]).put("aircode", f[0])
					.put("airlines_name", airline[1]).put("airlines_shortname", airline[2]).put("flightnum", f[1])
					.put("departcity", f[2]).put("arrivecity", f[3]).put("depart_airport", dep[3]).put("arrive_airport", arr[3])
					.put("depart", f[4]).put("arrive", f[5]).put("punRate", f[8]).put("equip", f[6]).put("stop", "0")
					.put("stopcity", "").put("food", "1").put("tax", route[4]).put("yq", route[5]).put("is_share", "0")
					.put("cabinPrice4F", route[3]).put("cabinPrice4C", hasC ? String.valueOf(route[2]) : "")
					.put("cabinPrice4Y", route[1]).put("depCity", dep[1]).put("arrCity", arr[1]).put("stopCityName", "");
			for (String[] c : cabins(f, day)) {
				seat(o, route, c);
			}
			o.close("flight");
		}
		return o.end();
	}

	private static void seat(Out o, int[] route, String[] c) {
		int price = price(route, c);
		boolean full = c[1].equals("0");
		boolean special = c[1].equals("50");
		int left = Integer.parseInt(c[2]);
		String className = c[0].equals("F") ? "头等舱" : c[0].equals("C") ? "公务舱" : "经济舱";
		int percent = full ? Math.round(price * 100f / route[1]) : Integer.parseInt(c[1]);
		String discount = percent % 10 == 0 ? String.valueOf(percent / 10) : String.valueOf(percent / 10.0);
		o.open("seat").put("code", c[0]).put("fcode", fareClass(c)).put("class_name", className)
				.put("sale_name", "").put("sale_code", "").put("status", left >= 10 ? "A" : String.valueOf(left))
				.put("price", price).put("pfprice", price).put("corpid", "").put("discount", discount)
				.put("cmt", full ? "免费变更" : special ? "不得变更" : "变更收取票价10%的费用")
				.put("refund", full ? "起飞前退票收取票价5%的手续费" : special ? "不得退票" : "退票收取票价20%的手续费")
				.put("ei", full ? "可以签转" : "不得签转")
				.put("disMess", full ? (c[0].equals("Y") ? "全价" : className) : discount + "折")
				.put("isChild", full ? "1" : "0").put("reminder", special ? "特价舱位，不得退票、变更和签转" : "")
				.close("seat");
	}

	/** The lowest fare of each of dateNum days from beginDate; empty where nothing flies. */
	static String lowPrices(Req r) {
		String from = r.s("depCode");
		String to = r.s("reaCode");
		String day = day(r.s("beginDate"));
		if (day == null) {
			return LocalBackend.trans("1001", "日期有误").end();
		}
		Calendar c = calendar(day);
		Out o = LocalBackend.trans("0000", "查询成功").open("flightPrices");
		int days = (int) LocalBackend.number(r.s("dateNum"));
		for (int i = 0; i < days; i++) {
			String d = new SimpleDateFormat("yyyy.MM.dd").format(c.getTime());
			int low = Integer.MAX_VALUE;
			if (routes.containsKey(from + to)) {
				for (String[] f : flightsOn(from, to, d, "")) {
					low = Math.min(low, price(routes.get(from + to), cabins(f, d).get(0)));
				}
			}
			o.open("flightPrice").put("date", d).put("price", low == Integer.MAX_VALUE ? "" : String.valueOf(low)).close("flightPrice");
			c.add(Calendar.DAY_OF_MONTH, 1);
		}
		return o.end();
	}

	/** Price check before booking: 1000 with the current price when it changed. */
	static String pat(Req r) {
		String day = day(r.s("airdate_d"));
		String[] f = day == null ? null : flight(r.s("airline"), r.s("flight_d"), day);
		String[] c = f == null || !f[2].equals(r.s("depart")) || !f[3].equals(r.s("arrive")) ? null : cabin(f, day, r.s("cabin_d"));
		if (c == null) {
			return LocalBackend.trans("2001", "该舱位已售完，请选择其他舱位").end();
		}
		int price = price(routes.get(f[2] + f[3]), c);
		if (price != LocalBackend.number(r.s("av_price"))) {
			return LocalBackend.trans("1000", "该舱位价格已变为" + price + "元，是否继续预订？").open("pat_req")
					.put("minprice", price).end();
		}
		return LocalBackend.trans("0000", "验价成功").end();
	}

	/** A ticket order: one booking for all its legs and passengers. */
	static String order(Req r) {
		List<Req> people = r.all("ticketperson");
		List<Req> legs = r.all("orderflight");
		if (people.isEmpty() || legs.isEmpty()) {
			return LocalBackend.trans("3001", "请填写乘机人和航班信息").end();
		}
		Booking b = new Booking();
		int seats = 0;
		for (Req p : people) {
			String[] pax = { p.s("person"), p.s("creid"), p.s("crenumber"), p.s("tictype"), p.s("insurancenum"), p.s("birthday"),
					p.s("issave") };
			// An infant (type 3) needs no papers of its own.
			if (pax[0].equals("") || pax[2].equals("") && !pax[3].equals("3")) {
				return LocalBackend.trans("3001", "请填写乘机人姓名和证件号码").end();
			}
			seats += pax[3].equals("3") ? 0 : 1;
			b.passengers.add(pax);
		}
		for (Req l : legs) {
			String day = day(l.s("deptime"));
			String[] f = day == null ? null : flight(l.s("corpcode"), l.s("flightnum"), day);
			if (f == null || !f[2].equals(l.s("depcode")) || !f[3].equals(l.s("reacode"))) {
				return LocalBackend.trans("3002", "航班信息有误，请重新查询").end();
			}
			String[] c = cabin(f, day, l.s("berthcode"));
			if (c == null || Integer.parseInt(c[2]) < seats) {
				return LocalBackend.trans("3003", f[0] + f[1] + "航班" + l.s("berthcode") + "舱余座不足").end();
			}
			b.legs.add(new String[][] { f, c, { day } });
		}
		Member m;
		String password = "";
		if (!r.s("membered").equals("")) {
			m = LocalBackend.members.get(r.s("membered"));
			if (m == null) {
				return LocalBackend.trans("3004", "会员不存在").end();
			}
		} else {
			// A guest order belongs to the member whose user id is the contact mobile; a new one
			// is registered, and its password comes back so the app can log in.
			m = LocalBackend.members.get(r.s("tel"));
			if (m == null) {
				if (r.s("tel").equals("")) {
					return LocalBackend.trans("3001", "请填写联系人手机号码").end();
				}
				password = String.valueOf(100000 + LocalBackend.RANDOM.nextInt(900000));
				m = Members.register(r.s("tel"), password, r.s("linkperson"), r.s("tel"), "");
			}
		}
		int points = r.s("delivery").equals("M1000") ? 1000 : r.s("delivery").equals("M1500") ? 1500 : 0;
		if (m.totalReward - m.payReward < points) {
			return LocalBackend.trans("3005", "积分不足，无法抵扣邮费").end();
		}
		Member.Coupon coupon = null;
		if (!r.s("ccp_no").equals("")) {
			coupon = coupon(m, r.s("ccp_no"));
			if (coupon == null || !coupon.resId.equals("") || b.amount() < coupon.minTotal) {
				return LocalBackend.trans("3006", "优惠券不可用").end();
			}
		}
		m.payReward += points;
		b.resId = LocalBackend.now("yyyyMMdd") + String.format("%04d", ++bookingSeq);
		b.memberId = m.id;
		b.contact = r.s("linkperson");
		b.mobile = r.s("tel");
		b.delivery = r.s("delivery");
		b.address = r.s("address");
		b.bookType = Math.max(0, (int) LocalBackend.number(r.s("tictype")) - 1);
		if (coupon != null) {
			coupon.resId = b.resId;
			b.coupon = coupon;
		}
		for (String[][] leg : b.legs) {
			String key = leg[0][0] + leg[0][1] + "|" + leg[2][0] + "|" + leg[1][0];
			sold.put(key, (sold.containsKey(key) ? sold.get(key) : 0) + seats);
		}
		for (String[] p : b.passengers) {
			String name = b.name(p[0], p[3]);
			if (p[6].equals("1") && Members.findTraveller(m, name, p[2]) < 0) {
				m.travellers.add(new String[] { name, p[1], p[2], "", p[5] });
			}
		}
		bookings.put(b.resId, b);
		String[] first = b.legs.get(0)[0];
		String[] last = b.legs.get(b.bookType == 2 ? b.legs.size() - 1 : 0)[0];
		double[] sum = new double[4];
		for (int i = 0; i < b.legs.size(); i++) {
			for (String[] p : b.passengers) {
				double[] fare = b.fare(i, p);
				for (int k = 0; k < 4; k++) {
					sum[k] += fare[k];
				}
			}
		}
		return LocalBackend.trans("0000", "订单已生成").open("orders").open("order").put("resid", b.resId)
				.put("book", b.status).put("pnr", b.resId.substring(4)).put("tkt_price", LocalBackend.money(sum[0]))
				.put("tax_fee", LocalBackend.money(sum[2])).put("yq", LocalBackend.money(sum[1]))
				.put("ins_price", LocalBackend.money(sum[3])).put("oth_fee", "0").put("price", LocalBackend.money(b.left()))
				.put("memberid", m.id).put("reg", password).put("depCode", first[2]).put("depCity", airports.get(first[2])[1])
				.put("reaCode", last[3]).put("reaCity", airports.get(last[3])[1]).end();
	}

	static Member.Coupon coupon(Member m, String cid) {
		for (Member.Coupon c : m.coupons) {
			if (c.cid.equals(cid)) {
				return c;
			}
		}
		return null;
	}

	static Booking ownBooking(Member m, String resId) {
		Booking b = bookings.get(resId);
		return b != null && b.memberId.equals(m.id) ? b : null;
	}

	static String myBookings(Req r) {
		Member m = LocalBackend.session(r.s("User_ID"), r.s("Serial_no"));
		if (m == null) {
			return LocalBackend.error("登录已失效，请重新登录");
		}
		List<Booking> list = new ArrayList<Booking>();
		for (Booking b : bookings.values()) {
			if (b.memberId.equals(m.id)) {
				list.add(0, b);
			}
		}
		int start = Math.max(1, (int) LocalBackend.number(r.s("Start")));
		int count = (int) LocalBackend.number(r.s("Dis_num"));
		Out o = LocalBackend.info();
		for (int i = start - 1; i < list.size() && i < start - 1 + count; i++) {
			Booking b = list.get(i);
			o.open("airbook").put("resid", b.resId).put("status", b.statusText()).put("bk_type", b.status.equals("B") ? "3" : "0")
					.put("bk_status", b.status).put("pay", b.left() > 0 ? "N" : "Y").put("book_type", b.bookType)
					.open("passenger");
			for (String[] p : b.passengers) {
				o.put("name", b.name(p[0], p[3]));
			}
			o.close("passenger");
			for (int k = 0; k < b.legs.size(); k++) {
				String[] f = b.legs.get(k)[0];
				o.open("segment").put("depart_name", airports.get(f[2])[1]).put("arrive_name", airports.get(f[3])[1])
						.put("airdate", b.legs.get(k)[2][0]).put("departtime", f[4]).put("arrivetime", f[5])
						.put("serial", k).close("segment");
			}
			o.close("airbook");
		}
		return o.end();
	}

	/** One booking, answered under a lowercase info/session_body as the app reads it. */
	static String booking(Req r) {
		Member m = LocalBackend.session(r.s("User_ID"), r.s("Serial_no"));
		if (m == null) {
			return LocalBackend.error("登录已失效，请重新登录");
		}
		Booking b = ownBooking(m, r.s("Res_ID"));
		if (b == null) {
			return LocalBackend.error("订单不存在");
		}
		boolean mail = b.delivery.startsWith("M");
		Out o = new Out().open("info").open("session_body").put("res_id", b.resId).put("book_status", b.status)
				.put("status", b.statusText()).put("pay_status", b.left() > 0 ? "N" : "Y")
				.put("amount_total", LocalBackend.money(b.amount())).put("left_total", LocalBackend.money(b.left()))
				.put("res_type", "0").put("book_type", b.bookType).put("contact", b.contact).put("mobile", b.mobile)
				.put("delivery", mail ? "M" : b.delivery).put("address", b.address).put("delivery_name", deliveryName(b.delivery))
				.open("passengers");
		for (int k = 0; k < b.legs.size(); k++) {
			String[] f = b.legs.get(k)[0];
			for (String[] p : b.passengers) {
				double[] fare = b.fare(k, p);
				o.open("passenger").put("p_name", b.name(p[0], p[3])).put("card_id", p[2])
						.put("ins_num", Math.max(0, (int) LocalBackend.number(p[4])))
						.put("ins_amount", LocalBackend.money(fare[3])).put("agt_price", LocalBackend.money(fare[0]))
						.put("yq_fee", LocalBackend.money(fare[1])).put("tax_fee", LocalBackend.money(fare[2]))
						.open("airline").put("air_date", b.legs.get(k)[2][0]).put("air_code", f[0]).put("flight_no", f[1])
						.put("equipment", f[6]).put("depart_time", f[4]).put("arrive_time", f[5])
						.put("depart_name", airports.get(f[2])[1]).put("arrive_name", airports.get(f[3])[1])
						.close("airline").close("passenger");
			}
		}
		return o.end();
	}

	private static String deliveryName(String delivery) {
		switch (delivery.length() > 0 ? delivery.charAt(0) : 'N') {
		case 'S': return "送票上门";
		case 'J': return "机场柜台领取";
		case 'M': return "邮寄行程单";
		case 'Q': return "自行打印";
		default: return "无需报销凭证";
		}
	}

	/** The member's coupons for an order of this total: unused ones it reaches are usable. */
	static String coupons(Req r) {
		Member m = LocalBackend.members.get(r.s("userid"));
		double total = LocalBackend.number(r.s("total"));
		Out o = LocalBackend.trans("0000", "查询成功").open("couticket_res");
		for (int usable = 1; usable >= 0; usable--) {
			o.open(usable == 1 ? "usable" : "unusable");
			for (Member.Coupon c : m == null ? new ArrayList<Member.Coupon>() : m.coupons) {
				if ((c.resId.equals("") && total >= c.minTotal) == (usable == 1)) {
					o.open("couticket").put("cid", c.cid).put("price", c.price).put("cname", c.name).close("couticket");
				}
			}
			o.close(usable == 1 ? "usable" : "unusable");
		}
		return o.end();
	}

	static String orderCoupon(Req r) {
		Booking b = bookings.get(r.s("resid"));
		if (b == null) {
			return LocalBackend.trans("1001", "订单不存在").end();
		}
		return LocalBackend.trans("0000", "查询成功").open("couticket_order_res")
				.put("cname", b.coupon == null ? "" : b.coupon.name)
				.put("price", b.coupon == null ? "" : String.valueOf(b.coupon.price)).end();
	}

	static String banks() {
		Out o = LocalBackend.info().open("banks");
		for (String[] bank : banks) {
			o.open("bank").put("id", bank[0]).put("name", bank[2]).put("type", bank[1]).close("bank");
		}
		return o.end();
	}

	/** A ticket booking; its amounts follow from the legs and passengers. */
	static final class Booking {
		String resId;
		String memberId;
		String contact;
		String mobile;
		String delivery;
		String address;
		int bookType;
		/** W new, Y confirmed, H paid, P issued, S sent out, B date changed. */
		String status = "W";
		double paid;
		Member.Coupon coupon;
		/** Per leg: the timetable flight, the cabin, the day. */
		final List<String[][]> legs = new ArrayList<String[][]>();
		/** name, card type, card number, type (1 adult, 2 child, 3 infant), insurance copies, birthday, save (1). */
		final List<String[]> passengers = new ArrayList<String[]>();

		String name(String name, String type) {
			return name + (type.equals("2") ? "CHD" : type.equals("3") ? "INF" : "");
		}

		String statusText() {
			int at = "YHPSB".indexOf(status);
			if (at >= 0) {
				return new String[] { "已确认", "已支付", "已出票", "已配送", "已改签" }[at];
			}
			return left() < amount() - (coupon == null ? 0 : coupon.price) ? "部分支付" : "新订单";
		}

		/**
		 * Fare, fuel surcharge, tax and insurance of one passenger on one leg: adults pay the cabin
		 * price; children half the full fare of the cabin's class rounded up to ten yuan, with the
		 * child surcharge and no tax; infants a tenth of it rounded to ten yuan; insurance is 20 a copy.
		 */
		double[] fare(int leg, String[] passenger) {
			String[] f = legs.get(leg)[0];
			String[] c = legs.get(leg)[1];
			int[] route = routes.get(f[2] + f[3]);
			int full = price(route, new String[] { fareClass(c), "0" });
			double insurance = Math.max(0, LocalBackend.number(passenger[4])) * 20;
			if (passenger[3].equals("2")) {
				return new double[] { (full / 2 + 9) / 10 * 10, route[6], 0, insurance };
			}
			if (passenger[3].equals("3")) {
				return new double[] { (full / 10 + 5) / 10 * 10, 0, 0, insurance };
			}
			return new double[] { price(route, c), route[5], route[4], insurance };
		}

		double amount() {
			double sum = 0;
			for (int i = 0; i < legs.size(); i++) {
				for (String[] p : passengers) {
					for (double v : fare(i, p)) {
						sum += v;
					}
				}
			}
			return sum;
		}

		double left() {
			return Math.max(0, amount() - paid - (coupon == null ? 0 : coupon.price));
		}

		/** Paid in full: points for the fares and two percent of them back to the cash account. */
		void settle(Member m) {
			status = "H";
			int fares = 0;
			for (int i = 0; i < legs.size(); i++) {
				for (String[] p : passengers) {
					fares += (int) fare(i, p)[0];
				}
			}
			m.totalReward += fares;
			int back = Math.round(fares * 0.02f);
			m.cash += back;
			m.cashRecords.add(0, new String[] { resId, "0", String.valueOf(back), LocalBackend.now("yyyy-MM-dd HH:mm:ss"), "机票返现" });
		}
	}
}
