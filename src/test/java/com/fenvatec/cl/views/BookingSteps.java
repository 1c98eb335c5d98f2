package com.fenvatec.cl.views;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.fenvatec.client.AppRun;
import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;
import com.fenvatec.cl.ui.ConfirmDialog;
import com.fenvatec.cl.util.AppConfig;

import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

/** Test support for the booking and payment tests: the steps a user takes, through the app's views. */
final class BookingSteps {

	/**
	 * Set only by search, so a test must call search before any step that reads the shown page.
	 */
	private static InfoShowActivity activity;

	private BookingSteps() {
	}

	static InfoShowActivity activity() {
		return activity;
	}

	/** The page the app shows. */
	static View top() {
		// The shown page is the current child of the content container, which can differ from the
		// DialogStack top.
		return ((ViewAnimator) activity.findViewById(R.id.info_show_contentContainer)).getCurrentView();
	}

	static void click(int id) {
		top().findViewById(id).performClick();
	}

	static void type(int id, String text) {
		((TextView) top().findViewById(id)).setText(text);
	}

	/** The text of the view on the page shown, or "" while the page has none. */
	static String text(int id) {
		TextView view = top().findViewById(id);
		return view == null ? "" : view.getText().toString();
	}

	/** Does the step and waits until another page is shown, with the background work it started. */
	static View stepToNextPage(Runnable step) {
		// Captured before the step runs, because the wait compares view identity rather than
		// contents.
		View before = top();
		step.run();
		AppRun.waitUntil(() -> top() != before);
		Ucenter.idle();
		return top();
	}

	static View clickToNextPage(View view) {
		return stepToNextPage(view::performClick);
	}

	static View clickToNextPage(int id) {
		return clickToNextPage(top().findViewById(id));
	}

	/** The message of the latest DialogHelper.showToast dialog, or "" when another dialog is the latest. */
	static String said() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Only DialogHelper.showToast dialogs have show_textview, so any other latest dialog gives
		// "".
		TextView message = dialog == null ? null : (TextView) dialog.findViewById(R.id.show_textview);
		return message == null ? "" : message.getText().toString();
	}

	static boolean confirmShown() {
		// The isShowing check keeps a dismissed ConfirmDialog, still the latest one, from
		// counting.
		return ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing();
	}

	/** Waits for a ConfirmDialog, taps its left (confirm) button and returns its message. */
	static String confirmDialog() {
		return answerDialog(R.id.left_btn);
	}

	/** Waits for a ConfirmDialog, taps the button and returns the dialog's message. */
	static String answerDialog(int button) {
		AppRun.waitUntil(BookingSteps::confirmShown);
		Dialog dialog = ShadowDialog.getLatestDialog();
		String message = ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString();
		dialog.findViewById(button).performClick();
		return message;
	}

	/** Answers a session error's dialog, which logs in again with the saved login and repeats the request; waits for it. */
	static void logInAgain() {
		// Fails unless the dialog is the signature_error one.
		assertEquals(activity.getString(R.string.signature_error), confirmDialog());
		Ucenter.idle();
	}

	/** Index of the first list entry holding the value under the key (for city rows, their name). */
	static int row(ListView list, String key, String value) {
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			// Map rows are compared under the key. Other rows are comma-joined strings compared on
			// their second field, so "海南航空公司,HU" matches "HU".
			if (value.equals(item instanceof Map ? ((Map) item).get(key) : String.valueOf(item).split(",")[1])) {
				return i;
			}
		}
		// Fails the test when no row matches, naming the value.
		throw new AssertionError(value + " not listed");
	}

	/** From the home tile: Zhengzhou (the located city) to Beijing tomorrow, one way or round trip. */
	static InfoShowActivity search(boolean roundTrip) {
		return search("北京", roundTrip);
	}

	/** From the home tile: the located city to this one tomorrow, one way or round trip. */
	static InfoShowActivity search(String arrival, boolean roundTrip) {
		activity = AppRun.openPage(1);
		clickToNextPage(R.id.arrived_cityButton);
		ListView cities = (ListView) top().findViewById(R.id.ticket_book_citylistView);
		int city = row(cities, null, arrival);
		cities.performItemClick(null, city, city);
		if (roundTrip) {
			click(R.id.round_way);
		}
		clickToNextPage(R.id.query_imageButton);
		return activity;
	}

	/** The flight of this airline on the result list shown. */
	static Map flight(String airline) {
		ListView flights = (ListView) top().findViewById(R.id.ticket_gowaylistView);
		// Waits for drawn child rows, not just an adapter, because bookCabin reads getChildAt.
		AppRun.waitUntil(() -> flights.getAdapter() != null && flights.getChildCount() > 0);
		return (Map) flights.getAdapter().getItem(row(flights, "aircode", airline));
	}

	/** On a result list: expands the airline's flight and taps the book button of the named cabin. */
	static void bookCabin(String airline, String cabin) {
		ListView flights = (ListView) top().findViewById(R.id.ticket_gowaylistView);
		// Called for its wait until the rows are drawn.
		flight(airline);
		int at = row(flights, "aircode", airline);
		flights.getChildAt(at).findViewById(R.id.ic_exhibition).performClick();
		// Expanding the row adds its cabin list asynchronously.
		AppRun.waitUntil(() -> flights.getChildAt(at).findViewById(R.id.flight_informationlistview) != null);
		ListView cabins = (ListView) flights.getChildAt(at).findViewById(R.id.flight_informationlistview);
		int seat = row(cabins, "code", cabin);
		View before = top();
		// The cabin row is drawn fresh from the adapter, so its button works even if it is not
		// laid out.
		cabins.getAdapter().getView(seat, null, cabins).findViewById(R.id.reservation).performClick();
		// Booking either opens a page or asks for confirmation first.
		AppRun.waitUntil(() -> top() != before || confirmShown());
	}

	/** On the booking login page: logs in and waits for the member's order form. */
	static void login(String user, String password) {
		type(R.id.ucenter_reserve_login_phoneView, user);
		type(R.id.ucenter_reserve_login_pwdView, password);
		clickToNextPage(R.id.ucenter_reserve_login_loginBtn);
	}

	/** On the order form: adds a passenger through the passenger form. */
	static void addPassenger(String name, String card) {
		clickToNextPage(R.id.add_peoplenumber);
		type(R.id.boarding_people_nameText, name);
		type(R.id.boarding_people_numberText, card);
		clickToNextPage(R.id.boarding_people_sureButton);
	}

	/** On the passenger form: picks the birthday so many years before tomorrow's flight; returns it. */
	static String birthday(int years) {
		Calendar day = Calendar.getInstance();
		// One day is added before the years are taken off, so years=2 gives a birthday exactly two
		// years before tomorrow's flight.
		day.add(Calendar.DAY_OF_MONTH, 1);
		day.add(Calendar.YEAR, -years);
		click(R.id.boarding_people_birthdaylayer);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Calendar.MONTH is zero-based, as updateDate expects.
		picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the date-set callback's posted work finish.
		AppRun.waitUntil(() -> true);
		return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
	}

	static void contact(String name, String mobile) {
		View add = top().findViewById(R.id.btn_add_contact);
		// The add button is used while visible; otherwise the contact row already on the form is
		// tapped.
		clickToNextPage(add.getVisibility() == View.VISIBLE ? add : top().findViewById(R.id.ticket_order_contact));
		type(R.id.contact_people_nameTest, name);
		type(R.id.contact_people_numberTest, mobile);
		clickToNextPage(R.id.contack_ticket_order_sureButton);
	}

	/** Agrees to the notice and submits the order form; returns the created orders page. */
	static View submit() {
		// The notice must be ticked before submitting.
		click(R.id.ticket_book_notice_text_isRead);
		return clickToNextPage(R.id.confimation_order_imageButton);
	}

	/** The order form of a guest (no login) for the first-class cabin of tomorrow's CZ flight. */
	static void guestForm() {
		search(false);
		bookCabin("CZ", "F");
		clickToNextPage(R.id.ucenter_reserve_login_Btn);
	}

	/** A guest's one-way first-class order for one adult; returns the created orders page. */
	static View guestOrder(String mobile) {
		guestForm();
		addPassenger("张三", "11010519491231002X");
		contact("张三", mobile);
		View orders = submit();
		// A guest order leaves the app logged in, and the step waits until it is.
		AppRun.waitUntil(AppConfig::isLoggedIn);
		return orders;
	}

	/** From the created orders: taps the first order and waits for its payment page. */
	static View payPage() {
		ListView orders = (ListView) top().findViewById(R.id.ticket_order_submit_orderList);
		return stepToNextPage(() -> orders.performItemClick(null, 0, 0));
	}
}
