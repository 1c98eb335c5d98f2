/*
 * Covers logging in through the options menu, the automatic login of a later start, logging out,
 * the login form's checks, and recovery after the backend drops the session. Login state is read
 * through AppConfig, while LocalBackend's member record is edited directly. Clearing its serial
 * makes the next request fail with the session error. The dialog shown then logs in again with its
 * left button and repeats the page's request, and the tests check the result on the backend.
 */
package com.fenvatec.cl.views;

import static com.fenvatec.cl.views.Ucenter.USER;
import static com.fenvatec.cl.views.Ucenter.click;
import static com.fenvatec.cl.views.Ucenter.clickInDialog;
import static com.fenvatec.cl.views.Ucenter.message;
import static com.fenvatec.cl.views.Ucenter.text;
import static com.fenvatec.cl.views.Ucenter.top;
import static com.fenvatec.cl.views.Ucenter.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Window;
import android.widget.ListView;

import com.fenvatec.client.AppRun;
import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;
import com.fenvatec.cl.util.AppConfig;
import com.fenvatec.stub.LocalBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginViewTest {

	/** Ends a test only when the requests and picture downloads that it started are done. */
	@After
	public void tearDown() {
		AppRun.waitUntil(() -> true);
	}

	@Test
	public void logInFromTheMenuThenAutomaticallyNextTimeAndLogOut() {
		InfoShowActivity activity = Ucenter.start();
		// Opening the options panel shows a popup window. It is reached through Robolectric's
		// shadow of the application, and its login item opens the form.
		activity.onMenuOpened(Window.FEATURE_OPTIONS_PANEL, null);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.menu_item_lay_login).performClick();
		type(R.id.ucenter_login_phoneView, USER);
		type(R.id.ucenter_login_pwdView, Ucenter.PASSWORD);
		click(R.id.ucenter_login_loginBtn);
		assertTrue(AppConfig.isLoggedIn());
		// After a successful login the top page is the menu again.
		assertEquals("menu", top().getTag());

		// The next start comes up logged out; the first page that needs a login logs in by itself.
		AppConfig.setLoggedIn(false);
		// Page 4 holds the member pages; opening member info while logged out logs in again
		// without the form, as the assertions show.
		Ucenter.open(4);
		click(R.id.ucenter_logged_uinfo);
		assertTrue(AppConfig.isLoggedIn());
		assertEquals("menu", top().getTag());
		assertEquals(activity.getString(R.string.log_out), text(R.id.ucenter_logged_logoutBtn));

		click(R.id.ucenter_logged_logoutBtn);
		assertFalse(AppConfig.isLoggedIn());
		// Logging out clears the member's serial on the backend and empties the phone field of the
		// login form.
		assertEquals("", LocalBackend.member(USER).serial);
		assertEquals("", text(R.id.ucenter_login_phoneView));
	}

	@Test
	public void loginChecksItsFieldsAndRefusesAWrongPassword() {
		InfoShowActivity activity = Ucenter.start();
		// The started app shows the logged-in page, so logging out is how this test reaches the
		// form.
		click(R.id.ucenter_logged_logoutBtn);
		// Empty fields give the login tip before any request is sent.
		click(R.id.ucenter_login_loginBtn);
		assertEquals(activity.getString(R.string.login_tips), message());
		// A name that is not a phone number fails the username format check.
		type(R.id.ucenter_login_phoneView, "張三");
		type(R.id.ucenter_login_pwdView, "123456");
		click(R.id.ucenter_login_loginBtn);
		assertEquals(activity.getString(R.string.incorrect_username_format), message());
		type(R.id.ucenter_login_phoneView, USER);
		// A wrong password is refused by the backend itself, and the app stays logged out.
		type(R.id.ucenter_login_pwdView, "654321");
		click(R.id.ucenter_login_loginBtn);
		assertEquals("用户名或密码错误", message());
		assertFalse(AppConfig.isLoggedIn());
	}

	/** Another login elsewhere ends this one; each page's dialog logs in again and repeats its request. */
	@Test
	public void sessionErrorLogsInAgainAndRepeatsTheRequest() throws Exception {
		InfoShowActivity activity = Ucenter.loggedIn();
		// This traveller is seeded for the delete step further down.
		LocalBackend.member(USER).travellers.add(new String[] { "王五", "PP", "E1234567", "13700137000", "1980-01-01" });
		// The booked order is opened at the end to prove that its detail request is repeated.
		String resId = Ucenter.book("李四");

		// Clearing the serial ends the session, so the request sent by the next tap fails. Each
		// block below clears it again because the re-login restores it.
		LocalBackend.member(USER).serial = "";
		click(R.id.ucenter_logged_uinfo);
		assertEquals(activity.getString(R.string.signature_error), message());
		clickInDialog(R.id.left_btn);
		assertEquals("张三", text(R.id.ucenter_uinfo_nameView));

		click(R.id.ucenter_uinfo_editBtn);
		type(R.id.ucenter_uinfo_emailView, "zs@example.com");
		type(R.id.ucenter_uinfo_cardView, "E1234567");
		LocalBackend.member(USER).serial = "";
		// This second tap is the save, the request that meets the cleared session; the first tap
		// only entered edit mode.
		click(R.id.ucenter_uinfo_editBtn);
		clickInDialog(R.id.left_btn);
		assertEquals("zs@example.com", LocalBackend.member(USER).email);

		click(R.id.ucenter_logged_mycontactBtn);
		ListView list = (ListView) top().findViewById(R.id.contact_listView);
		LocalBackend.member(USER).serial = "";
		list.getAdapter().getView(0, null, list).findViewById(R.id.delete_btn).performClick();
		// Two dialogs follow: the delete confirmation, then the session error's re-login, after
		// which the delete is repeated.
		clickInDialog(R.id.left_btn);
		clickInDialog(R.id.left_btn);
		assertEquals(0, LocalBackend.member(USER).travellers.size());
		assertEquals(0, list.getAdapter().getCount());

		Ucenter.back();
		click(R.id.ucenter_logged_orderInfo);
		list = (ListView) top().findViewById(R.id.ucenter_order_orderList);
		LocalBackend.member(USER).serial = "";
		list.performItemClick(null, 0, 0);
		Ucenter.idle();
		clickInDialog(R.id.left_btn);
		// After re-login the order detail request is repeated and shows the booked order's id.
		assertEquals(resId, text(R.id.ticket_order_details_noView));
	}
}
