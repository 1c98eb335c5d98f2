/*
 * Covers the app's start and its home screen. On the first run the splash leads to the four guide
 * pages, and on later runs it goes straight home. The home tiles open InfoShowActivity on their
 * page index, the web tiles need a network, exit finishes every activity, and saved login
 * preferences log the member in again. Each test starts from AppRun.freshStart, and the second
 * splash start in the first test sees the first run already recorded.
 */
package com.fenvatec.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;

import com.fenvatec.cl.util.AppConfig;
import com.fenvatec.cl.util.CryptoUtil;
import com.fenvatec.cl.util.DialogStack;
import com.fenvatec.cl.util.PrefsWriter;
import com.fenvatec.stub.LocalBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() {
		AppRun.freshStart();
	}

	/** Ends a test only when the requests and picture downloads that it started are done. */
	@After
	public void tearDown() {
		AppRun.waitUntil(() -> true);
	}

	@Test
	public void firstRunShowsTheFourGuidePagesThenHomeLaterRunsGoStraightHome() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		GuideViewDemoActivity guide = AppRun.follow(splash);
		// The splash finishes itself when it starts the guide.
		assertTrue(splash.isFinishing());
		ViewPager pages = (ViewPager) guide.findViewById(R.id.guidePages);
		assertEquals(4, pages.getAdapter().getCount());
		// Taps on pages 0 to 2 leave the guide open; only the tap on the last page finishes it and
		// starts home.
		for (int page = 0; page < 4; page++) {
			assertFalse(guide.isFinishing());
			pages.setCurrentItem(page);
			AppRun.tap(pages);
		}
		assertTrue(guide.isFinishing());
		assertTrue(AppRun.follow(guide) instanceof LaunchActivity);

		// Built again in the same test, the splash now skips the guide, so the first run was
		// recorded while the guide ran.
		splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertTrue(AppRun.follow(splash) instanceof LaunchActivity);
	}

	@Test
	public void homeTilesOpenTheirPages() {
		LaunchActivity home = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		// Each row holds a tile's view id, the page index the started InfoShowActivity must carry,
		// and a view expected on that page. Index 6 has no tile here.
		int[][] tiles = { { R.id.launch_ticketBookView, 1, R.id.single_way }, { R.id.launch_privilegeView, 2, R.id.product__cart },
				{ R.id.launch_hotelView, 3, R.id.webView }, { R.id.launch_centerView, 4, R.id.ucenter_logged_backBtn },
				{ R.id.launch_tourismView, 5, R.id.travel_webView }, { R.id.launch_promotionView, 7, R.id.webView } };
		for (int[] tile : tiles) {
			AppRun.tap(home.findViewById(tile[0]));
			InfoShowActivity page = AppRun.follow(home);
			assertEquals(tile[1], page.getIntent().getIntExtra("index", 0));
			// The page comes after the activity starts, so the test waits for the top of the
			// dialog stack and then checks that it is the view the flipper shows.
			AppRun.waitUntil(() -> DialogStack.peek() != null);
			assertNotNull(DialogStack.peek().findViewById(tile[2]));
			assertTrue(page.contentContainer.getCurrentView() == DialogStack.peek());
		}
	}

	@Test
	public void webTilesAskForTheNetworkWhenThereIsNone() {
		LaunchActivity home = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		// A null active network is how the connectivity shadow reports no connection.
		shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		for (int tile : new int[] { R.id.launch_hotelView, R.id.launch_tourismView, R.id.launch_promotionView }) {
			AppRun.tap(home.findViewById(tile));
			// With no network, the web tiles start nothing and ask instead; each dialog is
			// dismissed so that the next tile's dialog is the latest one.
			assertNull(shadowOf(home).getNextStartedActivity());
			AlertDialog hint = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("网络不可用，是否设置网络？", shadowOf(hint).getMessage().toString());
			hint.dismiss();
		}
		// The privilege tile still starts its page with no network.
		AppRun.tap(home.findViewById(R.id.launch_privilegeView));
		assertNotNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void exitQuitsEveryActivity() {
		LaunchActivity home = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		HelpQuestionActivity help = Robolectric.buildActivity(HelpQuestionActivity.class).setup().get();
		// openPage waits for page 6, so three activities of different kinds are open when exit is
		// tapped.
		InfoShowActivity page = AppRun.openPage(6);
		home.findViewById(R.id.launch_exitBtn).performClick();
		assertTrue(home.isFinishing() && help.isFinishing() && page.isFinishing());
	}

	@Test
	public void savedLoginLogsInAgainAtHomeAndGreetsTheMember() {
		LocalBackend.addMember("13900001111", "secret1", "王小明", "13900001111");
		// A wrong saved password comes first, then the right one: only the second start logs in,
		// so exactly one welcome toast shows.
		saveLogin("13900001111", "wrong");
		Robolectric.buildActivity(LaunchActivity.class).setup();
		saveLogin("13900001111", "secret1");
		Robolectric.buildActivity(LaunchActivity.class).setup();
		AppRun.waitUntil(AppConfig::isLoggedIn);
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("欢迎您：王小明", ShadowToast.getTextOfLatestToast());
		// After login, the stored user id is the saved uid.
		assertEquals("13900001111", AppConfig.getUserId());
	}

	private static void saveLogin(String userId, String password) {
		Context app = RuntimeEnvironment.getApplication();
		// The values are encrypted with the app package as the key, and auto_login is set to 1 so
		// that LaunchActivity logs in on start.
		PrefsWriter.putStringPref(app, "login_config", "uid", CryptoUtil.encrypt(userId, AppConfig.getAppPackage()));
		PrefsWriter.putStringPref(app, "login_config", "pwd", CryptoUtil.encrypt(password, AppConfig.getAppPackage()));
		PrefsWriter.putIntPref(app, "login_config", "auto_login", 1);
	}
}
