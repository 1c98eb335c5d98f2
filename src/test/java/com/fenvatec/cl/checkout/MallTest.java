/*
 * Drives the points shop end to end under Robolectric. A local backend serves a member with 100000
 * total and 20000 used points, and each test opens shop page 2. From there it taps, types and
 * reads on the page at the top of DialogStack, as a user would. Helpers chain into longer paths:
 * login, openProduct, cartWith, toAddresses and toOrderWithSelfPickup each start where the
 * previous one ends. Actions are followed by AppRun.waitUntil so that requests and picture
 * downloads finish before the next assertion. Point sums follow from unit prices times quantities
 * and from total minus used points.
 */
package com.fenvatec.cl.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenvatec.client.AppRun;
import com.fenvatec.client.R;
import com.fenvatec.cl.util.AppConfig;
import com.fenvatec.cl.util.DialogStack;
import com.fenvatec.stub.LocalBackend;
import com.fenvatec.stub.Member;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MallTest {

	/**
	 * The backend record of the member. Tests change its points or serial to set up a case, and
	 * read payReward to check what an order deducted.
	 */
	private Member member;

	@Before
	public void setUp() {
		AppRun.freshStart();
		// Reports external storage as mounted to the app for the whole test.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The phone number is both the login name and the mobile; login() types the same number
		// and password.
		member = LocalBackend.addMember("13900001111", "abc123", "李雷", "13900001111");
		// Available points are total minus used: 100000 - 20000 = 80000, which later assertions
		// reduce by each order.
		member.totalReward = 100000;
		member.payReward = 20000;
		// Each test starts on page 2, whose product list the helpers read.
		AppRun.openPage(2);
	}

	/** Ends a test only when the requests and picture downloads that it started are done. */
	@After
	public void tearDown() {
		AppRun.waitUntil(() -> true);
	}

	@SuppressWarnings("unchecked")
	private static <T extends View> T view(int id) {
		// Looks the view up only on the top page of DialogStack, so an id on a page underneath
		// reads as null. The cast is unchecked and fails where the result is used if the type is
		// wrong.
		return (T) DialogStack.peek().findViewById(id);
	}

	private static String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	private static void tap(int id) {
		view(id).performClick();
		// Lets the request or page change started by the click finish before the caller goes on.
		AppRun.waitUntil(() -> true);
	}

	private static void type(int id, String text) {
		((TextView) view(id)).setText(text);
	}

	/** The text of the app's latest message dialog (DialogHelper.showToast). */
	private static String message() {
		TextView shown = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.show_textview);
		// Null when the latest dialog is not a message dialog, since only that dialog holds
		// show_textview.
		return shown == null ? null : shown.getText().toString();
	}

	/** Waits for the list to hold n rows (a footer aside), then returns it. */
	private static ListView rows(int id, int n) {
		// Looks the view up again on each poll because the top page can change while waiting.
		// Footer rows such as load-more are left out of the count.
		AppRun.waitUntil(() -> view(id) != null && ((ListView) view(id)).getAdapter() != null
				&& ((ListView) view(id)).getCount() - ((ListView) view(id)).getFooterViewsCount() == n);
		return view(id);
	}

	private static Map<?, ?> row(ListView list, int i) {
		return (Map<?, ?>) list.getItemAtPosition(i);
	}

	private static List<String> column(ListView list, String key) {
		List<String> values = new ArrayList<String>();
		for (int i = 0; i < list.getCount() - list.getFooterViewsCount(); i++) {
			// Rows are maps keyed by field name, and toString lets any field value be compared as
			// text.
			values.add(row(list, i).get(key).toString());
		}
		return values;
	}

	/** A row view bound for list row i, once the picture download that binding it starts is done. */
	private static View bound(ListView list, int i) {
		// Binding with no view to recycle builds a fresh row view, which starts its picture
		// download.
		View row = list.getAdapter().getView(i, null, list);
		AppRun.waitUntil(() -> true);
		return row;
	}

	/** Taps a list row as the user would, on a row view bound for it. */
	private static void tapRow(ListView list, int i) {
		View row = bound(list, i);
		// Passes the bound row view, as the list's own tap would.
		list.performItemClick(row, i, list.getItemIdAtPosition(i));
		AppRun.waitUntil(() -> true);
	}

	private static void waitForPage(int id) {
		AppRun.waitUntil(() -> DialogStack.peek() != null && DialogStack.peek().findViewById(id) != null);
	}

	private static void openProduct(String name) {
		ListView list = view(R.id.product_listView);
		// Waits for more than one entry, because a list showing only its footer counts one.
		AppRun.waitUntil(() -> list.getAdapter() != null && list.getCount() > 1);
		// indexOf gives -1 when the product is not listed, which makes the tap fail.
		tapRow(list, column(list, "pname").indexOf(name));
		waitForPage(R.id.btn_add_cart);
	}

	private static void login() {
		type(R.id.ucenter_login_phoneView, "13900001111");
		type(R.id.ucenter_login_pwdView, "abc123");
		View loginPage = DialogStack.peek();
		tap(R.id.ucenter_login_loginBtn);
		// Login replaces the login page, so waiting for another top page waits for the login to
		// finish.
		AppRun.waitUntil(() -> DialogStack.peek() != loginPage);
	}

	/** Picks a quantity in the open quantity dialog. */
	private static void pickQuantity(int n) {
		ListView numbers = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.cart_num_listView);
		// The quantity list starts at 1, so quantity n is row n - 1.
		tapRow(numbers, n - 1);
	}

	private static void tapDialogButton(int id) {
		// The dialog can appear only after the add-to-cart request returns, so its button is
		// awaited first.
		AppRun.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(id) != null);
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
	}

	/** Logs in from the cart icon, puts n of a product in the cart and opens the cart. */
	private static void cartWith(String product, int n) {
		tap(R.id.product__cart);
		login();
		openProduct(product);
		tap(R.id.lay_changed_num);
		pickQuantity(n);
		tap(R.id.btn_add_cart);
		// The right button leads to the cart. The left one, used in cartAddChangeTickDelete, goes
		// back to shopping.
		tapDialogButton(R.id.right_btn);
		rows(R.id.cartlistView, 1);
	}

	private static void fillAddress(String name, String mobile, String address) {
		type(R.id.tv_receiver_name, name);
		type(R.id.tv_receiver_mobile, mobile);
		type(R.id.tv_address, address);
	}

	/** Goes from the cart with n of a product to the receiver address list. */
	private static void toAddresses(String product, int n) {
		cartWith(product, n);
		tap(R.id.btn_to_pay);
		// The address list page is recognised by its add button.
		waitForPage(R.id.add_receiver_info);
	}

	private static ListView newAddress(String name, String mobile, String address, int rowsAfter) {
		tap(R.id.add_receiver_info);
		fillAddress(name, mobile, address);
		tap(R.id.btn_ok_address);
		// rowsAfter is how many addresses the list must hold once the new one is saved.
		return rows(R.id.receiverInfolistView, rowsAfter);
	}

	/** Takes the ticked address, keeps the preset self pickup and opens the order page. */
	private static void toOrderWithSelfPickup() {
		tap(R.id.receiver_ok);
		// Confirming this page without choosing delivery keeps self pickup and goes straight to
		// the order page.
		waitForPage(R.id.btn_ok_voucher);
		tap(R.id.btn_ok_voucher);
		waitForPage(R.id.btn_submit_order);
	}

	private static String cell(ListView list, int i, int id) {
		// Reads the view from a freshly bound row, since an on-screen child for that row may not
		// exist.
		return ((TextView) bound(list, i).findViewById(id)).getText().toString();
	}

	@Test
	public void productsByCategorySortedPagedWithPictures() {
		// The first page holds 8 products. Sorting, paging and the category filter below reload
		// this same list view.
		ListView list = rows(R.id.product_listView, 8);
		assertEquals("3600", row(list, 0).get("points"));
		tap(R.id.btn_points_product);
		// Sorting by points puts the highest first. The count check waits until the reloaded rows
		// are back.
		AppRun.waitUntil(() -> list.getCount() > 1 && row(list, 0).get("points").equals("98000"));
		// Each tap on the time sort flips its direction: the first puts 拉杆箱 first, the second
		// 百元购物卡, in the ascending order checked below.
		tap(R.id.btn_time_product);
		AppRun.waitUntil(() -> row(list, 0).get("pname").equals("拉杆箱"));
		tap(R.id.btn_time_product);
		AppRun.waitUntil(() -> row(list, 0).get("pname").equals("百元购物卡"));
		view(R.id.load_more_view).performClick();
		// The second page adds 4 rows for 12 in all, and the order check spans both pages.
		rows(R.id.product_listView, 12);
		List<String> times = column(list, "adtime");
		List<String> sorted = new ArrayList<String>(times);
		Collections.sort(sorted);
		assertEquals(sorted, times);
		// With every product loaded, the load-more footer is hidden.
		assertEquals(View.GONE, view(R.id.load_more_view).getVisibility());

		tap(R.id.btn_all_cate);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView categories = (ListView) popup.getContentView().findViewById(R.id.lv_dialog);
		// The category popup lists 5 entries. Row 3 is the travel goods category, which holds 3
		// products.
		assertEquals(5, categories.getCount());
		tapRow(categories, 3);
		rows(R.id.product_listView, 3);
		assertEquals("旅行用品", text(R.id.btn_all_cate));

		// A list picture is set as the background once its download is done, so a non-null
		// background marks a finished download.
		AppRun.waitUntil(() -> list.getChildCount() > 0
				&& list.getChildAt(0).findViewById(R.id.product_list_pic).getBackground() != null);
		tapRow(list, 0);
		waitForPage(R.id.btn_add_cart);
		assertEquals(row(list, 0).get("pname"), text(R.id.product_name));
		AppRun.waitUntil(() -> view(R.id.product_detail_pic).getBackground() != null);
		// Tapping the detail picture opens the picture page, which uses the product_detail_pic id
		// for its own picture.
		tap(R.id.product_detail_pic);
		waitForPage(R.id.pic_root_rl);
		AppRun.waitUntil(() -> view(R.id.product_detail_pic).getBackground() != null);
	}

	@Test
	public void moreProductsLostToTheNetworkSaySoAndEndTheLoadingFooter() {
		rows(R.id.product_listView, 8);
		// The assertions below expect the load-more request made after this property change to
		// fail.
		System.setProperty("http.proxyPort", "1");
		view(R.id.load_more_view).performClick();
		AppRun.waitUntil(() -> true);
		LocalBackend.start();
		assertEquals("网络连接可能发生错误，请检查网络！", message());
		// A failed load hides the footer too, not only the last page.
		assertEquals(View.GONE, view(R.id.load_more_view).getVisibility());
	}

	@Test
	public void previousPointsShowOnlyAboveTheCurrentOnesAlsoOnARecycledRow() {
		ListView list = rows(R.id.product_listView, 8);
		// 羽绒靠枕 has no earlier points, so its row hides the previous-points line.
		View row = bound(list, column(list, "pname").indexOf("羽绒靠枕"));
		assertEquals(View.GONE, row.findViewById(R.id.product_points_previous).getVisibility());
		// Passing the first row view as convertView rebinds it to 蓝牙耳机. The recycled view must
		// show the line again, with the old 15000 points.
		row = list.getAdapter().getView(column(list, "pname").indexOf("蓝牙耳机"), row, list);
		AppRun.waitUntil(() -> true);
		TextView previous = (TextView) row.findViewById(R.id.product_points_previous);
		assertEquals(View.VISIBLE, previous.getVisibility());
		assertEquals("原积分：15000", previous.getText().toString());
		openProduct("蓝牙耳机");
		assertEquals(View.VISIBLE, view(R.id.previous_points).getVisibility());
	}

	@Test
	public void cartAddChangeTickDelete() {
		// Adding to the cart while logged out opens the login page; after login the detail page is
		// back on top.
		openProduct("移动电源");
		tap(R.id.btn_add_cart);
		waitForPage(R.id.ucenter_login_loginBtn);
		login();
		tap(R.id.lay_changed_num);
		pickQuantity(3);
		// Three of this product at 8800 points each make 26400.
		assertEquals("26400", text(R.id.sumpoints));
		tap(R.id.btn_add_cart);
		tapDialogButton(R.id.left_btn);
		openProduct("护照夹");
		tap(R.id.btn_add_cart);
		tapDialogButton(R.id.right_btn);
		// 26400 plus one 护照夹 at 3600 gives the cart total of 30000.
		ListView cart = rows(R.id.cartlistView, 2);
		assertEquals("30000", text(R.id.sumpoints_cart));

		bound(cart, 1).findViewById(R.id.lay_changed_num_cart).performClick();
		pickQuantity(2);
		// Raising the second row to 2 adds 3600: 30000 + 3600 = 33600.
		AppRun.waitUntil(() -> text(R.id.sumpoints_cart).equals("33600"));
		tap(R.id.check_all);
		// Unticking all rows drops the sum to 0, so the sum counts ticked rows only.
		assertEquals("0", text(R.id.sumpoints_cart));
		bound(cart, 1).findViewById(R.id.check).performClick();
		// Only the second row is ticked again: 2 × 3600 = 7200.
		AppRun.waitUntil(() -> text(R.id.sumpoints_cart).equals("7200"));
		// Delete removes only the ticked row, which leaves the unticked 移动电源 and a sum of 0.
		tap(R.id.btn_delete_cart);
		AppRun.waitUntil(() -> cart.getAdapter().getCount() == 1);
		assertEquals("移动电源", row(cart, 0).get("pname"));
		assertEquals("0", text(R.id.sumpoints_cart));
	}

	@Test
	public void checkoutWithNewAddressAndDeliveryDate() {
		// Two 保温杯 at 6600 points make the 13200 order checked below.
		toAddresses("保温杯", 2);
		// The member has no saved address yet, so the no-address tip shows.
		AppRun.waitUntil(() -> view(R.id.noinfo_tip).getVisibility() == View.VISIBLE);
		tap(R.id.add_receiver_info);
		assertEquals("河南省", text(R.id.tv_province));
		tap(R.id.tv_province);
		// Picking another province resets the district to that province's first one.
		tapRow((ListView) view(R.id.choice_view_listView), 1);
		assertEquals("北京市", text(R.id.tv_province));
		assertEquals("东城区", text(R.id.tv_area));
		tap(R.id.tv_area);
		tapRow((ListView) view(R.id.choice_view_listView), 3);
		assertEquals("海淀区", text(R.id.tv_area));
		fillAddress("韩梅梅", "13700002222", "中关村大街1号");
		tap(R.id.btn_ok_address);
		ListView addresses = rows(R.id.receiverInfolistView, 1);
		// The list shows province, city, district and street run together. For Beijing the
		// province and city names are the same.
		assertEquals("北京市北京市海淀区中关村大街1号", cell(addresses, 0, R.id.tv_address));
		tap(R.id.receiver_ok);
		waitForPage(R.id.btn_ok_voucher);
		// Choosing delivery requires a date of today or later, so confirming before one is picked
		// is refused with a toast.
		tap(R.id.choice_deliver_top);
		tap(R.id.btn_ok_voucher);
		assertEquals("送货时间不能早于今天！", ShadowToast.getTextOfLatestToast());
		tap(R.id.deliver_time_lay);
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The picker takes a zero-based month like Calendar, so the values pass through unchanged.
		picker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		// The date field shows yyyy-MM-dd once the picker's choice is applied.
		AppRun.waitUntil(() -> text(R.id.deliver_time_txt).matches("\\d{4}-\\d\\d-\\d\\d"));
		tap(R.id.btn_ok_voucher);
		waitForPage(R.id.btn_submit_order);
		assertEquals("13200", text(R.id.sumpoints_order));
		assertEquals("北京市北京市海淀区中关村大街1号", text(R.id.receiver_address_order));
		tap(R.id.btn_submit_order);
		waitForPage(R.id.points_order_id);
		assertTrue(text(R.id.points_order_id).startsWith("JF"));
		assertEquals("13200", text(R.id.cut_points_num));
		// 100000 total - 20000 used - 13200 = 66800 remaining, shown as a float. Used points grow
		// to 20000 + 13200 = 33200.
		assertEquals("66800.0", text(R.id.remainder_points_num));
		assertEquals(33200, member.payReward);
	}

	@Test
	public void shopOrdersListedWithPointsAndDetail() {
		// Two 护照夹 at 3600 make the 7200 order listed below.
		toAddresses("护照夹", 2);
		newAddress("韩梅梅", "13700002222", "文化路1号", 1);
		toOrderWithSelfPickup();
		tap(R.id.btn_submit_order);
		waitForPage(R.id.points_order_id);
		String orderId = text(R.id.points_order_id);
		tap(R.id.back_usercenter);
		tap(R.id.ucenter_logged_pointBtn);
		ListView orders = rows(R.id.ucenter_points_orderList, 1);
		// 100000 - 20000 - 7200 = 72800 available after the order.
		assertEquals("72800", text(R.id.available_points));
		assertEquals(orderId, cell(orders, 0, R.id.item_order_id));
		assertEquals("7200", cell(orders, 0, R.id.item_points_used));
		tapRow(orders, 0);
		ListView items = rows(R.id.ucenter_points_productList, 1);
		assertEquals("订单生成", text(R.id.point_order_state));
		// Self pickup, kept by toOrderWithSelfPickup, shows as pickup at the shop.
		assertEquals("来星河商店自提", text(R.id.point_order_deliver));
		assertEquals("韩梅梅", text(R.id.point_order_receiver));
		assertEquals("护照夹", cell(items, 0, R.id.product_name_detail));
		assertEquals("2", cell(items, 0, R.id.product_num_detail));
	}

	@Test
	public void addressesAddedEditedAndDeleted() {
		toAddresses("护照夹", 1);
		tap(R.id.add_receiver_info);
		type(R.id.tv_receiver_name, "韩梅梅");
		// With only the name filled, saving shows the fill-all-blanks message and the form stays.
		tap(R.id.btn_ok_address);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.register_fill_all_blank), message());
		fillAddress("韩梅梅", "13700002222", "文化路1号");
		tap(R.id.btn_ok_address);
		rows(R.id.receiverInfolistView, 1);
		ListView list = newAddress("李明", "13600003333", "花园路2号", 2);
		assertEquals("李明", cell(list, 1, R.id.tv_name));
		bound(list, 1).findViewById(R.id.btn_editInfo).performClick();
		waitForPage(R.id.btn_ok_address);
		assertEquals("13600003333", text(R.id.tv_receiver_mobile));
		// Changing the city resets the district to that city's first one, which the edited address
		// below shows.
		tap(R.id.tv_city);
		tapRow((ListView) view(R.id.choice_view_listView), 1);
		assertEquals("开封市", text(R.id.tv_city));
		type(R.id.tv_address, "鼓楼街3号");
		tap(R.id.btn_ok_address);
		// Saving the edit returns to a rebuilt list, so the list is looked up inside the wait
		// until row 1 shows the new address.
		AppRun.waitUntil(() -> view(R.id.receiverInfolistView) != null
				&& cell(rows(R.id.receiverInfolistView, 2), 1, R.id.tv_address).equals("河南省开封市龙亭区鼓楼街3号"));
		ListView edited = view(R.id.receiverInfolistView);
		bound(edited, 1).findViewById(R.id.btn_deleteInfo).performClick();
		AppRun.waitUntil(() -> edited.getAdapter().getCount() == 1);
		tap(R.id.receiver_ok);
		// Confirming with no address ticked is refused; ticking row 0 then lets the order page
		// open.
		assertEquals("请先选择一个收货地址！", message());
		bound(edited, 0).findViewById(R.id.choice_receiver).performClick();
		toOrderWithSelfPickup();
		assertEquals("韩梅梅", text(R.id.receiver_name_order));
		// The first address kept the form's preset region, which puts 河南省郑州市中原区 before the street.
		assertEquals("河南省郑州市中原区文化路1号", text(R.id.receiver_address_order));
	}

	@Test
	public void shopLoginLogsInAgainWithTheSavedAccount() {
		tap(R.id.product__cart);
		login();
		// The app is marked logged out while the saved account stays. The next cart tap must log
		// in again on its own and end with a product list on top.
		AppConfig.setLoggedIn(false);
		tap(R.id.product__cart);
		AppRun.waitUntil(() -> AppConfig.isLoggedIn() && view(R.id.product_listView) != null);
	}

	@Test
	public void addToCartKeepsToStockAndGoldOnlyProducts() {
		tap(R.id.product__cart);
		login();
		openProduct("羽绒靠枕");
		tap(R.id.lay_changed_num);
		// 13 is more than this product's stock, so adding it is refused with a toast.
		pickQuantity(13);
		tap(R.id.btn_add_cart);
		assertEquals("抱歉！库存不足！", ShadowToast.getTextOfLatestToast());
		tap(R.id.product_detail_backButton);
		tap(R.id.btn_points_product);
		ListView list = view(R.id.product_listView);
		// 平板电脑 has the most points, so it tops the points sort. Adding it is refused for this
		// member because it is for gold card customers only.
		AppRun.waitUntil(() -> list.getCount() > 1 && row(list, 0).get("pname").equals("平板电脑"));
		openProduct("平板电脑");
		tap(R.id.btn_add_cart);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("仅限金卡客户兑换"));
	}

	@Test
	public void sessionErrorAtCheckoutLogsInAgainAndChecksThePointsAgain() {
		cartWith("保温杯", 1);
		// Changing the serial makes the checkout request fail as a session error. The dialog's
		// left button logs in again, and checkout then reaches the address page.
		member.serial = "";
		tap(R.id.btn_to_pay);
		tapDialogButton(R.id.left_btn);
		waitForPage(R.id.add_receiver_info);
	}

	@Test
	public void checkoutRefusedWhenPointsFallShort() {
		// 95000 used points leave 5000 available, less than the 6600 that one 保温杯 costs.
		member.payReward = 95000;
		cartWith("保温杯", 1);
		tap(R.id.btn_to_pay);
		AppRun.waitUntil(() -> "您的积分不足！".equals(message()));
		// The cart page stays on top after the refusal.
		assertNotNull(view(R.id.btn_to_pay));
	}
}
