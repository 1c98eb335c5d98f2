package com.fenvatec.cl.views;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.fenvatec.client.AppRun;
import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;
import com.fenvatec.cl.http.HttpPoster;
import com.fenvatec.cl.util.AppConfig;
import com.fenvatec.stub.LocalBackend;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.shadows.ShadowDialog;

/** Test support for the user centre: a member, the page on top, taps, and the backend's answers. */
final class Ucenter {
	/**
	 * start() adds this member; loggedIn() types USER into the login page's phone field.
	 */
	static final String USER = "zhangsan";
	static final String PASSWORD = "123456";
	static final String MOBILE = "13800138000";
	static InfoShowActivity activity;
	/**
	 * Maps each resid from book() to its price, so pay() only knows the amount for bookings made
	 * through book().
	 */
	private static final Map<String, String> prices = new HashMap<String, String>();

	private Ucenter() {
	}

	/** A fresh backend with one member, and the user centre tile opened. */
	static InfoShowActivity start() {
		AppRun.freshStart();
		LocalBackend.addMember(USER, PASSWORD, "张三", MOBILE);
		return open(4);
	}

	/** Opens a page of InfoShowActivity as the home tiles do. */
	static InfoShowActivity open(int index) {
		activity = AppRun.openPage(index);
		return activity;
	}

	/** As start(), then logged in through the login page. */
	static InfoShowActivity loggedIn() {
		start();
		// The logout button leads to the login page that the next lines fill in.
		click(R.id.ucenter_logged_logoutBtn);
		type(R.id.ucenter_login_phoneView, USER);
		type(R.id.ucenter_login_pwdView, PASSWORD);
		click(R.id.ucenter_login_loginBtn);
		assertTrue(AppConfig.isLoggedIn());
		return activity;
	}

	/** Waits until no request shows its loading dialog. */
	static void idle() {
		AppRun.waitUntil(() -> {
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				// Only loading dialogs count; message dialogs stay shown without blocking.
				if (d.isShowing() && d.findViewById(R.id.loading_message) != null) {
					return false;
				}
			}
			return true;
		});
	}

	/** The page the user sees. */
	static View top() {
		// Each page is a child of the ViewFlipper, and the displayed one is the top.
		return ((ViewFlipper) activity.findViewById(R.id.info_show_contentContainer)).getCurrentView();
	}

	static View view(int id) {
		View v = top().findViewById(id);
		// A missing id fails here instead of as a null pointer later.
		assertNotNull(v);
		return v;
	}

	/** Taps a view of the page on top and waits for the request it starts. */
	static void click(int id) {
		view(id).performClick();
		idle();
	}

	static void type(int id, String text) {
		((TextView) view(id)).setText(text);
	}

	static String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	static void back() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
	}

	/** The text of the latest message dialog (DialogHelper's toast dialog or a ConfirmDialog). */
	static String message() {
		Dialog d = ShadowDialog.getLatestDialog();
		TextView text = (TextView) d.findViewById(R.id.show_textview);
		// The toast dialog shows its text in show_textview, and a ConfirmDialog shows it in
		// dialog_content.
		return (text != null ? text : (TextView) d.findViewById(R.id.dialog_content)).getText().toString();
	}

	/** Taps a view of the latest dialog and waits for the request it starts. */
	static void clickInDialog(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		idle();
	}

	/** Books the member one adult on CA1101 Beijing-Shanghai tomorrow, as the booking page does; the new order's id. */
	static String book(String passenger) throws Exception {
		// 86400000 ms is 24 hours, so the departure is tomorrow by the device clock.
		String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));
		String answer = post("ticket_order_req", "<ticketperson><person>" + passenger + "</person><creid>NI</creid><crenumber>"
				+ "11010519491231002X</crenumber><tictype>1</tictype><insurancenum>0</insurancenum><birthday>1949-12-31</birthday>"
				+ "<issave>0</issave></ticketperson><orderflight><deptime>" + day + "</deptime><corpcode>CA</corpcode><flightnum>1101"
				+ "</flightnum><depcode>PEK</depcode><reacode>SHA</reacode><berthcode>Y</berthcode></orderflight><membered>" + USER
				+ "</membered><linkperson>张三</linkperson><tel>" + MOBILE + "</tel><delivery>N</delivery><tictype>1</tictype>");
		// The price is kept so pay() pays exactly this booking's amount.
		prices.put(field(answer, "resid"), field(answer, "price"));
		return field(answer, "resid");
	}

	/** Pays a booking in full from the member's cash account, with the SMS code the backend sent. */
	static void pay(String resId) throws Exception {
		LocalBackend.setPaymentsPay(true);
		// This is enough cash for any price that book() returns.
		LocalBackend.member(USER).cash = 100000;
		String session = "<userid>" + USER + "</userid><serial_no>" + LocalBackend.member(USER).serial + "</serial_no><res_id>" + resId + "</res_id>";
		// This makes the backend issue the code that lastSmsCode reads next.
		post("creditsms_req", session);
		String answer = post("creditpay_req", session + "<sms_code>" + LocalBackend.lastSmsCode(MOBILE) + "</sms_code><pay_pass>"
				+ LocalBackend.member(USER).payPass + "</pay_pass><pay_credit>" + prices.get(resId) + "</pay_credit>");
		// The id 0000 means the payment succeeded.
		assertTrue(answer, answer.contains("<id>0000</id>"));
	}

	private static String post(String type, String body) throws Exception {
		// The whole envelope goes in one form field named "xml"; req_type and the body element
		// both carry the type.
		return HttpPoster.post("http://www.service.example/sbnservice/a/proReq.action", "xml=<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<trans version=\"1.0\"><req_type>" + type + "</req_type><" + type + ">" + body + "</" + type + "></trans>");
	}

	private static String field(String xml, String tag) {
		Matcher m = Pattern.compile("<" + tag + ">([^<]*)</" + tag + ">").matcher(xml);
		// Returns an empty string when the tag is absent.
		return m.find() ? m.group(1) : "";
	}
}
