/*
 * Drives the cash-account page through the Ucenter helpers against the in-memory LocalBackend.
 * Each test logs in and sets the member's cash, records or pay password on the backend. Only then
 * does it click into the page and check what the page shows. The backend is written before the
 * click that opens the page, so that the page's request reads the new values.
 */
package com.fenvatec.cl.views;

import static com.fenvatec.cl.views.Ucenter.USER;
import static com.fenvatec.cl.views.Ucenter.click;
import static com.fenvatec.cl.views.Ucenter.text;
import static com.fenvatec.cl.views.Ucenter.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ListView;

import com.fenvatec.client.AppRun;
import com.fenvatec.client.R;
import com.fenvatec.stub.LocalBackend;
import com.fenvatec.stub.Member;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cash account: balance or not opened, the detail list ten lines a page, the explanation. */
@RunWith(RobolectricTestRunner.class)
public class CashMainViewTest {

	/** Ends a test only when the requests and picture downloads that it started are done. */
	@After
	public void tearDown() {
		AppRun.waitUntil(() -> true);
	}

	@Test
	public void cashAccountShowsItsBalanceItsDetailsPageByPageAndItsExplanation() {
		Ucenter.loggedIn();
		Member m = LocalBackend.member(USER);
		m.cash = 86.5;
		// Twenty records are added, numbered 20 down to 1, each with amount i and an id of
		// "2024010100" followed by i (for example 202401010020, then 20240101001), which is enough
		// for exactly two pages of ten.
		for (int i = 20; i > 0; i--) {
			m.cashRecords.add(new String[] { "2024010100" + i, String.valueOf(i), "0", "2024-01-01 10:00:00", "机票支付" });
		}
		click(R.id.ucenter_logged_cashBtn);
		// 86.5 is shown with two decimals after the yuan sign.
		assertEquals("￥86.50", text(R.id.left_total));

		click(R.id.detail_rl);
		ListView list = (ListView) view(R.id.ucenter_cash_List);
		// The adapter holds one row more than the loaded records: the load-more footer at position
		// 10, after ten records.
		assertEquals(10, list.getAdapter().getCount() - 1);
		View more = list.getAdapter().getView(10, null, list).findViewById(R.id.load_more_view);
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		// The second page arrives asynchronously; the wait ends once 20 records sit above the
		// footer.
		AppRun.waitUntil(() -> list.getAdapter().getCount() - 1 == 20);
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		// All 20 records are already loaded but the footer still shows; this tap finds nothing
		// further and hides it, while the count stays at 20.
		AppRun.waitUntil(() -> more.getVisibility() == View.GONE);
		assertEquals(20, list.getAdapter().getCount() - 1);
		// The info block is visible when records exist; the empty case below shows the opposite.
		assertEquals(View.VISIBLE, view(R.id.cash_info_ll).getVisibility());

		Ucenter.back();
		click(R.id.cash_tip);
		// The explanation page replaces the cash page, so the balance view is gone until the
		// explanation's back button returns to it.
		assertNull(Ucenter.top().findViewById(R.id.left_total));
		click(R.id.cash_backBtn);
		assertEquals("￥86.50", text(R.id.left_total));
	}

	@Test
	public void unopenedCashAccountHasNoDetailsOrPayPassword() {
		Ucenter.loggedIn();
		// With no pay password the account counts as not opened: the balance and detail tip show
		// the same text and both entries are disabled.
		LocalBackend.member(USER).payPass = null;
		click(R.id.ucenter_logged_cashBtn);
		assertEquals("未开通", text(R.id.left_total));
		assertEquals("未开通", text(R.id.detail_no_tip));
		assertFalse(view(R.id.detail_rl).isEnabled());
		assertFalse(view(R.id.ps_rl).isEnabled());
	}

	@Test
	public void anEmptyCashDetailShowsItsTip() {
		Ucenter.loggedIn();
		click(R.id.ucenter_logged_cashBtn);
		click(R.id.detail_rl);
		assertEquals(View.GONE, view(R.id.cash_info_ll).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.no_cash_tip).getVisibility());
	}
}
