/*
 * Walks the order pages: the orders hub and what each entry opens, the ticket order list with its
 * status filter dialog, and one order's detail. Orders are made with Ucenter.book and pushed
 * through states with Ucenter.pay and LocalBackend.moveBooking before the list is opened. Rows are
 * read by building adapter views and taking a TextView's text by id.
 */
package com.fenvatec.cl.views;

import static com.fenvatec.cl.views.Ucenter.click;
import static com.fenvatec.cl.views.Ucenter.clickInDialog;
import static com.fenvatec.cl.views.Ucenter.text;
import static com.fenvatec.cl.views.Ucenter.top;
import static com.fenvatec.cl.views.Ucenter.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatec.client.AppRun;
import com.fenvatec.client.R;
import com.fenvatec.stub.LocalBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My orders: the hub, the ticket orders and their status filters, an order's detail. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersViewTest {

	/** Ends a test only when the requests and picture downloads that it started are done. */
	@After
	public void tearDown() {
		AppRun.waitUntil(() -> true);
	}

	private static ListView list() {
		return (ListView) view(R.id.ucenter_order_orderList);
	}

	private static String row(int position, int id) {
		View row = list().getAdapter().getView(position, null, list());
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void ordersHubOpensTicketHotelTravelAndPointsOrders() {
		Ucenter.loggedIn();
		click(R.id.ucenter_logged_myorderInfo);
		assertEquals("ordermenu", top().getTag());
		click(R.id.ucenter_logged_orderInfo);
		assertEquals("您还没有机票订单哦", text(R.id.no_ticketorder_tip));
		Ucenter.back();
		click(R.id.ucenter_logged_orderHotel);
		assertEquals("hotelorder", top().getTag());
		// Hotel orders are a WebView page whose loaded URL carries the member code.
		assertTrue(shadowOf((WebView) view(R.id.hotelorder_webView)).getLastLoadedUrl().endsWith("/web/hotelorder.html?memberCode=zhangsan"));
		// Page 4 is reopened to get back to the member page before opening the hub again.
		Ucenter.open(4);
		click(R.id.ucenter_logged_myorderInfo);
		click(R.id.ucenter_logged_travelBtn);
		assertEquals("travelorder", top().getTag());
		Ucenter.open(4);
		click(R.id.ucenter_logged_myorderInfo);
		click(R.id.ucenter_logged_pointBtn);
		// The points page fills its value asynchronously, so the test waits for text.
		AppRun.waitUntil(() -> text(R.id.available_points).length() > 0);
	}

	@Test
	public void ticketOrdersAreFilteredByEachStatus() throws Exception {
		Ucenter.loggedIn();
		// Six orders are booked, then moved to states. ids[0] stays new and ids[1] goes to Y.
		// ids[2] is only paid. ids[3] is paid then P, ids[4] paid, P then S, and ids[5] paid, P
		// then B. The filters array lists one status per order, in the same order.
		String[] ids = new String[6];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = Ucenter.book("旅客" + i);
		}
		LocalBackend.moveBooking(ids[1], "Y");
		for (int i = 2; i < ids.length; i++) {
			Ucenter.pay(ids[i]);
		}
		for (int i = 3; i < ids.length; i++) {
			LocalBackend.moveBooking(ids[i], "P");
		}
		LocalBackend.moveBooking(ids[4], "S");
		LocalBackend.moveBooking(ids[5], "B");

		click(R.id.ucenter_logged_orderInfo);
		assertEquals(6, list().getAdapter().getCount());
		// The newest order is on top: ids[5] is row 0 and the unpaid ids[0] is row 5.
		assertEquals(ids[5], row(0, R.id.ticket_order_item_orderidTextView));
		assertEquals("已改签", row(0, R.id.ticket_order_item_statusTextView));
		assertEquals("北京-上海", row(0, R.id.ticket_order_item_outTextView));
		assertEquals("旅客5", row(0, R.id.ticket_order_item_travelerTextView));
		assertEquals("未支付", row(5, R.id.paystate));

		int[] filters = { R.id.ucenter_order_newlayer, R.id.ucenter_order_waitlayer, R.id.ucenter_order_payedlayer,
				R.id.ucenter_order_chupiaolayer, R.id.ucenter_order_deliverlayer, R.id.ucenter_order_changelayer };
		for (int i = 0; i < filters.length; i++) {
			click(R.id.ucenter_uinfo_chooseBtn);
			clickInDialog(filters[i]);
			// Each filter leaves exactly one order, ids[i] for filters[i].
			assertEquals(1, list().getAdapter().getCount());
			assertEquals(ids[i], row(0, R.id.ticket_order_item_orderidTextView));
		}
		click(R.id.ucenter_uinfo_chooseBtn);
		clickInDialog(R.id.ucenter_order_totallayer);
		// The total layer brings back all six orders.
		assertEquals(6, list().getAdapter().getCount());

		// ids[0] leaves the new state. The list is left and reopened so it fetches again, and then
		// the new filter finds nothing: the list is hidden and the no-new-orders tip is shown.
		LocalBackend.moveBooking(ids[0], "Y");
		Ucenter.back();
		Ucenter.back();
		click(R.id.ucenter_logged_orderInfo);
		click(R.id.ucenter_uinfo_chooseBtn);
		clickInDialog(R.id.ucenter_order_newlayer);
		assertEquals(View.GONE, list().getVisibility());
		assertEquals("没有新订单", text(R.id.no_ticketorder_tip));
	}

	@Test
	public void anOrderOpensItsDetail() throws Exception {
		Ucenter.loggedIn();
		String resId = Ucenter.book("李四");
		click(R.id.ucenter_logged_orderInfo);
		// Tapping a row opens its detail; idle lets that page load before the checks.
		list().performItemClick(null, 0, 0);
		Ucenter.idle();
		assertEquals(resId, text(R.id.ticket_order_details_noView));
		assertEquals("新订单", text(R.id.ticket_order_details_statusView));
		assertEquals("登机人(1)人", text(R.id.ticket_order_details_boardTitleView));
		click(R.id.ticket_order_details_backBtn);
		// Back from the detail returns to the same list, still holding the one order.
		assertEquals(1, list().getAdapter().getCount());
	}
}
