/*
 * Drives the flight result lists after a search built with TicketBookPageTest's helpers, looking
 * up the shown page through shown(activity) each time because taps swap pages. A new answer is
 * detected by the list's adapter object changing, and columns are read from the Map items.
 * stripDay and book both tap and then rely on answered to wait for the fresh list. cabins opens a
 * row's cabin panel, which book then uses to reach the next leg.
 */
package com.fenvatec.cl.views;

import static com.fenvatec.cl.views.TicketBookPageTest.day;
import static com.fenvatec.cl.views.TicketBookPageTest.open;
import static com.fenvatec.cl.views.TicketBookPageTest.pickCity;
import static com.fenvatec.cl.views.TicketBookPageTest.pickDay;
import static com.fenvatec.cl.views.TicketBookPageTest.route;
import static com.fenvatec.cl.views.TicketBookPageTest.search;
import static com.fenvatec.cl.views.TicketBookPageTest.shown;
import static com.fenvatec.cl.views.TicketBookPageTest.text;
import static com.fenvatec.cl.views.TicketBookPageTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatec.client.AppRun;
import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The flight results: days, sorting, the airline filter, cabins and the next leg. */
@RunWith(RobolectricTestRunner.class)
public class FlightListViewTest {

	/** Ends a test only when the requests and picture downloads that it started are done. */
	@After
	public void tearDown() {
		AppRun.waitUntil(() -> true);
	}

	/** The shown list once a new answer is in it. */
	static ListView answered(InfoShowActivity activity, Object before) {
		// Polls until the shown page has a list whose adapter is a different object from before;
		// with before null, any adapter counts, which suits a page that was just replaced.
		AppRun.waitUntil(() -> {
			ListView list = (ListView) shown(activity).findViewById(R.id.ticket_gowaylistView);
			return list != null && list.getAdapter() != null && list.getAdapter() != before;
		});
		// The list is looked up again because the page may have been replaced while waiting.
		return (ListView) shown(activity).findViewById(R.id.ticket_gowaylistView);
	}

	/** Taps a day of the low-price strip. */
	static ListView stripDay(InfoShowActivity activity, int tab) {
		// The old adapter is kept so the wait can tell the new answer from the one already shown.
		Object before = ((ListView) shown(activity).findViewById(R.id.ticket_gowaylistView)).getAdapter();
		((ViewGroup) shown(activity).findViewById(R.id.ticket_lowerPriceLay)).getChildAt(tab).performClick();
		return answered(activity, before);
	}

	/** Taps a flight row and returns its cabin list, as the row shows after being drawn twice. */
	static ListView cabins(ListView list, int row) {
		list.performItemClick(null, row, row);
		// The row is drawn once and then redrawn into that same view, as a list reuses rows. The
		// cabin panel is checked in the second drawing, where it must be visible with exactly one
		// child holding the cabin list.
		View drawn = list.getAdapter().getView(row, list.getAdapter().getView(row, null, list), list);
		ViewGroup panel = (ViewGroup) drawn.findViewById(R.id.flight_info);
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals(1, panel.getChildCount());
		return (ListView) panel.findViewById(R.id.flight_informationlistview);
	}

	/** Books a cabin of the list and waits for the next leg's list. */
	static ListView book(InfoShowActivity activity, ListView cabins, int cabin) {
		View page = shown(activity);
		cabins.getAdapter().getView(cabin, null, cabins).findViewById(R.id.reservation).performClick();
		// Booking replaces the page; waiting for that first ensures the list found next belongs to
		// the new page.
		AppRun.waitUntil(() -> shown(activity) != page);
		return answered(activity, null);
	}

	static List<String> column(ListView list, String key) {
		List<String> values = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object value = ((Map) list.getAdapter().getItem(i)).get(key);
			// Prices are zero-padded to six digits so that string order matches numeric order: 980
			// becomes 000980 and sorts before 001200, while unpadded "980" would sort after
			// "1200".
			values.add(key.equals("sortprice") ? String.format("%06d", Integer.parseInt(value.toString())) : value.toString());
		}
		return values;
	}

	static void assertSorted(ListView list, String key, boolean ascending) {
		List<String> sorted = new ArrayList<String>(column(list, key));
		// Natural string order, reversed for descending; the list passes only if its own column
		// already equals this order, and equal values keep the check valid either way.
		Collections.sort(sorted);
		if (!ascending) {
			Collections.reverse(sorted);
		}
		assertEquals(sorted, column(list, key));
	}

	@Test
	public void roundTripStripDaysCarryTheReturnAlongAndAnOutboundCabinOpensTheReturnList() {
		InfoShowActivity activity = open();
		shown(activity).findViewById(R.id.round_way).performClick();
		ListView outbound = search(activity);
		assertEquals("去程", text(activity, R.id.ticket_book_title));
		ViewGroup strip = (ViewGroup) shown(activity).findViewById(R.id.ticket_lowerPriceLay);
		TextView lowest = (TextView) strip.getChildAt(1).findViewById(R.id.lowerPrice);
		// The strip's price arrives after the list and shows "--" until then.
		AppRun.waitUntil(() -> !lowest.getText().toString().equals("--"));
		// Strip child 1's price must equal the cheapest sortprice in the list, both compared in
		// the padded form.
		assertEquals(Collections.min(column(outbound, "sortprice")), String.format("%06d", Integer.parseInt(lowest.getText().toString())));

		// Strip child 2 gives the CGO-PEK flights of day(2), and child 3 those of day(3).
		assertEquals("CGO-PEK " + day(2), route(stripDay(activity, 2), 0));
		outbound = stripDay(activity, 3);
		assertEquals("CGO-PEK " + day(3), route(outbound, 0));
		// Two taps on the price button: as the sort test shows, the first sorts ascending and the
		// second descending.
		shown(activity).findViewById(R.id.btn_price_order).performClick();
		shown(activity).findViewById(R.id.btn_price_order).performClick();

		// Cabin 1 of the first flight's panel is booked, which opens the return list.
		ListView back = book(activity, cabins(outbound, 0), 1);
		assertEquals("返程", text(activity, R.id.ticket_book_title));
		for (int i = 0; i < back.getAdapter().getCount(); i++) {
			// Every return flight is PEK-CGO on day(4), one day after the outbound day(3), so the
			// return date moved along with the strip.
			assertEquals("PEK-CGO " + day(4), route(back, i));
			List<Map> seats = (List<Map>) ((Map) back.getAdapter().getItem(i)).get("seat");
			// Each return flight's sortprice equals the pfprice of its first seat, and that seat
			// has code F.
			assertEquals(seats.get(0).get("pfprice"), ((Map) back.getAdapter().getItem(i)).get("sortprice"));
			assertEquals("F", seats.get(0).get("code"));
		}
	}

	@Test
	public void twoLegStripDaysCarryTheSecondLegAlongAndAFirstLegCabinListsIt() {
		InfoShowActivity activity = open();
		search(activity);
		// The test goes back to the search form to switch to two-leg mode, with a transfer city
		// and a first-leg date of day(2).
		shown(activity).findViewById(R.id.ticketReserverImageButton).performClick();
		shown(activity).findViewById(R.id.lc_way).performClick();
		pickCity(activity, R.id.zhongzhuan_cityButton, "xa");
		shown(activity).findViewById(R.id.first_dateButton).performClick();
		pickDay(activity, 2);
		ListView first = search(activity);
		assertEquals("第一程", text(activity, R.id.ticket_book_title));
		assertEquals("CGO-XIY " + day(2), route(first, 0));
		stripDay(activity, 2);
		first = stripDay(activity, 3);
		// After tapping child 2, child 3 still lands on day(4), two days past the searched day(2).
		assertEquals("CGO-XIY " + day(4), route(first, 0));
		ListView second = book(activity, cabins(first, 0), 1);
		assertEquals("第二程", text(activity, R.id.ticket_book_title));
		// The second leg leaves the transfer city on the same day as the booked first leg.
		assertEquals("XIY-PEK " + day(4), route(second, 0));
	}

	@Test
	public void sortButtonsOrderTheFlightsEachWayAndTheAirlineFilterKeepsOneAirline() {
		InfoShowActivity activity = open();
		pickCity(activity, R.id.arrived_cityButton, "shanghai");
		ListView list = search(activity);
		View page = shown(activity);
		// Results first come ordered by departure time, ascending.
		assertSorted(list, "depart", true);
		page.findViewById(R.id.btn_price_order).performClick();
		assertSorted(list, "sortprice", true);
		page.findViewById(R.id.btn_price_order).performClick();
		assertSorted(list, "sortprice", false);
		page.findViewById(R.id.btn_time_order).performClick();
		assertSorted(list, "depart", true);
		page.findViewById(R.id.btn_time_order).performClick();
		assertSorted(list, "depart", false);

		page.findViewById(R.id.btn_order).performClick();
		ListView choices = (ListView) shown(activity).findViewById(R.id.choice_view_listView);
		List<Object> airlines = new ArrayList<Object>();
		for (int i = 0; i < choices.getAdapter().getCount(); i++) {
			airlines.add(choices.getAdapter().getItem(i));
		}
		// The first airline choice is the no-limit entry; each entry is a name and code joined by
		// a comma.
		assertEquals("不限,不限", airlines.get(0));
		assertEquals(1, Collections.frequency(airlines, "海南航空公司,HU"));
		// The entry is tapped by its index, which the line above proved to be unique.
		choices.performItemClick(null, airlines.indexOf("海南航空公司,HU"), 0);
		ListView filtered = answered(activity, null);
		// Only the two HU flights of this route remain after filtering.
		assertEquals(Arrays.asList("HU", "HU"), column(filtered, "aircode"));
	}

	@Test
	public void dateBarCalendarRequeriesThePastStripDayIsRefusedAndAnEmptyRouteSaysSo() {
		InfoShowActivity activity = open();
		search(activity);
		shown(activity).findViewById(R.id.lay_date_ticket).performClick();
		assertEquals("出发日期", text(activity, R.id.date_title));
		// Day 0 in the calendar opened from the date bar sends a fresh query, whose list is a new
		// page, hence null for before.
		pickDay(activity, 0);
		assertEquals("CGO-PEK " + day(0), route(answered(activity, null), 0));
		((ViewGroup) shown(activity).findViewById(R.id.ticket_lowerPriceLay)).getChildAt(0).performClick();
		assertEquals("不能查询过期航班！", toast());

		shown(activity).findViewById(R.id.ticketReserverImageButton).performClick();
		pickCity(activity, R.id.arrived_cityButton, "tj");
		// The route to the last picked city has no flights: the list is empty and a toast says so.
		assertEquals(0, search(activity).getAdapter().getCount());
		assertEquals("未查询到航班信息！", toast());
	}
}
