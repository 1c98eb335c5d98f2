/*
 * Drives the member-centre screens under Robolectric. Each test starts the app through Ucenter,
 * taps and types by view id, then checks the message shown, the latest toast and the member record
 * that LocalBackend holds. The helpers fill and changePassword only type into fields and tap
 * submit, so the screen they act on must already be open. The fixed member USER, with PASSWORD and
 * MOBILE, is compared against what the backend stores after each step.
 */
package com.fenvatec.cl.views;

import static com.fenvatec.cl.views.Ucenter.MOBILE;
import static com.fenvatec.cl.views.Ucenter.PASSWORD;
import static com.fenvatec.cl.views.Ucenter.USER;
import static com.fenvatec.cl.views.Ucenter.click;
import static com.fenvatec.cl.views.Ucenter.message;
import static com.fenvatec.cl.views.Ucenter.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.fenvatec.client.AppRun;
import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;
import com.fenvatec.cl.util.DialogStack;
import com.fenvatec.stub.LocalBackend;
import com.fenvatec.stub.Member;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Registering, recovering a forgotten password, changing the login and the pay password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterViewTest {

	/** Ends a test only when the requests and picture downloads that it started are done. */
	@After
	public void tearDown() {
		AppRun.waitUntil(() -> true);
	}

	/** Fills the register form: user id, password twice, email, given and family name, mobile. */
	private static void fill(String... values) {
		// The ids run in the same order as the values, so the user id goes into the phone field
		// and the mobile into the id field. Fewer than seven values throw
		// ArrayIndexOutOfBoundsException, and extra values are ignored.
		int[] ids = { R.id.ucenter_register_phoneView, R.id.ucenter_register_pwdView, R.id.ucenter_register_pwdConfirmView,
				R.id.ucenter_register_emailView, R.id.ucenter_register_fnameView, R.id.ucenter_register_lnameView,
				R.id.ucenter_register_idView };
		for (int i = 0; i < ids.length; i++) {
			type(ids[i], values[i]);
		}
		click(R.id.ucenter_register_okBtn);
	}

	@Test
	public void registerFromTheLoginPage() {
		Ucenter.start();
		click(R.id.ucenter_logged_logoutBtn);
		click(R.id.ucenter_login_registerBtn);
		// "四" lands in the given-name field and "李" in the family-name field, and the saved name
		// is family then given: "李四".
		fill("lisi88", "abc123", "abc123", "lisi@example.com", "四", "李", "13900139000");
		assertEquals("注册成功，请登录", ShadowToast.getTextOfLatestToast());
		Member m = LocalBackend.member("lisi88");
		assertEquals("李四", m.name);
		assertEquals("13900139000", m.mobile);
		assertEquals("abc123", m.password);
	}

	@Test
	public void registerChecksEachFieldAndATakenUserId() {
		InfoShowActivity activity = Ucenter.start();
		click(R.id.ucenter_logged_logoutBtn);
		click(R.id.ucenter_login_registerBtn);
		// Each row is the valid entry with one field broken: a two-letter user id, a
		// five-character password, a differing confirmation, an email without "@", a digit in the
		// given name, a ten-digit mobile, and an empty given name.
		String[][] wrong = { { "li", "abc123", "abc123", "lisi@example.com", "四", "李", "13900139000" },
				{ "lisi88", "abc12", "abc12", "lisi@example.com", "四", "李", "13900139000" },
				{ "lisi88", "abc123", "abc124", "lisi@example.com", "四", "李", "13900139000" },
				{ "lisi88", "abc123", "abc123", "lisi#example.com", "四", "李", "13900139000" },
				{ "lisi88", "abc123", "abc123", "lisi@example.com", "四4", "李", "13900139000" },
				{ "lisi88", "abc123", "abc123", "lisi@example.com", "四", "李", "1390013900" },
				{ "lisi88", "abc123", "abc123", "lisi@example.com", "", "李", "13900139000" } };
		// This runs parallel to wrong: row i must bring up messages[i], so both arrays keep the
		// same order.
		int[] messages = { R.string.incorrect_username_format, R.string.register_password_lenght, R.string.register_pwd_not_equal,
				R.string.register_email_wrong, R.string.incorrect_name_format, R.string.incorrect_phone_format,
				R.string.register_fill_all_blank };
		for (int i = 0; i < wrong.length; i++) {
			// Each refusal keeps the register form open, so the next row is typed into the same
			// fields.
			fill(wrong[i]);
			assertEquals(activity.getString(messages[i]), message());
		}
		// None of the refused entries created the member.
		assertNull(LocalBackend.member("lisi88"));
		fill(USER, "abc123", "abc123", "lisi@example.com", "四", "李", "13900139000");
		// USER is already taken, so this registration is refused and the stored password stays as
		// it was.
		assertEquals("该用户名已被注册", ShadowToast.getTextOfLatestToast());
		assertEquals(PASSWORD, LocalBackend.member(USER).password);
	}

	@Test
	public void registerFromTheBookingLoginReturnsToIt() {
		InfoShowActivity activity = Ucenter.start();
		Map<String, String> params = new HashMap<String, String>();
		params.put("ucenteri", "1");
		// The booking login page is built directly, pushed on DialogStack and shown, so the
		// registration has a page to return to; the last assertion checks that this page is on top
		// again.
		View login = new ReserveLoginView(activity, params, new ArrayList(), new ArrayList(), new HashMap(), new HashMap()).createView();
		DialogStack.push(login);
		activity.updateContentContainer(login);
		click(R.id.ucenter_reserve_login_registerBtn);
		// An address with "@" but no dot after the domain is refused as well.
		fill("lisi88", "abc123", "abc123", "lisi@example", "四", "李", "13900139000");
		assertEquals(activity.getString(R.string.register_email_wrong), message());
		fill("lisi88", "abc123", "abc123", "lisi@example.com", "四", "李", "13900139000");
		// From the booking login, success comes as a message instead of the toast seen when
		// registering from the login page.
		assertEquals("恭喜你注册成功\n请登录会员", message());
		assertEquals("13900139000", LocalBackend.member("lisi88").mobile);
		assertNotNull(Ucenter.top().findViewById(R.id.ucenter_reserve_login_loginBtn));
	}

	@Test
	public void forgottenPasswordIsSentByTextMessage() {
		InfoShowActivity activity = Ucenter.start();
		click(R.id.ucenter_logged_logoutBtn);
		click(R.id.ucenter_login_forgetPwdBtn);
		// Tapping OK with the field empty shows the hint before any lookup.
		click(R.id.ucenter_find_pwd_okBtn);
		assertEquals(activity.getString(R.string.find_pwd_tips), message());
		type(R.id.ucenter_find_pwd_phoneView, "nobody");
		click(R.id.ucenter_find_pwd_okBtn);
		assertEquals("该用户不存在", message());
		type(R.id.ucenter_find_pwd_phoneView, USER);
		click(R.id.ucenter_find_pwd_okBtn);
		assertEquals(activity.getString(R.string.find_pwd_ok), message());
		// The text message sent to the member's mobile carries the login password itself.
		assertEquals(PASSWORD, LocalBackend.lastSmsCode(MOBILE));
	}

	/** Old, new and again; the old one is checked against the password saved at login, which a change updates. */
	private static void changePassword(String... values) {
		type(R.id.ucenter_logged_old_password, values[0]);
		type(R.id.ucenter_logged_new_password, values[1]);
		type(R.id.ucenter_logged_confirm_password, values[2]);
		click(R.id.ucenter_logged_submit_password);
	}

	@Test
	public void loginPasswordChangesTwiceCheckedAgainstTheSavedOne() {
		InfoShowActivity activity = Ucenter.loggedIn();
		click(R.id.ucenter_logged_changepassword);
		// The checks come in a fixed order: empty old password, wrong old password, empty new
		// password, empty confirmation, then a mismatch. Each call retypes all three fields.
		changePassword("", "654321", "654321");
		assertEquals(activity.getString(R.string.please_enter_old_password), message());
		changePassword("123457", "654321", "654321");
		assertEquals(activity.getString(R.string.please_enter_old_correct), message());
		changePassword(PASSWORD, "", "");
		assertEquals(activity.getString(R.string.please_enter_new_password), message());
		changePassword(PASSWORD, "654321", "");
		assertEquals(activity.getString(R.string.please_enter_confirm_password), message());
		changePassword(PASSWORD, "654321", "654320");
		assertEquals(activity.getString(R.string.register_pwd_not_equal), message());
		changePassword(PASSWORD, "654321", "654321");
		assertEquals("修改密码成功!", message());
		assertEquals("654321", LocalBackend.member(USER).password);

		// The form is opened again, and the new password now passes as the old one, which shows
		// that the first change updated the saved password.
		click(R.id.ucenter_logged_changepassword);
		changePassword("654321", "abcdef", "abcdef");
		assertEquals("abcdef", LocalBackend.member(USER).password);
	}

	@Test
	public void payPasswordChangesWithTheTextedCode() {
		Ucenter.loggedIn();
		// The current pay password is read from the backend, so the test does not depend on its
		// value.
		String old = LocalBackend.member(USER).payPass;
		click(R.id.ucenter_logged_cashBtn);
		click(R.id.ps_rl);
		changePassword(old, "778899", "778899");
		// Submitting before any code was requested is refused.
		assertEquals("请先获取6位短信验证码", message());
		click(R.id.get_sms_verificode_btn);
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		String code = LocalBackend.lastSmsCode(MOBILE);
		// Types a code sure to differ from the one sent: "654321" if the sent code is "123456",
		// otherwise "123456".
		type(R.id.sms_verificode_et, code.equals("123456") ? "654321" : "123456");
		changePassword(old, "778899", "778899");
		assertEquals("短信验证码错误", message());
		type(R.id.sms_verificode_et, code);
		changePassword(old, "778899", "778899");
		assertEquals("修改密码成功!", message());
		assertEquals("778899", LocalBackend.member(USER).payPass);
	}
}
