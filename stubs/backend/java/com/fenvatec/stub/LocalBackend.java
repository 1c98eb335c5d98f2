/*
 * Local replacement for the app's backends, which can't be had here: the cgishell .pl scripts
 * (members, bookings, banks, the card payment gateway), the sbnservice/service XML services
 * (flights, ticket orders, cash account, coupons, points mall, version check, feedback), the
 * product pictures, the update package and the hotel/travel/promotion web pages.
 * One in-process HTTP server on 127.0.0.1; start() points the JVM's http proxy setting at it, so
 * every http request of the app reaches it whatever host the app names. It routes by path and,
 * for the XML services, by req_type. Card and cash payments are a billing stand-in: they answer
 * unpaid unless a test calls setPaymentsPay(true).
 */
package com.fenvatec.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class LocalBackend {
	static final String CORP_ID = "CZZ259";
	static final File DATA = dataDir();
	static final Random RANDOM = new Random();
	private static final String[] WEB_MODULES = { "hotel", "hotelorder", "favoritehotel", "travel",
			"travelorder", "activity", "spread", "coupon", "couponair" };

	private static HttpServer server;
	static final Map<String, Member> members = new LinkedHashMap<String, Member>();
	static final Map<String, String> smsCodes = new HashMap<String, String>();
	static boolean paymentsPay;
	static int versionCode;
	static String versionMessage;
	static String downloadUrl;
	static String lastTicketOrder;

	static {
		reset();
	}

	private LocalBackend() {
	}

	/** Starts the server once and points http.proxyHost/http.proxyPort at it; returns its port. */
	public static synchronized int start() {
		if (server == null) {
			try {
				server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			server.createContext("/", new HttpHandler() {
				@Override
				public void handle(HttpExchange exchange) throws IOException {
					serve(exchange);
				}
			});
			server.start();
		}
		String port = String.valueOf(server.getAddress().getPort());
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", port);
		System.setProperty("http.nonProxyHosts", "");
		return server.getAddress().getPort();
	}

	/** Forgets every member, order, cart and code, and sets the hooks back to their defaults. */
	public static synchronized void reset() {
		members.clear();
		smsCodes.clear();
		paymentsPay = false;
		lastTicketOrder = null;
		versionCode = 1;
		versionMessage = "<p>当前版本：1</p>";
		downloadUrl = "http://www.service.example/download/fenvatec.apk";
		Members.feedback.clear();
		Payments.pending.clear();
		Flights.reset();
		Shop.reset();
	}

	/** Test hook: payments (card gateway and cash account) succeed only after setPaymentsPay(true). */
	public static synchronized void setPaymentsPay(boolean pay) {
		paymentsPay = pay;
	}

	/** Test hook: the last ticket_order_req as the app sent it, or null. */
	public static synchronized String lastTicketOrder() {
		return lastTicketOrder;
	}

	/** Test hook: the last code (or password) sent by SMS to this mobile, or null. */
	public static synchronized String lastSmsCode(String mobile) {
		return smsCodes.get(mobile);
	}

	/** Test hook: the last feedback received (memberid, tel, email, content), or null. */
	public static synchronized String[] lastFeedback() {
		return Members.feedback.isEmpty() ? null : Members.feedback.get(Members.feedback.size() - 1);
	}

	/** Test hook: what query_version_req answers; the download address is served as the update package. */
	public static synchronized void setVersion(int code, String message, String url) {
		versionCode = code;
		versionMessage = message;
		downloadUrl = url;
	}

	/** Test hook: registers a member as reg_id.pl does. */
	public static synchronized Member addMember(String userId, String password, String name, String mobile) {
		return Members.register(userId, password, name, mobile, "");
	}

	/** Test hook: the member with this user id, or null. */
	public static synchronized Member member(String userId) {
		return members.get(userId);
	}

	/**
	 * Test hook: the agency's office moves a ticket booking on, as it does outside the app: Y
	 * confirms a new one, P issues a paid one, S sends out an issued one, B changes the date of an
	 * issued one. Returns whether the booking could move so.
	 */
	public static synchronized boolean moveBooking(String resId, String status) {
		Flights.Booking b = Flights.bookings.get(resId);
		String from = status.equals("Y") ? "W" : status.equals("P") ? "H" : status.matches("[SB]") ? "P" : null;
		if (b == null || from == null || !b.status.equals(from)) {
			return false;
		}
		b.status = status;
		return true;
	}

	/** stubs/backend/data, looked up from the working directory upwards. */
	private static File dataDir() {
		File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
		while (dir != null && !new File(dir, "stubs/backend/data").isDirectory()) {
			dir = dir.getParentFile();
		}
		return new File(dir, "stubs/backend/data");
	}

	/**
	 * No text message goes out here, unlike an SMS service. The six-digit code (100000 to 999999)
	 * is only kept for lastSmsCode, and a later code for the same mobile replaces it.
	 */
	static String sendSms(String mobile) {
		String code = String.valueOf(100000 + RANDOM.nextInt(900000));
		smsCodes.put(mobile, code);
		return code;
	}

	private static void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] in = readAll(exchange.getRequestBody());
		byte[] out = null;
		String type = "text/xml; charset=UTF-8";
		try {
			synchronized (LocalBackend.class) {
				if (path.endsWith(".action")) {
					out = utf8(service(new String(in, StandardCharsets.UTF_8)));
				} else if (path.startsWith("/cgishell/") && path.endsWith(".pl")) {
					String query = exchange.getRequestURI().getRawQuery();
					Req req = new Req(form(query, new String(in, StandardCharsets.ISO_8859_1), "GB2312"));
					out = utf8(script(path.substring(path.lastIndexOf('/') + 1), req));
				} else if (path.startsWith("/web/") && path.endsWith(".html")) {
					out = webPage(path.substring(5, path.length() - 5), exchange.getRequestURI().getRawQuery());
					type = "text/html; charset=UTF-8";
				} else if (path.startsWith("/upload/product/")) {
					out = Shop.picture(path.substring(path.lastIndexOf('/') + 1));
					type = "image/png";
				} else if (path.endsWith(".apk") && downloadUrl.endsWith(path)) {
					out = updatePackage();
					type = "application/vnd.android.package-archive";
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			out = utf8(error("系统繁忙，请稍后再试"));
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		if (out == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.sendResponseHeaders(200, out.length);
			OutputStream os = exchange.getResponseBody();
			os.write(out);
			os.close();
		}
		exchange.close();
	}

	/** The XML services: the body is xml=<trans>…</trans>, sent as it is (not form-encoded). */
	private static String service(String body) {
		String xml = body.startsWith("xml=") ? body.substring(4) : body;
		Element trans;
		try {
			trans = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
		} catch (Exception e) {
			return trans("9999", "请求数据格式错误").end();
		}
		Req root = new Req(trans);
		String type = root.s("req_type");
		List<Req> bodies = root.all(type);
		Req r = bodies.isEmpty() ? new Req(new HashMap<String, String>()) : bodies.get(0);
		switch (type) {
		case "advice_req": return Members.advice(r);
		case "register_req": return Members.registerReq(r);
		case "query_version_req":
			return trans("0000", "查询成功").open("query_version_res").put("vid", versionCode)
					.cdata("updatemess", versionMessage).put("downurl", downloadUrl).close("query_version_res").end();
		case "query_flight_req": return Flights.query(r);
		case "query_flightPrice_req": return Flights.lowPrices(r);
		case "pat_req": return Flights.pat(r);
		case "ticket_order_req":
			lastTicketOrder = xml;
			return Flights.order(r);
		case "couticket_req": return Flights.coupons(r);
		case "couticket_order_req": return Flights.orderCoupon(r);
		case "creditacount_req": return Payments.account(r);
		case "creditpaymess_req": return Payments.records(r);
		case "creditsms_req": return Payments.paySms(r);
		case "creditsmssend_req": return Payments.passwordSms(r);
		case "creditpay_req": return Payments.cashPay(r);
		case "creditmodpass_req": return Payments.changePayPass(r);
		case "product_type_req": return Shop.categories(r);
		case "product_list_req": return Shop.products(r);
		case "giftcart_s_req": return Shop.saveCart(r);
		case "giftcart_q_req": return Shop.cart(r);
		case "giftcart_d_req": return Shop.deleteCart(r);
		case "useraddress_q_req": return Shop.addresses(r);
		case "useraddress_s_req": return Shop.saveAddress(r);
		case "useraddress_d_req": return Shop.deleteAddress(r);
		case "product_order_create_req": return Shop.createOrder(r);
		case "product_order_private_req": return Shop.orders(r);
		case "product_order_detail_req": return Shop.orderDetail(r);
		default: return trans("9998", "不支持的请求类型").end();
		}
	}

	/** The cgishell scripts: signed GETs (the Sign parameter is not checked). */
	private static String script(String name, Req r) {
		switch (name) {
		case "login_member.pl": return Members.login(r);
		case "log_out.pl": return Members.logout(r);
		case "get_password.pl": return Members.findPassword(r);
		case "member_mod.pl": return Members.changePassword(r);
		case "reg_id.pl": return Members.regId(r);
		case "reg_info.pl": return Members.info(r);
		case "reg_mod.pl": return Members.modify(r);
		case "my_book.pl": return Flights.myBookings(r);
		case "air_book_info.pl": return Flights.booking(r);
		case "banklist.pl": return Flights.banks();
		case "kqian_shortcutpay.pl": return Payments.cardPay(r);
		default: return error("无此服务");
		}
	}

	/** The stand-in web page: shows its parameters and offers the BackTo function the app calls. */
	private static byte[] webPage(String module, String rawQuery) {
		boolean known = false;
		for (String m : WEB_MODULES) {
			known |= m.equals(module);
		}
		if (!known) {
			return null;
		}
		StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>")
				.append(module).append("</title><script>function BackTo(flag, platform) {"
						+ " if (window.history.length > 1) { window.history.back(); } else { android.goBack(); } }"
						+ "</script></head><body><h3 id=\"module\">").append(module).append("</h3><ul>");
		for (Map.Entry<String, String> e : form(rawQuery, "", "UTF-8").entrySet()) {
			b.append("<li>").append(escape(e.getKey())).append(" = ").append(escape(e.getValue())).append("</li>");
		}
		b.append("</ul><a id=\"back\" href=\"javascript:BackTo('1','android')\">返回</a></body></html>");
		return utf8(b.toString());
	}

	/**
	 * The update package is 48 KiB of bytes seeded by versionCode behind the two-byte "PK" zip
	 * signature, so it is not a readable archive, unlike a real APK, which is a zip file Android
	 * can open and install. Only its size, its first two bytes and its sameness for one
	 * versionCode can be relied on.
	 */
	private static byte[] updatePackage() {
		byte[] apk = new byte[48 * 1024];
		new Random(versionCode).nextBytes(apk);
		apk[0] = 'P';
		apk[1] = 'K';
		return apk;
	}

	private static Map<String, String> form(String rawQuery, String body, String charset) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		String all = (rawQuery == null ? "" : rawQuery) + "&" + body;
		for (String pair : all.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				try {
					m.put(URLDecoder.decode(pair.substring(0, eq), charset), URLDecoder.decode(pair.substring(eq + 1), charset));
				} catch (Exception e) {
					m.put(pair.substring(0, eq), pair.substring(eq + 1));
				}
			}
		}
		return m;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0) {
			b.write(buf, 0, n);
		}
		return b.toByteArray();
	}

	static byte[] utf8(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}

	static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	/** A whole number without decimals, anything else with two. */
	static String money(double v) {
		long whole = Math.round(v);
		return Math.abs(v - whole) < 0.005 ? String.valueOf(whole) : String.format("%.2f", v);
	}

	static double number(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/** The member whose current login this is (User_ID/userid and Serial_no/serial_no), or null. */
	static Member session(String userId, String serial) {
		Member m = members.get(userId);
		return m != null && !m.serial.equals("") && m.serial.equals(serial) ? m : null;
	}

	/** A POST answer: trans/result/{id, comment}, then what the caller adds, then end(). */
	static Out trans(String id, String comment) {
		return new Out().open("trans").open("result").put("id", id).put("comment", comment).close("result");
	}

	/** A GET answer that succeeded: INFO/RESULT is OK. */
	static Out info() {
		return new Out().open("INFO").put("RESULT", "OK");
	}

	/** A GET answer that failed (also how the XML services report a lost login). */
	static String error(String message) {
		return new Out().open("INFO").put("ERROR", message).close("INFO").toString();
	}

	/** Builds an XML answer; values are escaped. */
	static final class Out {
		private final StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		private final List<String> openTags = new ArrayList<String>();

		Out open(String tag) {
			b.append('<').append(tag).append('>');
			openTags.add(tag);
			return this;
		}

		Out close(String tag) {
			openTags.remove(openTags.size() - 1);
			b.append("</").append(tag).append('>');
			return this;
		}

		Out put(String tag, Object value) {
			b.append('<').append(tag).append('>').append(escape(String.valueOf(value))).append("</").append(tag).append('>');
			return this;
		}

		Out cdata(String tag, String value) {
			b.append('<').append(tag).append("><![CDATA[").append(value.replace("]]>", "]]]]><![CDATA[>")).append("]]></").append(tag).append('>');
			return this;
		}

		/** Closes every tag still open. */
		String end() {
			while (!openTags.isEmpty()) {
				close(openTags.get(openTags.size() - 1));
			}
			return b.toString();
		}

		@Override
		public String toString() {
			return end();
		}
	}

	/** A request: the element named by req_type, or the parameters of a script. */
	static final class Req {
		private final Element element;
		private final Map<String, String> params;

		Req(Element element) {
			this.element = element;
			this.params = null;
		}

		Req(Map<String, String> params) {
			this.element = null;
			this.params = params;
		}

		/** A parameter, or the text of a direct child element; empty when missing. */
		String s(String name) {
			if (params != null) {
				String v = params.get(name);
				return v == null ? "" : v.trim();
			}
			for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals(name)) {
					return n.getTextContent().trim();
				}
			}
			return "";
		}

		/** Every element of this name below this one. */
		List<Req> all(String name) {
			List<Req> list = new ArrayList<Req>();
			if (element != null) {
				NodeList nodes = element.getElementsByTagName(name);
				for (int i = 0; i < nodes.getLength(); i++) {
					list.add(new Req((Element) nodes.item(i)));
				}
			}
			return list;
		}
	}
}
