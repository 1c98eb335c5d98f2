/*
 * Checks the bottom menu of BaseActivity screens. The MENU key opens it, and each item opens its
 * screen, dials, shows the login page or quits. On every screen, the item naming that screen is
 * disabled. AppRun.follow builds each started activity so the next choice is made on it, and quit
 * must finish every screen opened so far.
 */
package com.fenvatec.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.fenvatec.cl.util.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Before
	public void setUp() {
		AppRun.freshStart();
	}

	/** Ends a test only when the requests and picture downloads that it started are done. */
	@After
	public void tearDown() {
		AppRun.waitUntil(() -> true);
	}

	/** The bottom menu, opened with the MENU key when it isn't showing. */
	private static View menu(BaseActivity screen) {
		// The key is sent only when the popup is hidden, so a menu still open from an earlier step
		// is used as it is.
		if (!screen.menuPopup.isShowing()) {
			View window = screen.getWindow().getDecorView();
			window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
			window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		}
		assertTrue(screen.menuPopup.isShowing());
		return screen.menuPopup.getContentView();
	}

	private static Activity choose(BaseActivity screen, int item) {
		menu(screen).findViewById(item).performClick();
		return AppRun.follow(screen);
	}

	@Test
	public void menuKeyOpensTheMenuAndEachItemDoesWhatItNames() {
		InfoShowActivity page = AppRun.openPage(4);
		// On the user centre page, the login item swaps in the login page inside the same activity
		// and closes the menu; no activity is started.
		menu(page).findViewById(R.id.menu_item_lay_login).performClick();
		assertNotNull(page.contentContainer.getCurrentView().findViewById(R.id.ucenter_login_loginBtn));
		assertFalse(page.menuPopup.isShowing());

		menu(page).findViewById(R.id.menu_item_lay_phone).performClick();
		// The left button confirms the call, as in the About page's hotline dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.left_btn).performClick();
		Intent dial = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0371-55550123", dial.getDataString());

		assertTrue(choose(page, R.id.menu_item_lay_index) instanceof LaunchActivity);
		assertTrue(choose(page, R.id.menu_item_lay_opinion) instanceof FeedBackActivity);
		BaseActivity help = (BaseActivity) choose(page, R.id.menu_item_lay_question);
		assertTrue(help instanceof HelpQuestionActivity);
		// From the help screen, the login item starts InfoShowActivity on index 4, the user
		// centre.
		InfoShowActivity centre = (InfoShowActivity) choose(help, R.id.menu_item_lay_login);
		assertEquals(4, centre.getIntent().getIntExtra("index", 0));

		menu(page).findViewById(R.id.menu_item_lay_quit).performClick();
		// Quit from one screen finishes all three, including the screens started after it.
		assertTrue(page.isFinishing() && help.isFinishing() && centre.isFinishing());
	}

	@Test
	public void eachScreenDisablesItsOwnItemAndGoesHomeOrQuits() {
		Robolectric.buildActivity(HelpQuestionActivity.class).setup();
		Intent questions = new Intent().putExtra("postion", 0).putExtra("index", 6);
		// screens and own are paired by index, and the two question screens share the question
		// item.
		Class<?>[] screens = { FeedBackActivity.class, HelpQuestionActivity.class, HelpQuestionContentActivity.class, InfoShowActivity.class };
		int[] own = { R.id.menu_item_lay_opinion, R.id.menu_item_lay_question, R.id.menu_item_lay_question, R.id.menu_item_lay_login };
		// Set before any screen in the loop is built, so each one starts with a member logged in.
		AppConfig.setLoggedIn(true);
		for (int i = 0; i < screens.length; i++) {
			BaseActivity screen = (BaseActivity) Robolectric.buildActivity(screens[i].asSubclass(Activity.class), questions).setup().get();
			assertFalse(menu(screen).findViewById(own[i]).isEnabled());
			assertTrue(choose(screen, R.id.menu_item_lay_index) instanceof LaunchActivity);
			// Quit is checked on each screen on its own, after home was chosen from it.
			menu(screen).findViewById(R.id.menu_item_lay_quit).performClick();
			assertTrue(screen.isFinishing());
		}
	}
}
