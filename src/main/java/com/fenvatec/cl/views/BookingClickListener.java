/*
 * Routes taps on the ticket booking form either to a sub-screen or to the final order check,
 * reading and writing the form's shared state: the passenger list, the orderParams map, the flight
 * maps and the seat counts. Each sub-screen is built from the same seven form values, pushed onto
 * the form's session stack and shown in the activity's content container. The back button pops
 * that stack and shows the new top sliding in from the left. The confirm button runs checks in a
 * fixed order, and each failed check shows one toast and stops; only when all checks pass does it
 * fill the order parameters, disable the button and start order generation.
 */
package com.fenvatec.cl.views;

import android.view.View;

import com.fenvatec.client.R;
import com.fenvatec.cl.util.AppConfig;
import com.fenvatec.cl.util.DialogHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One listener serves all clickable parts of the booking form; it keeps no state of its own and
 * acts only on the form it was built with.
 */
final class BookingClickListener implements View.OnClickListener {
	final TicketOrderView bookingForm;

	BookingClickListener(TicketOrderView form) {
		bookingForm = form;
	}

	@Override
	public final void onClick(View view) {
		// Dispatches on the tapped view's id; ids not listed here are ignored.
		switch (view.getId()) {
			case R.id.ticket_order_contact:
			case R.id.btn_add_contact:
				// Both the summary row and the add-contact button open the contact screen. Pushing
				// before showing keeps the stack's top equal to the visible screen, which the back
				// case relies on.
				View contentView = new ContactInfoView(bookingForm.activity, bookingForm.passengers, bookingForm.orderParams, bookingForm.leaveFlights, bookingForm.backFlights, bookingForm.leaveFlight, bookingForm.backFlight).createView();
				bookingForm.session.push(contentView);
				bookingForm.activity.updateContentContainer(contentView);
				break;
			case R.id.ticket_order_back_change:
				// Picks the outbound flight's chosen seat entry: orderParams
				// "flightinformationposition" holds its index in the "seat" list as text. A
				// missing key, non-numeric text or an index past the end of the list throws here.
				Map seatInfo = (Map) ((List) bookingForm.leaveFlight.get("seat"))
						.get(Integer.parseInt(bookingForm.orderParams.get("flightinformationposition").toString()));
				// Each rule field is copied as text unless it equals the empty string; a missing
				// key throws on equals, so the seat map must carry all three keys.
				String refund = !seatInfo.get("refund").equals("") ? seatInfo.get("refund").toString() : "";
				String changeRule = !seatInfo.get("cmt").equals("") ? seatInfo.get("cmt").toString() : "";
				String endorsementInfo = !seatInfo.get("ei").equals("") ? seatInfo.get("ei").toString() : "";
				DialogHelper.showTicketRules(bookingForm.activity, changeRule, endorsementInfo, refund);
				break;
			case R.id.add_peoplenumber:
				// Logged-in users get the booking info panel; other users go straight to the
				// passenger entry screen.
				if (AppConfig.isLoggedIn()) {
					contentView = new BookingInfoPanel(bookingForm.activity, bookingForm.passengers, bookingForm.orderParams, bookingForm.leaveFlights, bookingForm.backFlights, bookingForm.leaveFlight, bookingForm.backFlight).createView();
					bookingForm.session.push(contentView);
					bookingForm.activity.updateContentContainer(contentView);
				} else {
					// Overwrites any earlier boarding position with -1 before the passenger screen
					// is built from orderParams.
					bookingForm.orderParams.put("ticketorderbordingposition", -1);
					contentView = new PassengerInfoView(bookingForm.activity, bookingForm.passengers, bookingForm.orderParams, bookingForm.leaveFlights, bookingForm.backFlights, bookingForm.leaveFlight, bookingForm.backFlight).createView();
					bookingForm.session.push(contentView);
					bookingForm.activity.updateContentContainer(contentView);
				}
				break;
			case R.id.payTypeLayout:
				contentView = new TicketPayTypeView(bookingForm.activity, bookingForm.passengers, bookingForm.orderParams, bookingForm.leaveFlights, bookingForm.backFlights, bookingForm.leaveFlight, bookingForm.backFlight).createView();
				bookingForm.session.push(contentView);
				bookingForm.activity.updateContentContainer(contentView);
				break;
			case R.id.voucherLayout:
				contentView = new TicketVoucherView(bookingForm.activity, bookingForm.passengers, bookingForm.orderParams, bookingForm.leaveFlights, bookingForm.backFlights, bookingForm.leaveFlight, bookingForm.backFlight).createView();
				bookingForm.session.push(contentView);
				bookingForm.activity.updateContentContainer(contentView);
				break;
			case R.id.insurancePackageLayout:
				// Only shows a fixed notice about the insurance package; no state changes.
				DialogHelper.showToast(bookingForm.activity, "活动：本套餐为保险套餐，默认至少购买一份20元价值40万保险。");
				break;
			case R.id.couponLayout:
				// Coupons need at least one passenger; with none, the break leaves the switch
				// before any screen is pushed.
				if (bookingForm.passengers.size() == 0) {
					DialogHelper.showToast(bookingForm.activity, "请添加乘机人!");
					break;
				}
				// The current total is stored as text in "sumPriceCoupon" before the coupon list
				// is built from orderParams.
				bookingForm.orderParams.put("sumPriceCoupon", String.valueOf(bookingForm.totalPrice));
				contentView = new CouponListView(bookingForm.activity, bookingForm.passengers, bookingForm.orderParams, bookingForm.leaveFlights, bookingForm.backFlights, bookingForm.leaveFlight, bookingForm.backFlight).createView();
				bookingForm.session.push(contentView);
				bookingForm.activity.updateContentContainer(contentView);
				break;
			case R.id.agreement:
				contentView = new BookingNoticeView(bookingForm.activity, bookingForm.passengers, bookingForm.orderParams, bookingForm.leaveFlights, bookingForm.backFlights, bookingForm.leaveFlight, bookingForm.backFlight).createView();
				bookingForm.session.push(contentView);
				bookingForm.activity.updateContentContainer(contentView);
				break;
			case R.id.flight_information_imageButton:
				// pop drops the current screen and peek yields the one beneath; when the stack is
				// then empty, peek gives null and nothing is redrawn.
				bookingForm.session.pop();
				contentView = bookingForm.session.peek();
				if (contentView != null) {
					bookingForm.activity.updateContentContainerFromLeft(contentView);
				}
				break;
			case R.id.confimation_order_imageButton:
				// "sd" is leaveSD alone, or leaveSD and arrivedSD joined by "#" when flightnumber
				// is "1"; for example "A" and "B" give "A#B". Each key used must be present, or
				// toString throws.
				String leaveSd = bookingForm.orderParams.get("leaveSD").toString();
				String sd;
				if ("1".equals(bookingForm.orderParams.get("flightnumber").toString())) {
					String arrivedSd = bookingForm.orderParams.get("arrivedSD").toString();
					sd = leaveSd + "#" + arrivedSd;
					bookingForm.orderParams.put("sd", sd);
				} else {
					bookingForm.orderParams.put("sd", leaveSd);
				}
				// limit caps the passenger count, and -1 disables the cap. For trip counts 1 or 2
				// with a known return value, the smaller of the two is used, and a leave value of
				// -1 counts as absent. For example, leave 5 and back 3 give 3, leave -1 and back 4
				// give 4, and leave 2 and back 6 give 2.
				int limit = bookingForm.leaveStatus;
				if ((bookingForm.tripCount == 1 || bookingForm.tripCount == 2) && bookingForm.backStatus != -1) {
					if (bookingForm.leaveStatus == -1 || bookingForm.leaveStatus > bookingForm.backStatus) {
						limit = bookingForm.backStatus;
					} else {
						limit = bookingForm.leaveStatus;
					}
				}
				// Checks run in this order: passengers present, count within limit, contact
				// filled, agreement ticked, name and ID fields filled, then per-passenger fields
				// and duplicates.
				if (bookingForm.passengers.size() == 0) {
					DialogHelper.showToast(bookingForm.activity, "请添加乘机人信息");
				} else {
					// With a limit of 3 and four passengers, the toast names 3; a limit of -1
					// skips this check.
					if (bookingForm.passengers.size() > limit && limit != -1) {
						DialogHelper.showToast(bookingForm.activity, "您预订的舱位仅剩" + limit + "张票！");
					} else {
						// The contact, name and ID fields are each compared with their placeholder
						// prompt and with the empty string.
						if (bookingForm.contactPhoneText.getText().equals("请填写联系人信息")
								|| bookingForm.contactPhoneText.getText().equals("")) {
							DialogHelper.showToast(bookingForm.activity, "请填写联系人信息");
						} else {
							// Booking is refused until the notice agreement checkbox is ticked.
							if (!bookingForm.noticeAgreeButton.isChecked()) {
								DialogHelper.showToast(bookingForm.activity, "请先同意订票协议再订票！");
							} else {
								if (bookingForm.passengerNameText.getText().equals("请填写乘机人信息")
										|| bookingForm.passengerNameText.getText().equals("")) {
									DialogHelper.showToast(bookingForm.activity, "请填写乘机人信息");
								} else {
									if (bookingForm.passengerNumberText.getText().equals("请输入证件号码")
											|| bookingForm.passengerNumberText.getText().equals("")) {
										DialogHelper.showToast(bookingForm.activity, "请输入证件号码");
									} else {
										// The lists collect names, ID numbers and ID types in
										// passenger order for the pairwise duplicate checks below.
										// passengerTypes joins each passenger's type followed by
										// "-", for example "1-2-".
										List<String> names = new ArrayList<String>();
										List<String> cardNumbers = new ArrayList<String>();
										List<String> cardTypes = new ArrayList<String>();
										boolean duplicateCard = false;
										boolean passengerInfoComplete = true;
										String passengerTypes = "";
										// Each passenger entry is a comma-separated record
										for (int i = 0; i < bookingForm.passengers.size(); i++) {
											// Fields by position are name, ID type, ID number,
											// passenger type and insurance value. split drops
											// trailing empty parts, so a record with fewer than
											// five parts throws ArrayIndexOutOfBoundsException.
											String temp = (String) bookingForm.passengers.get(i);
											String[] arr = temp.split(",");
											String name = arr[0];
											names.add(name);
											String type = arr[1];
											String number = arr[2];
											String passengerType = arr[3];
											String insuranceNumber = arr[4];
											cardNumbers.add(number);
											cardTypes.add(type);
											passengerTypes += passengerType + "-";
											// The first incomplete passenger ends the loop with
											// passengerInfoComplete false, so later records never
											// reach the lists; a single space counts as blank.
											if (name.equals("请填写乘机人信息") || name.equals("") || name.equals(" ")) {
												passengerInfoComplete = false;
												DialogHelper.showToast(bookingForm.activity, "请将乘机人信息填写完整");
												break;
											}
											if (passengerType.equals(" ") || passengerType.equals("")) {
												passengerInfoComplete = false;
												DialogHelper.showToast(bookingForm.activity, "请将乘机人信息填写完整");
												break;
											}
											if (insuranceNumber.equals(" ") || insuranceNumber.equals("")) {
												passengerInfoComplete = false;
												DialogHelper.showToast(bookingForm.activity, "请将乘机人信息填写完整");
												break;
											}
											// ID type and number are required only for passenger
											// types "1" and "2"; other types may leave them blank.
											if ((type.equals(" ") || type.equals("")) &&
													(passengerType.equals("1") || passengerType.equals("2"))) {
												passengerInfoComplete = false;
												DialogHelper.showToast(bookingForm.activity, "请将乘机人信息填写完整");
												break;
											}
											if ((number.equals("请输入证件号码") || number.equals(" ")
													|| number.equals("")) &&(passengerType.equals("1") || passengerType.equals("2"))) {
												passengerInfoComplete = false;
												DialogHelper.showToast(bookingForm.activity, "请将乘机人信息填写完整");
												break;
											}
										}
										if (passengerInfoComplete) {
											// Entries count as duplicates only when both ID number
											// and ID type match, so the same number under two
											// types is allowed. The inner break and the flag check
											// stop at the first duplicate found.
											if (cardNumbers.size() > 1) {
												for (int i = 0; i < cardNumbers.size(); i++) {
													String number1 = cardNumbers.get(i);
													String type1 = cardTypes.get(i);
													for (int j = i + 1; j < cardNumbers.size(); j++) {
														String number2 = cardNumbers.get(j);
														String type2 = cardTypes.get(j);
														if (number2.equals(number1) && type2.equals(type1)) {
															duplicateCard = true;
															DialogHelper.showToast(bookingForm.activity, number1 + "不能重复预定");
															break;
														}
													}
													if (duplicateCard) {
														break;
													}
												}
											}
											boolean duplicateName = false;
											// Names are compared only when no ID duplicate was
											// found, so at most one duplicate toast appears.
											if (!duplicateCard) {
												if (names.size() > 1) {
													for (int m = 0; m < names.size(); m++) {
														String name1 = names.get(m);
														for (int n = m + 1; n < names.size(); n++) {
															String name2 = names.get(n);
															if (name2.equals(name1)) {
																duplicateName = true;
																DialogHelper
																		.showToast(
																				bookingForm.activity,
																				"您当前订单姓名相同，为了不影响你正常更换登机牌值机，请您分开预订!");
																break;
															}
														}
														if (duplicateName) {
															break;
														}
													}
												}
											}
											if (!duplicateCard && !duplicateName) {
												// At least one passenger must have type "1";
												// contains searches the whole joined string, such as
												// "2-1-".
												if (passengerTypes.contains("1")) {
													String voucherTicket = bookingForm.orderParams
															.get("voucher_ticket").toString();
													// The value of voucher_ticket decides which delivery
													// fields are blanked: "0", "2" and "4" blank all
													// five, "1" blanks post_type and postcode, "3"
													// blanks deliver_phone, and any other value blanks
													// none.
													if (voucherTicket.equals("0")
															|| voucherTicket.equals("2")
															|| voucherTicket.equals("4")) {
														bookingForm.orderParams.put("address", "");
														bookingForm.orderParams
																.put("vouchername", "");
														bookingForm.orderParams
																.put("postcode", "");
														bookingForm.orderParams
																.put("deliver_phone", "");
														bookingForm.orderParams.put("post_type", "");
													} else {
														if (voucherTicket.equals("1")) {
															bookingForm.orderParams
																	.put("post_type", "");
															bookingForm.orderParams.put("postcode",
																	"");
														} else {
															if (voucherTicket.equals("3")) {
																bookingForm.orderParams.put(
																		"deliver_phone", "");
															}
														}
													}
													// The contact phone and name are copied from the
													// form's text views as currently shown.
													bookingForm.orderParams
															.put("contactPhoneNumber",
																	bookingForm.contactPhoneText
																			.getText().toString());
													bookingForm.orderParams
															.put("contactPhoneName",
																	bookingForm.contactNameText
																			.getText().toString());
													// Disabled before generation starts, so further taps
													// on confirm are not delivered while the order is
													// processed.
													bookingForm.confirmButton.setEnabled(false);
													// A fresh notice view is created only to run order
													// generation with the current form state; it is not
													// pushed or shown.
													new BookingNoticeView(
															bookingForm.activity,
															bookingForm.passengers,
															bookingForm.orderParams,
															bookingForm.leaveFlights,
															bookingForm.backFlights,
															bookingForm.leaveFlight,
															bookingForm.backFlight)
															.startOrderGeneration();
												} else {
													DialogHelper
															.showToast(
																	bookingForm.activity,
																	"单独购买无成人陪伴儿童或婴儿票，请与航空公司联系!");
												}
											}
										}
									}
								}
							}
						}
					}
				}
				break;
		}
	}
}
