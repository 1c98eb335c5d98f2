/*
 * Checks the screens that wrap web pages in a WebView: the address each opens, the member fields
 * it passes in the query string, and how BACK leaves it. BACK does not pop the page directly: the
 * activity loads a BackTo script call, and the page answers through its "android" JavaScript
 * interface. The helper calls that interface's goBack as the page would. DialogStack's top page is
 * checked after each return.
 */
package com.fenvatec.cl.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.fenvatec.client.AppRun;
import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.LaunchActivity;
import com.fenvatec.client.R;
import com.fenvatec.cl.util.AppConfig;
import com.fenvatec.cl.util.DialogStack;
import com.fenvatec.stub.LocalBackend;
import com.fenvatec.stub.Member;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

	@Before
	public void setUp() {
		AppRun.freshStart();
	}

	/** Ends a test only when the requests and picture downloads that it started are done. */
	@After
	public void tearDown() {
		AppRun.waitUntil(() -> true);
	}

	/** BACK asks the page for its BackTo; the page answers through the "android" interface. */
	private static void backAsThePageDoes(InfoShowActivity activity, int webViewId) {
		// Looked up before the key press, since going back changes the top page.
		WebView page = (WebView) DialogStack.peek().findViewById(webViewId);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Robolectric records the URL last loaded into the WebView, here the script call that BACK
		// produced.
		assertEquals("javascript:BackTo('topback','android')", shadowOf(page).getLastLoadedUrl());
		((WebPageView) shadowOf(page).getJavascriptInterface("android")).goBack();
	}

	private static Uri pageAddress(int webViewId) {
		// The page address carries the member fields in its query, so tests parse it as a Uri.
		return Uri.parse(shadowOf((WebView) DialogStack.peek().findViewById(webViewId)).getLastLoadedUrl());
	}

	@Test
	public void hotelTileOpensItsPageAndThePageLeavesByItsWayBack() {
		LaunchActivity home = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		AppRun.tap(home.findViewById(R.id.launch_hotelView));
		// The tile starts an activity rather than showing the page itself. The test builds that
		// activity from the same intent, which carries index 3.
		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals(3, started.getIntExtra("index", -1));

		InfoShowActivity activity = Robolectric.buildActivity(InfoShowActivity.class, started).setup().get();
		assertEquals("hotel", DialogStack.peek().getTag());
		Uri address = pageAddress(R.id.webView);
		// Clearing the query leaves the base address and path, so this check ignores the
		// parameters.
		assertEquals(WebPageView.BASE_URL + "/web/hotel.html", address.buildUpon().clearQuery().toString());
		// With nobody logged in, userInfo carries no member data.
		assertEquals("", address.getQueryParameter("userInfo"));

		backAsThePageDoes(activity, R.id.webView);
		// The hotel page was the only page, so leaving it empties DialogStack and finishes the
		// activity.
		assertNull(DialogStack.peek());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void userCentrePagesCarryTheMemberAndGoBackToTheUserCentre() {
		Member m = LocalBackend.addMember("13800000001", "abc123", "张三", "13800000001");
		m.totalReward = 250;
		InfoShowActivity activity = AppRun.openPage(4);
		// Tapping a member button while logged out shows the login page, filled in below.
		activity.findViewById(R.id.ucenter_logged_couponBtn).performClick();
		((EditText) activity.findViewById(R.id.ucenter_login_phoneView)).setText(m.id);
		((EditText) activity.findViewById(R.id.ucenter_login_pwdView)).setText("abc123");
		activity.findViewById(R.id.ucenter_login_loginBtn).performClick();
		// After login, the user centre page tagged "menu" is on top.
		AppRun.waitUntil(() -> "menu".equals(DialogStack.peek().getTag()) && AppConfig.isLoggedIn());
		View ucenter = DialogStack.peek();

		activity.findViewById(R.id.ucenter_logged_travelBtn).performClick();
		assertEquals("travelorder", DialogStack.peek().getTag());
		// userInfo joins id, name, serial, mobile and total points with slashes, e.g.
		// 13800000001/张三/<serial>/13800000001/250.
		assertEquals(m.id + "/张三/" + m.serial + "/13800000001/250",
				pageAddress(R.id.travelorder_webView).getQueryParameter("userInfo"));
		backAsThePageDoes(activity, R.id.travelorder_webView);
		assertSame(ucenter, DialogStack.peek());
		// Back must restore the user centre both on DialogStack and as the flipper's shown child,
		// so both are checked.
		assertSame(ucenter, ((ViewFlipper) activity.findViewById(R.id.info_show_contentContainer)).getCurrentView());

		activity.findViewById(R.id.ucenter_logged_orderHotel).performClick();
		// The hotel order page gets only the member id, as memberCode.
		assertEquals(m.id, pageAddress(R.id.hotelorder_webView).getQueryParameter("memberCode"));
		backAsThePageDoes(activity, R.id.hotelorder_webView);
		assertSame(ucenter, DialogStack.peek());
		// Going back from a page above the user centre keeps the activity open.
		assertFalse(activity.isFinishing());

		// Page 7 is another web page, tagged "activity", and it also carries the logged-in member.
		AppRun.openPage(7);
		assertEquals(m.id + "/张三/" + m.serial + "/13800000001/250",
				pageAddress(R.id.webView).getQueryParameter("userInfo"));
		assertEquals("activity", DialogStack.peek().getTag());
	}

	@Test
	public void couponFareApplyOpensThePageForItsFlightAndBackReturnsToTheFlights() {
		InfoShowActivity activity = AppRun.openPage(1);
		// The device's list of coupon-fare flights (airline,route,number,dates); nothing in the app writes it.
		activity.getSharedPreferences("couponair", 0).edit()
				.putString("couponair", "CZ,CGOPEK,1143,2000-01-01_2099-12-31").commit();
		activity.findViewById(R.id.query_imageButton).performClick();
		ListView flights = (ListView) activity.findViewById(R.id.ticket_gowaylistView);
		AppRun.waitUntil(() -> flights.getAdapter() != null && flights.getAdapter().getCount() > 0);
		View results = DialogStack.peek();
		flights.performItemClick(flights.getChildAt(0), 0, 0);
		// Runs the work the item click posted to the main looper, so the apply button is in place
		// before it is tapped.
		shadowOf(Looper.getMainLooper()).idle();

		activity.findViewById(R.id.apply).performClick();
		Uri address = pageAddress(R.id.coupon_webView);
		assertEquals(WebPageView.BASE_URL + "/web/couponair.html", address.buildUpon().clearQuery().toString());
		// The four parameters must give the airline, flight number and the stored route split into
		// departure and arrival codes.
		assertEquals("CZ 1143 CGO PEK", address.getQueryParameter("aircode") + " " + address.getQueryParameter("flightnum")
				+ " " + address.getQueryParameter("departcity") + " " + address.getQueryParameter("arrivecity"));
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// BACK from the coupon page returns to the flight results page that was on top before the
		// tap.
		assertSame(results, DialogStack.peek());
	}
}
