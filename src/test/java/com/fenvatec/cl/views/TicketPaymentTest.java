/*
 * Tests paying for a created order by credit card, by debit card and partly from the member's cash
 * account. It also covers the refusal near departure and the way back from the order detail.
 * guestOrder places an order for the given contact mobile, which LocalBackend then knows as a
 * member whose session, pay password and SMS codes the tests read or change. Payments end as not
 * successful until LocalBackend.setPaymentsPay(true), so a test can see both answers on one page.
 * The helpers fill the card forms and wait for each new SMS code before typing it.
 */
package com.fenvatec.cl.views;

import static com.fenvatec.cl.views.BookingSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatec.client.AppRun;
import com.fenvatec.client.R;
import com.fenvatec.stub.LocalBackend;
import com.fenvatec.stub.Member;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class TicketPaymentTest {

	@Before
	public void start() {
		AppRun.freshStart();
	}

	/** Ends a test only when the requests and picture downloads that it started are done. */
	@After
	public void tearDown() {
		AppRun.waitUntil(() -> true);
	}

	@Test
	public void cardPaymentIsUnpaidUntilBillingPaysThenTheOrderShowsPaid() {
		guestOrder("13800138000");
		payPage();
		assertEquals("￥1360", text(R.id.pay_sumprice));
		click(R.id.price_detail);
		// The price detail gives the ticket price alone, as a decimal, against the 1360 total.
		assertEquals("￥1230.0", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ticket_price_content)).getText());

		creditCard();
		assertEquals("中国工商银行", text(R.id.ticket_order_pay_bankNameView));
		click(R.id.get_sms_verificode_btn);
		// A code is refused until every field, expiry included, is filled.
		assertEquals("请将上面信息填写完整再获取", said());
		expiry();

		cardSmsCode("13800138000");
		click(R.id.ticket_order_pay_confirmBtn);
		// Payments are still set to fail, so the order stays unpaid.
		AppRun.waitUntil(() -> said().equals("支付未成功"));

		LocalBackend.setPaymentsPay(true);
		clickToNextPage(R.id.ticket_order_pay_confirmBtn);
		AppRun.waitUntil(() -> text(R.id.ticket_order_details_statusView).equals("已支付"));
		assertEquals("￥1360元", text(R.id.ticket_order_details_priceView));
	}

	/** On the pay page: a bank and the credit card form filled in but for the expiry. */
	private static void creditCard() {
		pickBank("icbc");
		type(R.id.ticket_order_pay_IDView, "11010519491231002X");
		type(R.id.ticket_order_pay_phoneView, "13800138000");
		type(R.id.orders_cardnumber, "6222020200112233445");
		type(R.id.orders_verificationcode, "123");
	}

	/** Picks the card's expiry through its picker. */
	private static void expiry() {
		click(R.id.validity_date_lay);
		DatePickerDialog expiry = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Months are zero-based here, so 4 shows as 05.
		expiry.updateDate(2029, 4, 1);
		expiry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRun.waitUntil(() -> text(R.id.validity_date).equals("2029-05"));
	}

	/** From the pay page: opens the bank list and picks the bank, which rebuilds the pay page. */
	private static void pickBank(String id) {
		clickToNextPage(R.id.ticket_order_pay_card);
		ListView banks = (ListView) top().findViewById(R.id.select_banklistview);
		AppRun.waitUntil(() -> banks.getAdapter() != null);
		// row finds the bank's position by its "id" field; the tap rebuilds the page, hence
		// stepToNextPage.
		int at = row(banks, "id", id);
		stepToNextPage(() -> banks.performItemClick(null, at, at));
	}

	/** Asks the card gateway for the SMS code and types in what it sent. */
	private static void cardSmsCode(String mobile) {
		String before = LocalBackend.lastSmsCode(mobile);
		click(R.id.get_sms_verificode_btn);
		// The code from before the request is kept, so the wait ends only once a new code has been
		// sent.
		AppRun.waitUntil(() -> !before.equals(LocalBackend.lastSmsCode(mobile)));
		Ucenter.idle();
		type(R.id.sms_verificode_et, LocalBackend.lastSmsCode(mobile));
	}

	@Test
	public void debitCardPaysThroughABankThatTakesDebitCards() {
		guestOrder("13800138000");
		payPage();
		debitCard();
		assertEquals("中国光大银行", text(R.id.ticket_order_pay_bankNameView));
		cardSmsCode("13800138000");
		LocalBackend.setPaymentsPay(true);
		clickToNextPage(R.id.ticket_order_pay_confirmBtn);
		AppRun.waitUntil(() -> text(R.id.ticket_order_details_statusView).equals("已支付"));
	}

	/** On the pay page: the debit card tab, a bank that takes debit cards, and the form filled in. */
	private static void debitCard() {
		click(R.id.ticket_order_pay_debitcard);
		pickBank("ceb");
		type(R.id.ticket_order_pay_IDView, "11010519491231002X");
		type(R.id.ticket_order_pay_phoneView, "13800138000");
		type(R.id.bedit_orders_cardnumber, "6226090000000048");
	}

	/** A login elsewhere ends the session: the dialog logs in again and repeats each request on the way to paying. */
	@Test
	public void sessionErrorsLogInAgainAndRepeatTheOrderTheSmsCodeAndThePayment() {
		guestOrder("13800138000");
		// Tapping the order is the first request to meet the ended session.
		LocalBackend.member("13800138000").serial = "";
		((ListView) top().findViewById(R.id.ticket_order_submit_orderList)).performItemClick(null, 0, 0);
		logInAgain();
		assertEquals("￥1360", text(R.id.pay_sumprice));

		creditCard();
		expiry();
		// Each call ends the session again, so every request on the way to paying meets the log-in
		// dialog.
		afterSessionEnds(R.id.get_sms_verificode_btn);
		type(R.id.sms_verificode_et, LocalBackend.lastSmsCode("13800138000"));
		afterSessionEnds(R.id.ticket_order_pay_confirmBtn);
		// Payments still fail, so the credit card attempt ends unpaid before the debit card is
		// tried.
		assertEquals("支付未成功", said());

		debitCard();
		afterSessionEnds(R.id.get_sms_verificode_btn);
		type(R.id.sms_verificode_et, LocalBackend.lastSmsCode("13800138000"));
		LocalBackend.setPaymentsPay(true);
		afterSessionEnds(R.id.ticket_order_pay_confirmBtn);
		AppRun.waitUntil(() -> text(R.id.ticket_order_details_statusView).equals("已支付"));
	}

	/** Ends the member's session on the backend, taps the button, and logs in again from the dialog that brings. */
	private static void afterSessionEnds(int button) {
		LocalBackend.member("13800138000").serial = "";
		click(button);
		logInAgain();
	}

	@Test
	public void cashAccountPaysPartOfTheOrderThenTheRest() {
		guestOrder("13800138000");
		Member member = LocalBackend.member("13800138000");
		// Cash is set before the pay page opens, so the page shows it as available.
		member.cash = 2000;
		payPage();
		AppRun.waitUntil(() -> text(R.id.aviable_credit).equals("￥2000") && text(R.id.payedCredit).equals("￥0.0"));
		// An empty amount is refused.
		payCash("", member);
		assertEquals("请检查支付金额！", said());
		payCash("360", member);
		AppRun.waitUntil(() -> said().equals("支付未成功"));
		LocalBackend.setPaymentsPay(true);
		payCash("360", member);
		// After paying 360 of 1360, 1000.0 is left and 360.0 shows as paid.
		AppRun.waitUntil(() -> text(R.id.left_sumprice).equals("￥1000.0"));
		assertEquals("￥360.0", text(R.id.payedCredit));
		// null keeps the amount the dialog fills in, and paying it completes the order.
		payCash(null, member);
		AppRun.waitUntil(() -> text(R.id.ticket_order_details_statusView).equals("已支付"));
	}

	/** Opens the cash account dialog, gets its SMS code and pays this amount (null: what it offers). */
	private static void payCash(String amount, Member member) {
		click(R.id.choice_credit);
		Dialog dialog = ShadowDialog.getLatestDialog();
		String before = LocalBackend.lastSmsCode(member.mobile);
		dialog.findViewById(R.id.get_verificode_btn).performClick();
		AppRun.waitUntil(() -> !LocalBackend.lastSmsCode(member.mobile).equals(before));
		// Only a given amount is typed; otherwise the dialog's own amount stays.
		if (amount != null) {
			((TextView) dialog.findViewById(R.id.credit_payamount_et)).setText(amount);
		}
		((TextView) dialog.findViewById(R.id.credit_password_et)).setText(member.payPass);
		((TextView) dialog.findViewById(R.id.credit_verificode_et)).setText(LocalBackend.lastSmsCode(member.mobile));
		dialog.findViewById(R.id.credit_sure_btn).performClick();
	}

	@Test
	public void payingWithinAnHourOfDepartureIsRefusedOnThePayPageAndTheOrderDetail() {
		guestOrder("13800138000");
		payPage();
		String now = new SimpleDateFormat("yyyy.MM.dd HH:mm").format(new Date());
		// The departure date goes into the date view's tag and the time is typed, both taken from
		// now, so the flight leaves within the hour.
		top().findViewById(R.id.ticket_order_pay_s_dateView).setTag(now.substring(0, 10));
		type(R.id.ticket_order_pay_s_timeView, now.substring(11));
		click(R.id.ticket_order_pay_confirmBtn);
		assertTrue(said().contains("该航班已临近截止办理登机手续"));

		// The order detail applies the same rule before paying.
		clickToNextPage(R.id.ticket_order_pay_orderBtn);
		AppRun.waitUntil(() -> text(R.id.ticket_order_details_statusView).equals("新订单"));
		type(R.id.ticket_order_details_toDateView, now.substring(0, 10));
		type(R.id.ticket_order_details_toDepartTimeView, now.substring(11));
		click(R.id.ticket_order_details_confirmBtn);
		assertTrue(said().contains("该航班已临近截止办理登机手续"));
	}

	@Test
	public void orderDetailLeadsBackToPaying() {
		guestOrder("13800138000");
		// The order id is taken from the first row of the created orders list.
		String orderId = text(R.id.ticket_order_submit_item_orderidTextView);
		payPage();
		clickToNextPage(R.id.ticket_order_pay_orderBtn);
		AppRun.waitUntil(() -> text(R.id.ticket_order_details_noView).equals(orderId));
		assertEquals("张三", text(R.id.ticket_order_details_contactNameView));
		clickToNextPage(R.id.ticket_order_details_confirmBtn);
		// Confirming on the detail leads back to the pay page for the same order.
		assertEquals(orderId, text(R.id.ticket_order_pay_id));
		assertEquals("郑州", text(R.id.ticket_order_pay_toDepartCityView));
	}

	@Test
	public void createdOrdersAskAGuestToLogInAndAskBeforeLeavingUnpaid() {
		// The contact mobile belongs to an existing member, so paying as a guest asks to log in
		// first.
		LocalBackend.addMember("13900139000", "secret1", "李四", "13900139000");
		guestForm();
		addPassenger("李四", "11010519491231002X");
		contact("李四", "13900139000");
		submit();
		ListView orders = (ListView) top().findViewById(R.id.ticket_order_submit_orderList);
		orders.performItemClick(null, 0, 0);
		assertEquals(activity().getString(R.string.member_pay_tip), confirmDialog());
		// Returning from the login page goes back to the created orders.
		clickToNextPage(R.id.ucenter_login_returnBtn);
		click(R.id.ticket_order_submit_backBtn);
		// Answering the unpaid question with right_btn leaves the activity running; the second
		// time, confirmDialog answers it and the activity finishes.
		assertEquals(activity().getString(R.string.pay_tip), answerDialog(R.id.right_btn));
		assertFalse(activity().isFinishing());
		click(R.id.ticket_order_submit_backBtn);
		confirmDialog();
		assertTrue(activity().isFinishing());
	}
}
