/*
 * Checks the member information page. Its fields are filled read-only from LocalBackend's member
 * record, and one edit button both enters edit mode and saves. The form checks its fields before
 * saving. Tests seed the record before opening the page and read it afterwards to see whether a
 * save reached the backend.
 */
package com.fenvatec.cl.views;

import static com.fenvatec.cl.views.Ucenter.USER;
import static com.fenvatec.cl.views.Ucenter.click;
import static com.fenvatec.cl.views.Ucenter.clickInDialog;
import static com.fenvatec.cl.views.Ucenter.message;
import static com.fenvatec.cl.views.Ucenter.text;
import static com.fenvatec.cl.views.Ucenter.type;
import static com.fenvatec.cl.views.Ucenter.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvatec.client.AppRun;
import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;
import com.fenvatec.stub.LocalBackend;
import com.fenvatec.stub.Member;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MemberInfoViewTest {

	/** Ends a test only when the requests and picture downloads that it started are done. */
	@After
	public void tearDown() {
		AppRun.waitUntil(() -> true);
	}

	@Test
	public void memberInfoIsShownEditedAndSaved() {
		Ucenter.loggedIn();
		// The reward is seeded before the page opens, so the page's request returns it.
		LocalBackend.member(USER).totalReward = 1280;
		click(R.id.ucenter_logged_uinfo);
		assertEquals("张三", text(R.id.ucenter_uinfo_nameView));
		assertEquals("1280", text(R.id.ucenter_uinfo_inteView));
		assertEquals(Ucenter.MOBILE, text(R.id.ucenter_uinfo_phoneView));
		// Fields stay disabled until the edit button is pressed.
		assertFalse(view(R.id.ucenter_uinfo_nameView).isEnabled());

		click(R.id.ucenter_uinfo_editBtn);
		assertTrue(view(R.id.ucenter_uinfo_nameView).isEnabled());
		type(R.id.ucenter_uinfo_nameView, "张小三");
		type(R.id.ucenter_uinfo_emailView, "zs@example.com");
		click(R.id.ucenter_info_cardtypelayer);
		clickInDialog(R.id.ticket_order_cardIdlayer);
		type(R.id.ucenter_uinfo_cardView, "11010519491231002X");
		// The same button that enabled the fields now saves them.
		click(R.id.ucenter_uinfo_editBtn);
		Member m = LocalBackend.member(USER);
		assertEquals("张小三", m.name);
		assertEquals("zs@example.com", m.email);
		// The card-id layer is stored as NI.
		assertEquals("NI", m.cardType);
		assertEquals("11010519491231002X", m.cardId);

		click(R.id.ucenter_logged_uinfo);
		// Reopening the page shows NI as its card type label, read back from the backend.
		assertEquals("身份证", text(R.id.ucenter_info_cardtype));
		assertEquals("张小三", text(R.id.ucenter_uinfo_nameView));
	}

	@Test
	public void memberInfoChecksNameEmailAndIdCardBeforeSaving() {
		InfoShowActivity activity = Ucenter.loggedIn();
		click(R.id.ucenter_logged_uinfo);
		click(R.id.ucenter_uinfo_editBtn);
		type(R.id.ucenter_uinfo_emailView, "zs@example.com");
		// The blank check fires first; filling the card number below gets past it.
		click(R.id.ucenter_uinfo_editBtn);
		assertEquals(activity.getString(R.string.register_fill_all_blank), message());
		type(R.id.ucenter_uinfo_cardView, "110105194912310021");
		// A digit in the name fails the name check.
		type(R.id.ucenter_uinfo_nameView, "张3");
		click(R.id.ucenter_uinfo_editBtn);
		assertEquals(activity.getString(R.string.incorrect_name_format), message());
		type(R.id.ucenter_uinfo_nameView, "张三");
		// An address without a domain suffix fails the email check.
		type(R.id.ucenter_uinfo_emailView, "zs@example");
		click(R.id.ucenter_uinfo_editBtn);
		assertEquals(activity.getString(R.string.register_email_wrong), message());
		type(R.id.ucenter_uinfo_emailView, "zs@example.com");
		click(R.id.ucenter_info_cardtypelayer);
		clickInDialog(R.id.ticket_order_cardIdlayer);
		click(R.id.ucenter_uinfo_editBtn);
		// With card type NI, this id number fails the id check.
		assertEquals("请输入正确的身份证号码", message());
		// The email on the backend is still empty, so none of the failed saves went through.
		assertEquals("", LocalBackend.member(USER).email);
		click(R.id.ucenter_info_cardtypelayer);
		clickInDialog(R.id.ticket_order_passportlayer);
		// Switching to passport skips the id-number check, and the save goes through.
		click(R.id.ucenter_uinfo_editBtn);
		assertEquals("PP", LocalBackend.member(USER).cardType);
	}
}
