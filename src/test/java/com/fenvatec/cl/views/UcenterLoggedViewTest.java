/*
 * Drives the user centre page of InfoShowActivity through Ucenter's helpers. Each test starts from
 * a fresh local backend with one member, taps a button on the page on top, and then checks one of
 * three things: the page that replaced it, the dial intents it fired, or the URL its web view
 * loaded. Ucenter.start opens the centre without logging in, while loggedIn goes through the login
 * page first, so only the coupons test runs as a logged-in member.
 */
package com.fenvatec.cl.views;

import static com.fenvatec.cl.views.Ucenter.click;
import static com.fenvatec.cl.views.Ucenter.clickInDialog;
import static com.fenvatec.cl.views.Ucenter.message;
import static com.fenvatec.cl.views.Ucenter.top;
import static com.fenvatec.cl.views.Ucenter.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.fenvatec.client.AppRun;
import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The user centre's invite, About and coupons pages. */
@RunWith(RobolectricTestRunner.class)
public class UcenterLoggedViewTest {

	/** Ends a test only when the requests and picture downloads that it started are done. */
	@After
	public void tearDown() {
		// The condition is always true, so the wait ends as soon as no app thread is running and
		// the main looper is idle.
		AppRun.waitUntil(() -> true);
	}

	@Test
	public void invitePageOpensAndGoesBack() {
		Ucenter.start();
		click(R.id.ucenter_logged_inviteBtn);
		assertNotNull(top().findViewById(R.id.invite_backBtn));
		click(R.id.invite_backBtn);
		assertEquals("menu", top().getTag());
	}

	@Test
	public void aboutCallsEachHotlineOnlyAfterConfirmation() {
		InfoShowActivity activity = Ucenter.start();
		click(R.id.ucenter_logged_contactBtn);
		click(R.id.hot_line2);
		assertEquals("确定拨打0371-55550123号码吗？", message());
		// The right button declines the call: nothing is started, so only the left button leads to
		// a dial intent.
		clickInDialog(R.id.right_btn);
		assertNull(shadowOf(activity).getNextStartedActivity());
		// lines and numbers are paired by index, so each hotline view must dial the number at the
		// same position.
		int[] lines = { R.id.hot_line, R.id.hot_line2, R.id.order_airvip1, R.id.order_airvip2 };
		String[] numbers = { "400-555-0123", "0371-55550123", "400-555-0199", "010-55550199" };
		for (int i = 0; i < lines.length; i++) {
			click(lines[i]);
			clickInDialog(R.id.left_btn);
			Intent dial = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_DIAL, dial.getAction());
			assertEquals("tel:" + numbers[i], dial.getDataString());
		}
	}

	@Test
	public void couponsPageShowsTheMembersCoupons() {
		Ucenter.loggedIn();
		click(R.id.ucenter_logged_couponBtn);
		assertEquals("coupon", top().getTag());
		assertEquals("http://web.travel.example/web/coupon.html?memberCode=zhangsan",
				shadowOf((WebView) view(R.id.coupon_webView)).getLastLoadedUrl());
	}
}
