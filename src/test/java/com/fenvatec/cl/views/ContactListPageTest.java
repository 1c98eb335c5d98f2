/*
 * Exercises the frequent-traveller pages against the member record in LocalBackend. That record's
 * travellers list holds one String[] per person: name, card type code, card number, phone,
 * birthday. The helpers read rows straight from the list's adapter and build each row view with
 * getView, so no layout pass is needed. Tests seed or inspect the backend list directly and drive
 * the form through Ucenter's type, click and dialog helpers. The pick helper fills the card type
 * and the birthday.
 */
package com.fenvatec.cl.views;

import static com.fenvatec.cl.views.Ucenter.USER;
import static com.fenvatec.cl.views.Ucenter.click;
import static com.fenvatec.cl.views.Ucenter.clickInDialog;
import static com.fenvatec.cl.views.Ucenter.message;
import static com.fenvatec.cl.views.Ucenter.text;
import static com.fenvatec.cl.views.Ucenter.type;
import static com.fenvatec.cl.views.Ucenter.view;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatec.client.AppRun;
import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;
import com.fenvatec.stub.LocalBackend;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The frequent travellers: list, search by name, add, edit, delete. */
@RunWith(RobolectricTestRunner.class)
public class ContactListPageTest {

	/** Ends a test only when the requests and picture downloads that it started are done. */
	@After
	public void tearDown() {
		AppRun.waitUntil(() -> true);
	}

	private static List<String[]> travellers() {
		return LocalBackend.member(USER).travellers;
	}

	private static ListView list() {
		return (ListView) view(R.id.contact_listView);
	}

	private static View row(int position) {
		// Passing null as the recycled view makes getView build a fresh row on each call, so each
		// helper call sees the adapter's current data.
		return list().getAdapter().getView(position, null, list());
	}

	private static String name(int position) {
		return ((TextView) row(position).findViewById(R.id.name_tv)).getText().toString();
	}

	@Test
	public void travellersAreListedAndSearchedByName() {
		Ucenter.loggedIn();
		click(R.id.ucenter_logged_mycontactBtn);
		// The list is opened empty first; the page is then left and reopened after seeding, so
		// that it fetches the three travellers.
		assertEquals("您还没有常旅客哦", text(R.id.no_contact_tip));
		Ucenter.back();
		travellers().add(new String[] { "王五", "PP", "E1234567", "13700137000", "1980-01-01" });
		// The CHD suffix on the stored name marks a child: the second row shows the name without
		// the suffix and with the child type label.
		travellers().add(new String[] { "王小六CHD", "NI", "110105201501010016", "", "2015-01-01" });
		travellers().add(new String[] { "赵七", "OD", "A7", "13600136000", "1990-05-03" });
		click(R.id.ucenter_logged_mycontactBtn);
		assertEquals(3, list().getAdapter().getCount());
		assertEquals("王小六", name(1));
		assertEquals("儿童", ((TextView) row(1).findViewById(R.id.contact_type_tv)).getText().toString());
		// The stored code PP is shown as its card type label, not as the code.
		assertEquals("护照", ((TextView) row(0).findViewById(R.id.id_type_tv)).getText().toString());

		// The search filters on the typed name. The first character matches the two names that
		// start with it, one other finds a single name, and one finds none and shows the not-found
		// tip. Clearing the box restores all three.
		type(R.id.search_et, "王");
		assertEquals(2, list().getAdapter().getCount());
		type(R.id.search_et, "赵");
		assertEquals("赵七", name(0));
		type(R.id.search_et, "李");
		assertEquals(0, list().getAdapter().getCount());
		assertEquals("未搜索到哦", text(R.id.no_contact_tip));
		type(R.id.search_et, "");
		assertEquals(3, list().getAdapter().getCount());
	}

	/** Picks the card type in its dialog and the birthday in the date picker. */
	private static void pick(int cardTypeLayer, int year, int month, int day) {
		click(R.id.ucenter_info_cardtypelayer);
		clickInDialog(cardTypeLayer);
		click(R.id.ucenter_uinfo_birthdaylayer);
		// The birthday layer opens a DatePickerDialog, taken here as the latest dialog. Confirming
		// it through its positive button and then idling lets the chosen date reach the form
		// before the next step.
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Ucenter.idle();
	}

	@Test
	public void travellersAreAddedEditedAndDeletedAfterConfirmation() {
		Ucenter.loggedIn();
		click(R.id.ucenter_logged_mycontactBtn);
		click(R.id.add_contact_btn);
		type(R.id.ucenter_uinfo_nameView, "李四");
		type(R.id.ucenter_uinfo_phoneView, "13900139000");
		type(R.id.ucenter_uinfo_cardView, "11010519491231002X");
		// DatePicker months count from 0, so month 11 becomes December and the saved birthday
		// reads 1949-12-31.
		pick(R.id.ticket_order_cardIdlayer, 1949, 11, 31);
		click(R.id.ucenter_uinfo_editBtn);
		// The card-id layer is stored as NI; the new traveller is the first entry of the backend
		// list.
		assertArrayEquals(new String[] { "李四", "NI", "11010519491231002X", "13900139000", "1949-12-31" }, travellers().get(0));
		assertEquals("李四", name(0));

		// Tapping the row opens the same form, filled from the record, in edit mode.
		list().performItemClick(row(0), 0, 0);
		Ucenter.idle();
		assertEquals("1949-12-31", text(R.id.ucenter_uinfo__birthday));
		type(R.id.ucenter_uinfo_phoneView, "13900139001");
		type(R.id.ucenter_uinfo_cardView, "E7654321");
		// The passport layer with month 0 stores PP and 1950-01-02, replacing the earlier card
		// type and birthday in place.
		pick(R.id.ticket_order_passportlayer, 1950, 0, 2);
		click(R.id.ucenter_uinfo_editBtn);
		assertArrayEquals(new String[] { "李四", "PP", "E7654321", "13900139001", "1950-01-02" }, travellers().get(0));

		row(0).findViewById(R.id.delete_btn).performClick();
		assertEquals(Ucenter.activity.getString(R.string.delete_tip), message());
		// The delete dialog's right button leaves the traveller in place; its left button, used
		// below, confirms the delete.
		clickInDialog(R.id.right_btn);
		assertEquals(1, travellers().size());
		row(0).findViewById(R.id.delete_btn).performClick();
		clickInDialog(R.id.left_btn);
		assertEquals(0, travellers().size());
		assertEquals(0, list().getAdapter().getCount());
	}

	@Test
	public void travellerFormChecksPhoneIdCardAndBlanks() {
		InfoShowActivity activity = Ucenter.loggedIn();
		click(R.id.ucenter_logged_mycontactBtn);
		click(R.id.add_contact_btn);
		type(R.id.ucenter_uinfo_nameView, "李四");
		// The phone starts with 2, so the phone check fails first, before any card type is picked.
		type(R.id.ucenter_uinfo_phoneView, "23900139000");
		// This id number differs from the accepted one only in its last character. It fails the id
		// check once the card type is set to NI.
		type(R.id.ucenter_uinfo_cardView, "110105194912310021");
		click(R.id.ucenter_uinfo_editBtn);
		assertEquals(activity.getString(R.string.incorrect_phone_format), message());
		type(R.id.ucenter_uinfo_phoneView, "13900139000");
		pick(R.id.ticket_order_cardIdlayer, 1949, 11, 31);
		click(R.id.ucenter_uinfo_editBtn);
		assertEquals("请输入正确的身份证号码", message());
		type(R.id.ucenter_uinfo_cardView, "11010519491231002X");
		// With phone and id now valid, the emptied name is caught by the fill-all-blanks check.
		type(R.id.ucenter_uinfo_nameView, "");
		click(R.id.ucenter_uinfo_editBtn);
		assertEquals(activity.getString(R.string.register_fill_all_blank), message());
		// None of the failed saves reached the backend.
		assertEquals(0, travellers().size());
	}
}
