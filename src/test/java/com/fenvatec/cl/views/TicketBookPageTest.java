/*
 * Tests the flight search form by reading whatever page the content ViewFlipper shows now, since
 * each tap swaps that page. The helpers open the city list, calendar and result list from the form
 * and read their adapters directly. search returns the result list, or null when the form stayed
 * put; the reason then sits in the latest dialog, which toast reads. The located city is set
 * through the MKSearch system property; without it the form starts from 郑州, as the swap test
 * shows.
 */
package com.fenvatec.cl.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.baidu.mapapi.search.MKSearch;
import com.fenvatec.client.AppRun;
import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;
import com.fenvatec.cl.db.AirlineHistory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The flight search form: cities, dates, refusals, the route history. */
@RunWith(RobolectricTestRunner.class)
public class TicketBookPageTest {

	/** Ends a test only when the requests and picture downloads that it started are done. */
	@After
	public void tearDown() {
		AppRun.waitUntil(() -> true);
	}

	/** The flight tile's page. */
	static InfoShowActivity open() {
		AppRun.freshStart();
		return AppRun.openPage(1);
	}

	/** The page the app shows now. */
	static View shown(InfoShowActivity activity) {
		return ((ViewFlipper) activity.findViewById(R.id.info_show_contentContainer)).getCurrentView();
	}

	/**
	 * Reads the text of a view on the current page; that view must be a TextView.
	 */
	static String text(InfoShowActivity activity, int id) {
		return ((TextView) shown(activity).findViewById(id)).getText().toString();
	}

	/** The text of the app's last message box. */
	static String toast() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Returns null when no dialog has been shown yet. Otherwise it reads show_textview, so it
		// fits only dialogs that have that view.
		return dialog == null ? null : ((TextView) dialog.findViewById(R.id.show_textview)).getText().toString();
	}

	/** Opens the city list from a button, searches it and takes the first city found. */
	static void pickCity(InfoShowActivity activity, int button, String key) {
		shown(activity).findViewById(button).performClick();
		// The tap replaces the form with the city list, so the current page is read again after
		// it.
		View page = shown(activity);
		((EditText) page.findViewById(R.id.search_EditText)).setText(key);
		((ListView) page.findViewById(R.id.ticket_book_citylistView)).performItemClick(null, 0, 0);
	}

	/** yyyy.MM.dd, days from today. */
	static String day(int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, days);
		// With days 1 this gives tomorrow, in the dotted form that route rows and calendar cells
		// are compared in.
		return new SimpleDateFormat("yyyy.MM.dd").format(calendar.getTime());
	}

	/** Taps the calendar's cell of the day that many days from today. */
	static void pickDay(InfoShowActivity activity, int days) {
		String wanted = day(days);
		for (GridView grid : months(shown(activity))) {
			for (int i = 0; i < grid.getAdapter().getCount(); i++) {
				// Each cell's item is a Date. Comparing formatted days ignores the time of day,
				// and the first matching cell in grid order is tapped.
				if (new SimpleDateFormat("yyyy.MM.dd").format((Date) grid.getAdapter().getItem(i)).equals(wanted)) {
					grid.getAdapter().getView(i, null, grid).performClick();
					// Lets the work started by the tap settle before the caller reads the page.
					AppRun.waitUntil(() -> true);
					return;
				}
			}
		}
		// Fails the test, naming the day, when no grid holds it, for example a day beyond the
		// months shown.
		throw new AssertionError("no cell for " + wanted);
	}

	static List<GridView> months(View calendar) {
		List<GridView> grids = new ArrayList<GridView>();
		ViewGroup months = (ViewGroup) calendar.findViewById(88);
		// Only GridView children are kept, in layout order, so index 0 is the first month shown.
		for (int i = 0; i < months.getChildCount(); i++) {
			if (months.getChildAt(i) instanceof GridView) {
				grids.add((GridView) months.getChildAt(i));
			}
		}
		return grids;
	}

	/** Taps search and waits for the result list, or returns null when the form refused. */
	static ListView search(InfoShowActivity activity) {
		View form = shown(activity);
		form.findViewById(R.id.query_imageButton).performClick();
		// An unchanged page means the form refused the search and showed a dialog instead.
		if (shown(activity) == form) {
			return null;
		}
		ListView list = (ListView) shown(activity).findViewById(R.id.ticket_gowaylistView);
		// The list exists before its rows arrive; its adapter is set only once the results are in.
		AppRun.waitUntil(() -> list.getAdapter() != null);
		return list;
	}

	static String route(ListView list, int row) {
		Map flight = (Map) list.getAdapter().getItem(row);
		// Each row's item is a Map. For example, departcity SHA, arrivecity PEK and a date give
		// "SHA-PEK " followed by the date.
		return flight.get("departcity") + "-" + flight.get("arrivecity") + " " + flight.get("date");
	}

	@Test
	public void oneWaySearchFromTheLocatedCityListsItsFlightsAndKeepsTheRouteOnce() {
		// Set before open so the form takes its leave city from it. It is cleared in finally
		// because system properties outlive the test.
		System.setProperty(MKSearch.CITY_PROPERTY, "上海市");
		try {
			InfoShowActivity activity = open();
			// The leave city is filled in after start, hence the wait.
			AppRun.waitUntil(() -> text(activity, R.id.leave_cityText).equals("上海"));
			ListView list = search(activity);
			assertTrue(list.getAdapter().getCount() > 0);
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				// With no other choice, the form searches to Beijing for tomorrow, so every row
				// must carry that route and date.
				assertEquals("SHA-PEK " + day(1), route(list, i));
			}
			// Going back to the form and searching again must not add the route to the history a
			// second time.
			shown(activity).findViewById(R.id.ticketReserverImageButton).performClick();
			search(activity);
			assertEquals(1, Collections.frequency(AirlineHistory.loadHistory(activity), "上海,北京,SHA,PEK"));
		} finally {
			System.clearProperty(MKSearch.CITY_PROPERTY);
		}
	}

	@Test
	public void cityListJumpsByLetterFindsByNamePinyinOrCodeAndCitiesSwap() {
		InfoShowActivity activity = open();
		shown(activity).findViewById(R.id.arrived_cityButton).performClick();
		View page = shown(activity);
		ListView cities = (ListView) page.findViewById(R.id.ticket_book_citylistView);
		View letters = page.findViewById(R.id.ticket_book_citylist_sideBar);
		TextView letter = (TextView) page.findViewById(R.id.showname);
		// Waits for layout: with a height over 27, the band height computed below is at least one
		// pixel.
		AppRun.waitUntil(() -> letters.getHeight() > 27);
		long t = SystemClock.uptimeMillis();
		// Integer division gives one band's height, and 19 bands down plus one pixel lands inside
		// the band with index 19. For a height of 540 that is 540 / 27 = 20, then 20 * 19 + 1 =
		// 381.
		float y = letters.getHeight() / 27 * 19 + 1;
		letters.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, y, 0));
		AppRun.waitUntil(() -> true);
		assertEquals("S", letter.getText().toString());
		assertEquals(View.VISIBLE, letter.getVisibility());
		// Items are comma-separated strings starting with their letter, so the jump shows as an
		// "S," row at the top.
		assertTrue(((String) cities.getAdapter().getItem(cities.getFirstVisiblePosition())).startsWith("S,"));
		letters.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 1, y, 0));
		AppRun.waitUntil(() -> letter.getVisibility() == View.INVISIBLE);

		EditText search = (EditText) page.findViewById(R.id.search_EditText);
		// The filter matches pinyin initials, full pinyin and Chinese characters; the second comma
		// field of the first row is the city name.
		for (String[] found : new String[][] { { "bj", "北京" }, { "Shanghai", "上海" }, { "郑", "郑州" } }) {
			search.setText(found[0]);
			assertEquals(found[1], ((String) cities.getAdapter().getItem(0)).split(",")[1]);
		}
		// A key with no match empties the list and shows the no-city view.
		search.setText("xyz");
		assertEquals(0, cities.getAdapter().getCount());
		assertEquals(View.VISIBLE, page.findViewById(R.id.citylist_no_city).getVisibility());
		search.setText("sz");
		cities.performItemClick(null, 0, 0);
		// Opening the arrival list again and leaving it by its back button keeps the city picked
		// before.
		shown(activity).findViewById(R.id.arrived_cityButton).performClick();
		shown(activity).findViewById(R.id.ticket_ReserverImageButton).performClick();
		assertEquals("深圳", text(activity, R.id.arrived_cityText));

		// The default leave city 郑州 and the picked 深圳 trade places.
		shown(activity).findViewById(R.id.change_city).performClick();
		assertEquals("深圳", text(activity, R.id.leave_cityText));
		assertEquals("郑州", text(activity, R.id.arrived_cityText));
		assertEquals("SZX-CGO " + day(1), route(search(activity), 0));
	}

	@Test
	public void calendarShowsSixMonthsRefusesPastDaysAndSetsTheLeaveDate() {
		InfoShowActivity activity = open();
		shown(activity).findViewById(R.id.leave_dateButton).performClick();
		assertEquals("出发日期", text(activity, R.id.date_title));
		List<GridView> months = months(shown(activity));
		assertEquals(6, months.size());
		Calendar month = Calendar.getInstance();
		for (GridView grid : months) {
			// Cell 20 is taken as a day inside the grid's month. Calendar.MONTH and Date.getMonth
			// are both zero-based, so they compare directly while month steps forward one grid at
			// a time.
			Date middle = (Date) grid.getAdapter().getItem(20);
			assertEquals(month.get(Calendar.MONTH), middle.getMonth());
			month.add(Calendar.MONTH, 1);
		}
		pickDay(activity, -1);
		assertEquals("不能查询过期航班！", toast());
		pickDay(activity, 10);
		shown(activity).findViewById(R.id.arrived_cityButton).performClick();
		shown(activity).findViewById(R.id.ticket_ReserverImageButton).performClick();
		// The form's date uses dashes where day uses dots, and only its first ten characters are
		// the date.
		assertEquals(day(10).replace('.', '-'), text(activity, R.id.leave_dateText).substring(0, 10));
		// A route string starts with eight characters such as "SZX-CGO ", so substring(8) is the
		// flight date.
		assertEquals(day(10), route(search(activity), 0).substring(8));
	}

	@Test
	public void searchRefusesSameCitiesForbiddenRoutesAReturnBeforeLeavingAndNoTransfer() {
		InfoShowActivity activity = open();
		// The leave city is still the default 郑州, so an arrival found by "郑" makes both cities the
		// same.
		pickCity(activity, R.id.arrived_cityButton, "郑");
		assertEquals(null, search(activity));
		assertEquals("出发和到达城市不能为同一城市", toast());
		// This route gets a no-flights dialog instead of a result list.
		pickCity(activity, R.id.leave_cityButton, "bjny");
		pickCity(activity, R.id.arrived_cityButton, "tj");
		assertEquals(null, search(activity));
		assertEquals("暂无航班", toast());

		pickCity(activity, R.id.leave_cityButton, "zz");
		shown(activity).findViewById(R.id.round_way).performClick();
		shown(activity).findViewById(R.id.leave_dateButton).performClick();
		// Only the leave date moves, five days ahead; the return date keeps an earlier value,
		// which the form refuses.
		pickDay(activity, 5);
		assertEquals(null, search(activity));
		assertEquals("返程日期不能早于出发日期!", toast());

		// A transfer search with no transfer city is refused.
		shown(activity).findViewById(R.id.lc_way).performClick();
		assertEquals(null, search(activity));
		assertEquals("请选择中转城市", toast());
	}
}
