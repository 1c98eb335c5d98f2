/*
 * Tests booking a ticket from the flight list through the order form to the order the app submits.
 * Every test starts from a fresh app. Steps imported from BookingSteps drive the screens: search,
 * bookCabin, guestForm or login, then passengers, contact and submit. top is the page on show,
 * while said, confirmDialog and the toasts carry the app's answers. LocalBackend supplies members
 * with travellers, coupons and rewards, and lastTicketOrder returns the XML of the last order
 * sent, which the tests search for tags. Emptying a member's serial ends its session, so the next
 * request brings up the log-in-again dialog.
 */
package com.fenvatec.cl.views;

import static com.fenvatec.cl.views.BookingSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.mapapi.search.MKSearch;
import com.fenvatec.client.AppRun;
import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;
import com.fenvatec.cl.util.AppConfig;
import com.fenvatec.stub.LocalBackend;
import com.fenvatec.stub.Member;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TicketBookingTest {

	@Before
	public void start() {
		// Restarting before every test keeps logins and pages from one test out of the next.
		AppRun.freshStart();
	}

	/** Ends a test only when the requests and picture downloads that it started are done. */
	@After
	public void tearDown() {
		AppRun.waitUntil(() -> true);
	}

	@Test
	public void guestBooksACabinAndSeesTheCreatedOrder() {
		guestForm();
		// This is the cabin price alone; the sum for one adult below is higher, 1360.
		assertEquals("￥1230", text(R.id.ticket_price));
		addPassenger("张三", "11010519491231002X");
		assertEquals("￥1360", text(R.id.ticket_order_sumprice));
		contact("张三", "13800138000");
		submit();
		assertEquals("订单已生成", ShadowToast.getTextOfLatestToast());
		ListView orders = (ListView) top().findViewById(R.id.ticket_order_submit_orderList);
		TextView price = orders.getAdapter().getView(0, null, orders).findViewById(R.id.ticket_order_submit_item_priceTextView);
		assertEquals("￥1360", price.getText().toString());
		// After a guest order the app logs in; the test waits for that before reading what the
		// backend received.
		AppRun.waitUntil(AppConfig::isLoggedIn);
		assertTrue(LocalBackend.lastTicketOrder().contains("<person>张三</person>"));
	}

	@Test
	public void memberLogsInThenPicksATravellerACouponTicketsPostedForPointsAndPaysLater() {
		Member member = LocalBackend.addMember("lisi", "secret1", "李四", "13900139000");
		// Each traveller is an array that starts with the name, card type and card number.
		member.travellers.add(new String[] { "王五", "NI", "11010519491231002X", "", "" });
		member.travellers.add(new String[] { "赵六", "PP", "E12345678", "", "" });
		member.totalReward = 5000;
		member.payReward = 3000;
		search(false);
		bookCabin("CZ", "F");
		login("lisi", "secret1");
		// Logging in fills the contact phone with the member's mobile.
		assertEquals("13900139000", text(R.id.ticket_order_contactphonenumber));

		clickToNextPage(R.id.add_peoplenumber);
		ListView picker = (ListView) top().findViewById(R.id.add_picker_listView);
		AppRun.waitUntil(() -> picker.getAdapter() != null);
		// Filtering by "赵" leaves 赵六 as the first row, whose choice control is then tapped.
		type(R.id.search_et, "赵");
		picker.getAdapter().getView(0, null, picker).findViewById(R.id.choice_people).performClick();
		clickToNextPage(R.id.add_picker_ok);
		assertEquals("赵六", text(R.id.ticket_order_ucenterinformation));

		clickToNextPage(R.id.couponLayout);
		ListView coupons = (ListView) top().findViewById(R.id.available_coupon_lv);
		AppRun.waitUntil(() -> coupons.getAdapter() != null);
		// Picks the row at position 1; the sum then shows 30 taken off 1360.
		coupons.performItemClick(null, 1, 1);
		assertEquals("￥1360-￥30", text(R.id.ticket_order_sumprice));

		clickToNextPage(R.id.voucherLayout);
		// Posted tickets need a name, postcode and address, and all three reappear in the order
		// XML.
		click(R.id.choice_post_top);
		click(R.id.choice_pingyou_layer);
		type(R.id.post_name, "李四");
		type(R.id.postcode, "450000");
		type(R.id.post_address, "郑州市金水路1号");
		clickToNextPage(R.id.btn_ok_voucher);
		clickToNextPage(R.id.payTypeLayout);
		// Choosing to pay later shows up as <ordersort>2</ordersort> in the order.
		clickToNextPage(R.id.pay_sooner_ll);
		assertEquals("暂缓支付暂不出票", text(R.id.pay_type));

		submit();
		String order = LocalBackend.lastTicketOrder();
		// The XML is the failure message, so a failed check prints what was sent. The chosen
		// traveller carries his passport type PP.
		assertTrue(order, order.contains("<ordersort>2</ordersort>") && order.contains("<membered>lisi</membered>")
				&& order.contains("<delivery>M1500</delivery>") && order.contains("<ccp_no>lisi01</ccp_no>")
				&& order.contains("<address>郑州市金水路1号</address>") && order.contains("<postcode>450000</postcode>")
				&& order.contains("<creid>PP</creid><person>赵六</person>"));
		// Submitting marks the chosen coupon with a reservation id.
		assertFalse(member.coupons.get(0).resId.isEmpty());
		// The reward left to spend moves from the 3000 set above to 4500.
		assertEquals(4500, member.payReward);
	}

	/** Round trip: the outbound cabin has plenty of seats, the return cabin one left. */
	@Test
	public void returnCabinsLastSeatLimitsARoundTripWhoseOutboundHasPlenty() {
		// The located city sets the search's leave city. It is needed only while searching, and it
		// is cleared in finally so later tests start without it.
		System.setProperty(MKSearch.CITY_PROPERTY, "海口市");
		try {
			search("郑州", true);
		} finally {
			System.clearProperty(MKSearch.CITY_PROPERTY);
		}
		// The first call picks the outbound cabin, the second the return cabin.
		bookCabin("HU", "Y");
		bookCabin("HU", "K");
		clickToNextPage(R.id.ucenter_reserve_login_Btn);
		addPassenger("张三", "11010519491231002X");
		addPassenger("赵六", "440304199001010011");
		// Two passengers meet one seat left in the return cabin, and the refusal comes although
		// the outbound cabin has seats enough.
		click(R.id.confimation_order_imageButton);
		assertEquals("您预订的舱位仅剩1张票！", said());
	}

	/** A login elsewhere ends the session: the traveller picker's dialog logs in again and lists them. */
	@Test
	public void sessionErrorOnTheTravellerPickerLogsInAgainAndListsThem() {
		Member member = LocalBackend.addMember("lisi", "secret1", "李四", "13900139000");
		member.travellers.add(new String[] { "王五", "NI", "11010519491231002X", "", "" });
		search(false);
		bookCabin("CZ", "F");
		login("lisi", "secret1");
		// An empty serial ends the session that the login just made.
		member.serial = "";
		click(R.id.add_peoplenumber);
		logInAgain();
		ListView picker = (ListView) top().findViewById(R.id.add_picker_listView);
		// After logging in again, the picker lists the member's single traveller.
		assertEquals(1, picker.getAdapter().getCount());
	}

	@Test
	public void specialCabinRemindsFirstAndAChangedPriceIsConfirmedBeforeTheForm() {
		search(false);
		// Lowers the Q cabin's price in the flight data behind the list, so booking meets a
		// different price and asks about it.
		for (Object seat : (List) flight("CZ").get("seat")) {
			if (((Map) seat).get("code").equals("Q")) {
				((Map) seat).put("pfprice", "400");
			}
		}
		bookCabin("CZ", "Q");
		// The two questions come in this order, and confirmDialog accepts each one.
		assertEquals("特价舱位，不得退票、变更和签转", confirmDialog());
		assertEquals("该舱位价格已变为410元，是否继续预订？", confirmDialog());
		clickToNextPage(R.id.ucenter_reserve_login_Btn);
		assertEquals("￥410", text(R.id.ticket_price));
	}

	@Test
	public void returnCabinOfAnotherAirlineAsksFirst() {
		InfoShowActivity activity = search(true);
		bookCabin("CZ", "F");
		bookCabin("CA", "B");
		assertEquals(activity.getString(R.string.notsamecompany), confirmDialog());
		// The login page appears only after the question is answered, hence the wait.
		AppRun.waitUntil(() -> top().findViewById(R.id.ucenter_reserve_login_Btn) != null);
		clickToNextPage(R.id.ucenter_reserve_login_Btn);
		assertEquals("CZ1143", text(R.id.ticket_order_flightNumber));
		assertEquals("CA1111", text(R.id.backticket_order_flightNumber));
		click(R.id.ticket_order_back_change);
		// Outbound and return each have their own rule text, shown in the latest dialog.
		assertEquals("起飞前退票收取票价5%的手续费", ruleText(R.id.tui_content));
		click(R.id.back_ticket_order_back_change);
		assertEquals("退票收取票价20%的手续费", ruleText(R.id.tui_content));
	}

	private static String ruleText(int id) {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
	}

	@Test
	public void passengerFormRefusesWrongAgesAndIdCardsAndLimitsCardTypesAndInsurance() {
		guestForm();
		clickToNextPage(R.id.add_peoplenumber);
		type(R.id.boarding_people_nameText, "张三");
		// These are the same digits as the valid number used elsewhere but ending in 1 instead of
		// X, so the check character fails.
		type(R.id.boarding_people_numberText, "110105194912310021");
		click(R.id.boarding_people_sureButton);
		assertEquals("请输入有效的身份证号码", said());

		// Choosing child shows the card type choice, and its dialog offers no officer card.
		click(R.id.children_layer);
		assertTrue(top().findViewById(R.id.boarding_people_cardtypelayer).isShown());
		click(R.id.boarding_people_cardtypelayer);
		Dialog cardTypes = ShadowDialog.getLatestDialog();
		assertNull(cardTypes.findViewById(R.id.ticket_order_officerlayer));
		cardTypes.findViewById(R.id.ticket_order_passportlayer).performClick();
		assertEquals("护照", text(R.id.boarding_people_cardtype));
		click(R.id.boarding_people_sureButton);
		assertEquals("儿童和婴儿必须填写出生日期", said());
		// birthday(1) is refused for a child and birthday(3) for an infant. The next test passes
		// birthday(5) for a child and birthday(1) for an infant.
		birthday(1);
		click(R.id.boarding_people_sureButton);
		assertEquals("儿童的年龄必须在2-12岁之间，请重新选择出生日期", said());

		click(R.id.baby_layer);
		// An infant has no card number field.
		assertFalse(top().findViewById(R.id.boarding_people_numberText).isShown());
		birthday(3);
		click(R.id.boarding_people_sureButton);
		assertEquals("婴儿的年龄必须在14天-2岁之间，请重新选择出生日期", said());

		// Insurance starts at one, so cutting is refused. The first add reaches two, the second
		// add is refused, and the count stays 2.
		click(R.id.boarding_people_cut);
		assertEquals("至少选择一份保险", said());
		click(R.id.boarding_people_add);
		click(R.id.boarding_people_add);
		assertEquals("保险份数不能超过2份", said());
		assertEquals("2", text(R.id.boarding_people_shownumber));
	}

	@Test
	public void orderXmlCarriesAdultChildAndInfantAsEditedAndRemoved() {
		guestForm();
		addPassenger("赵六", "440304199001010011");
		addPassenger("张三", "11010519491231002X");
		clickToNextPage(R.id.add_peoplenumber);
		type(R.id.boarding_people_nameText, "张小明");
		type(R.id.boarding_people_numberText, "E12345678");
		click(R.id.children_layer);
		click(R.id.boarding_people_cardtypelayer);
		ShadowDialog.getLatestDialog().findViewById(R.id.ticket_order_passportlayer).performClick();
		String childBirthday = birthday(5);
		clickToNextPage(R.id.boarding_people_sureButton);
		clickToNextPage(R.id.add_peoplenumber);
		type(R.id.boarding_people_nameText, "张宝宝");
		click(R.id.baby_layer);
		String infantBirthday = birthday(1);
		// The infant gets a second insurance copy, which the XML shows as insurancenum 2.
		click(R.id.boarding_people_add);
		clickToNextPage(R.id.boarding_people_sureButton);

		ViewGroup rows = (ViewGroup) top().findViewById(R.id.boardingpeople);
		// Removes the first row, 赵六, leaving three of the four passengers.
		rows.getChildAt(0).findViewById(R.id.cut_peoplenumber).performClick();
		assertEquals("(3人)", text(R.id.ticket_order_peoplenumber));
		// The old second row, 张三, is now first, and editing its name gives 张三丰.
		clickToNextPage(rows.getChildAt(0).findViewById(R.id.board_info));
		type(R.id.boarding_people_nameText, "张三丰");
		clickToNextPage(R.id.boarding_people_sureButton);
		assertEquals("张三丰", text(R.id.ticket_order_ucenterinformation));
		assertEquals("￥2190", text(R.id.ticket_order_sumprice));

		contact("张三丰", "13800138001");
		submit();
		String order = LocalBackend.lastTicketOrder();
		// tictype 1, 2 and 3 mark adult, child and infant; the infant carries no card type or
		// number.
		assertTrue(order, order.contains("<creid>NI</creid><person>张三丰</person><tictype>1</tictype>"
				+ "<crenumber>11010519491231002X</crenumber><insurancenum>1</insurancenum>"));
		assertTrue(order, order.contains("<creid>PP</creid><person>张小明</person><tictype>2</tictype>"
				+ "<crenumber>E12345678</crenumber><insurancenum>1</insurancenum><tel></tel><birthday>" + childBirthday));
		assertTrue(order, order.contains("<creid></creid><person>张宝宝</person><tictype>3</tictype>"
				+ "<crenumber></crenumber><insurancenum>2</insurancenum><tel></tel><birthday>" + infantBirthday));
		assertTrue(order, order.contains("<corpcode>CZ</corpcode><flightnum>1143</flightnum><berthcode>F</berthcode>"));
		// The removed passenger is absent from the order.
		assertFalse(order, order.contains("赵六"));
		assertEquals("订单已生成", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void registerAndForgottenPasswordFromTheBookingLogin() {
		InfoShowActivity activity = search(false);
		bookCabin("CZ", "F");
		LocalBackend.addMember("lisi", "secret1", "李四", "13900139000");
		clickToNextPage(R.id.ucenter_reserve_forgetPwdBtn);
		type(R.id.ucenter_find_pwd_phoneView, "lisi");
		click(R.id.ucenter_find_pwd_okBtn);
		AppRun.waitUntil(() -> said().equals(activity.getString(R.string.find_pwd_ok)));
		// The texted code is the member's password.
		assertEquals("secret1", LocalBackend.lastSmsCode("13900139000"));
		clickToNextPage(R.id.ucenter_find_pwd_backBtn);

		type(R.id.ucenter_reserve_login_phoneView, "lisi");
		type(R.id.ucenter_reserve_login_pwdView, "secret2");
		click(R.id.ucenter_reserve_login_loginBtn);
		// A wrong password gets its message, and registration then starts from the same page.
		AppRun.waitUntil(() -> said().equals("用户名或密码错误"));
		clickToNextPage(R.id.ucenter_reserve_login_registerBtn);
		type(R.id.ucenter_register_phoneView, "wangwu");
		type(R.id.ucenter_register_pwdView, "secret2");
		type(R.id.ucenter_register_pwdConfirmView, "secret2");
		type(R.id.ucenter_register_fnameView, "五");
		type(R.id.ucenter_register_lnameView, "王");
		type(R.id.ucenter_register_idView, "13700137000");
		type(R.id.ucenter_register_emailView, "wangwu@example.com");
		clickToNextPage(R.id.ucenter_register_okBtn);
		assertEquals("恭喜你注册成功\n请登录会员", said());
		login("wangwu", "secret2");
		// The new member's mobile, typed into the id field, becomes the contact phone.
		assertEquals("13700137000", text(R.id.ticket_order_contactphonenumber));
	}

	@Test
	public void orderFormRefusesIncompleteOrdersThenCourierDeliveryAndTheReadNoticeSubmit() {
		guestForm();
		click(R.id.confimation_order_imageButton);
		// Each tap shows the first problem left, in this order: no passenger, no contact, notice
		// unticked, a child with no adult, then the same card number twice.
		assertEquals("请添加乘机人信息", said());
		clickToNextPage(R.id.add_peoplenumber);
		type(R.id.boarding_people_nameText, "张小明");
		type(R.id.boarding_people_numberText, "440304199001010011");
		click(R.id.children_layer);
		birthday(5);
		clickToNextPage(R.id.boarding_people_sureButton);
		click(R.id.confimation_order_imageButton);
		assertEquals("请填写联系人信息", said());
		contact("张三", "13800138002");
		click(R.id.confimation_order_imageButton);
		assertEquals("请先同意订票协议再订票！", said());
		click(R.id.ticket_book_notice_text_isRead);
		click(R.id.confimation_order_imageButton);
		assertEquals("单独购买无成人陪伴儿童或婴儿票，请与航空公司联系!", said());
		addPassenger("张三", "440304199001010011");
		click(R.id.ticket_book_notice_text_isRead);
		click(R.id.confimation_order_imageButton);
		// The child and 张三 share a number, so changing it on the second row clears the duplicate.
		assertEquals("440304199001010011不能重复预定", said());
		clickToNextPage(((ViewGroup) top().findViewById(R.id.boardingpeople)).getChildAt(1).findViewById(R.id.board_info));
		type(R.id.boarding_people_numberText, "11010519491231002X");
		clickToNextPage(R.id.boarding_people_sureButton);

		clickToNextPage(R.id.voucherLayout);
		click(R.id.choice_deliver_top);
		AppRun.waitUntil(() -> true);
		click(R.id.btn_ok_voucher);
		assertEquals("请输入完整的配送信息！", said());
		Spinner provinces = (Spinner) top().findViewById(R.id.city_spinner);
		// Selecting the province refills the next spinner, so the wait comes before picking from
		// it.
		provinces.setSelection(1);
		AppRun.waitUntil(() -> true);
		((Spinner) top().findViewById(R.id.country_spinner)).setSelection(2);
		type(R.id.edit_deliver_address, "中山路1号");
		type(R.id.edit_deliver_phone, "13800138002");
		clickToNextPage(R.id.btn_ok_voucher);
		clickToNextPage(R.id.agreement);
		click(R.id.ticketorder_button);
		// The agreement page has its own tick, which must be set before its button submits.
		assertEquals("请先同意购票须知再订票", said());
		click(R.id.ticket_book_notice_text_isRead);
		clickToNextPage(R.id.ticketorder_button);
		assertNotNull(top().findViewById(R.id.ticket_order_submit_orderList));
		String order = LocalBackend.lastTicketOrder();
		// The address joins the spinner picks in front of the typed street.
		assertTrue(order, order.contains("<address>开封市鼓楼区中山路1号</address>") && order.contains("<delivery>S</delivery>"));
		assertEquals("订单已生成", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backendRefusalKeepsTheMemberOnTheForm() {
		Member member = LocalBackend.addMember("lisi", "secret1", "李四", "13900139000");
		search(false);
		bookCabin("CZ", "F");
		login("lisi", "secret1");
		clickToNextPage(R.id.add_peoplenumber);
		clickToNextPage(R.id.add_picker_add);
		type(R.id.boarding_people_nameText, "王五");
		type(R.id.boarding_people_numberText, "11010519491231002X");
		clickToNextPage(R.id.boarding_people_sureButton);
		clickToNextPage(R.id.couponLayout);
		ListView coupons = (ListView) top().findViewById(R.id.available_coupon_lv);
		AppRun.waitUntil(() -> coupons.getAdapter() != null);
		coupons.performItemClick(null, 1, 1);
		// Submitting fills a coupon's resId, as the member test above shows. Filling it here first
		// makes the backend refuse the coupon with a toast.
		member.coupons.get(0).resId = "202601010001";
		View form = top();
		click(R.id.ticket_book_notice_text_isRead);
		click(R.id.confimation_order_imageButton);
		AppRun.waitUntil(() -> "优惠券不可用".equals(ShadowToast.getTextOfLatestToast()));
		// The refusal leaves the same form on top.
		assertSame(form, top());
	}
}
