/*
 * Handles every click on the voucher screen held by TicketVoucherView, sharing that view's fields
 * and its voucherParams map. The five choice rows store a code "0" to "4" under voucher_ticket and
 * show the matching detail layer, while the two postage rows store post_type. The confirm button
 * reads voucher_ticket back, checks the fields its option needs, fills delivery and related keys,
 * then swaps the top two DialogStack entries for a new TicketOrderView built from the same map.
 * The back button does the same swap after restoring voucher_ticket from owner.voucherType.
 */
package com.fenvatec.cl.views;

import android.view.View;
import android.widget.Toast;

import com.fenvatec.client.R;
import com.fenvatec.cl.util.AppConfig;
import com.fenvatec.cl.util.DialogHelper;
import com.fenvatec.cl.util.DialogStack;
import com.fenvatec.cl.util.IdCardValidator;

final class VoucherTypeClickListener implements View.OnClickListener {
	final TicketVoucherView owner;

	VoucherTypeClickListener(final TicketVoucherView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		// Every click first clears all five radio icons and hides all five detail layers, so each
		// branch below re-checks and re-shows only its own option and two layers never show at
		// once.
		owner.noChoiceCheck.setImageResource(R.drawable.ic_radiobtn);
		owner.deliverCheck.setImageResource(R.drawable.ic_radiobtn);
		owner.airCheck.setImageResource(R.drawable.ic_radiobtn);
		owner.postCheck.setImageResource(R.drawable.ic_radiobtn);
		owner.selfCheck.setImageResource(R.drawable.ic_radiobtn);
		
		owner.noLayer.setVisibility(View.GONE);
		owner.deliverLayer.setVisibility(View.GONE);
		owner.airLayer.setVisibility(View.GONE);
		owner.postLayer.setVisibility(View.GONE);
		owner.selfLayer.setVisibility(View.GONE);

		String ticket_type = null;
		switch (v.getId()) {
			// Confirm acts on the code last stored by a choice row; a code other than "0" to "4"
			// does nothing.
			case (R.id.btn_ok_voucher): {
				ticket_type = owner.voucherParams.get("voucher_ticket").toString();
				if (ticket_type.equals("0")) {
					owner.voucherParams.put("voucher_ticket_name", owner.activity.getResources().getString(R.string.ticket_order_voucher_no));
					owner.voucherParams.put("delivery", "N");
					owner.voucherParams.put("address", "");
					// Two pops then a push replace the top two stack entries with a fresh
					// TicketOrderView that receives the updated voucherParams; every successful
					// branch below ends with the same sequence.
					DialogStack.pop();
					DialogStack.pop();
					View view = new TicketOrderView(owner.activity, owner.passengers, owner.voucherParams, owner.leaveFlights, owner.backFlights, owner.leaveFlight, owner.backFlight).createView();
					DialogStack.push(view);
					owner.activity.updateContentContainerFromLeft(view);
				} else if (ticket_type.equals("1")) {
					// Re-shown because the reset above hid it, so a failed check leaves the
					// delivery form on screen.
					owner.deliverCheck.setImageResource(R.drawable.ic_radiobtn_checked);
					owner.deliverLayer.setVisibility(View.VISIBLE);
					String address = "";
					String province = owner.citySpinner.getSelectedItem().toString();
					String country = owner.countrySpinner.getSelectedItem().toString();
					// Address is the city text, district text and street joined with no separator,
					// e.g. "A", "B" and "12 Road" give "AB12 Road".
					address = province + country;
					String street = owner.addressEdit.getText().toString().trim();
					address = address + street;
					String phone = owner.phoneEdit.getText().toString().trim();
					// address is empty only if both spinner items and the street are empty, so
					// with non-empty spinner items a blank street alone passes this check.
					if (phone.equals("") || address.equals("")) {
						DialogHelper.showToast(owner.activity, "请输入完整的配送信息！");
					} else {
						owner.voucherParams.put("voucher_ticket_name", owner.activity.getResources().getString(R.string.ticket_order_voucher_deliver));
						owner.voucherParams.put("delivery", "S");
						owner.voucherParams.put("address", address);
						owner.voucherParams.put("deliver_phone", phone);
						DialogStack.pop();
						DialogStack.pop();
						View view = new TicketOrderView(owner.activity, owner.passengers, owner.voucherParams, owner.leaveFlights, owner.backFlights, owner.leaveFlight, owner.backFlight).createView();
						DialogStack.push(view);
						owner.activity.updateContentContainerFromLeft(view);
					}
				} else if (ticket_type.equals("2")) {
					// Codes "2" and "4" need no input and go straight to the swap.
					owner.voucherParams.put("voucher_ticket_name", owner.activity.getResources().getString(R.string.ticket_order_voucher_air));
					owner.voucherParams.put("delivery", "J");
					DialogStack.pop();
					DialogStack.pop();
					View view = new TicketOrderView(owner.activity, owner.passengers, owner.voucherParams, owner.leaveFlights, owner.backFlights, owner.leaveFlight, owner.backFlight).createView();
					DialogStack.push(view);
					owner.activity.updateContentContainerFromLeft(view);
				} else if (ticket_type.equals("3")) {
					// Re-shown for the same reason as the delivery layer, keeping the mailing form
					// visible when a check fails.
					owner.postCheck.setImageResource(R.drawable.ic_radiobtn_checked);
					owner.postLayer.setVisibility(View.VISIBLE);
					String name = owner.nameEdit.getText().toString().trim();
					String address = owner.postAddressEdit.getText().toString().trim();
					String postcode = owner.postcodeEdit.getText().toString().trim();
					if (name.equals("") || postcode.equals("") || address.equals("")) {
						DialogHelper.showToast(owner.activity, "请将邮寄信息填写完整！");
					} else {
						// Postcode must be exactly six digits with a non-zero first digit, since
						// matches() spans the whole string: "100080" passes, "012345" and
						// "1000800" fail.
						boolean isPostcode = postcode.matches("[1-9]\\d{5}(?!\\d)");
						if (isPostcode) {
							boolean isName=IdCardValidator.isValidName(name);
							if(isName) {
								owner.voucherParams.put("voucher_ticket_name", owner.activity.getResources().getString(R.string.ticket_order_voucher_yes));
								String post_type=owner.voucherParams.get("post_type").toString();
								// post_type picks the delivery code: the pay-on-arrival option
								// gives "M-1", and the points option gives M1000 or M1500
								// depending on the order total.
								if(post_type!=null&& post_type.equals("邮费到付")) {
									owner.voucherParams.put("delivery", "M-1");
								} else if(post_type!=null && post_type.equals("积分抵邮费")) {
								    // points needed for postage depend on the total amount
								    if(owner.totalPrice>= 60000 ){
                                          // Totals of 60000 or more need payable of at least 1000,
                                          // e.g. total 60000 with payable 1200 gives "M1000"; with
                                          // payable 800 this branch writes no delivery code.
                                          if(owner.payable>=1000){
                                              owner.voucherParams.put("delivery", "M1000");
                                          }
                                    }else if(owner.totalPrice< 60000 ){
                                        // Totals under 60000 need payable of at least 1500: total
                                        // 59999 with payable 1500 gives "M1500", while payable
                                        // 1499 writes nothing.
                                        if( owner.payable>=1500) {
                                        	owner.voucherParams.put("delivery", "M1500");
                                        }
                                    }
								}
								// Recipient fields are written only after every check has passed,
								// so a failed attempt leaves the map's earlier values.
								owner.voucherParams.put("vouchername", name);
								owner.voucherParams.put("postcode", postcode);
								owner.voucherParams.put("address", address);
								DialogStack.pop();
								DialogStack.pop();
								View view = new TicketOrderView(owner.activity, owner.passengers, owner.voucherParams, owner.leaveFlights, owner.backFlights, owner.leaveFlight, owner.backFlight).createView();
								DialogStack.push(view);
								owner.activity.updateContentContainerFromLeft(view);
							}else{
								DialogHelper.showToast(owner.activity, "请输入正确的收件人姓名");
							}
						} else {
							DialogHelper.showToast(owner.activity, "请输入正确的邮政编码");
						}
					}
				} else if (ticket_type.equals("4")) {
					owner.voucherParams.put("voucher_ticket_name", owner.activity.getResources().getString(R.string.ticket_order_voucher_self));
					owner.voucherParams.put("delivery", "Q");
					DialogStack.pop();
					DialogStack.pop();
					View view = new TicketOrderView(owner.activity, owner.passengers, owner.voucherParams, owner.leaveFlights, owner.backFlights, owner.leaveFlight, owner.backFlight).createView();
					DialogStack.push(view);
					owner.activity.updateContentContainerFromLeft(view);
				}
				break;
			}
			case (R.id.ticket_order_voucher_back): {
				// Back overwrites voucher_ticket with owner.voucherType, undoing any choice-row
				// click on this screen; post_type and other keys set here stay in the map.
				ticket_type = String.valueOf(owner.voucherType);
				owner.voucherParams.put("voucher_ticket", ticket_type);
				DialogStack.pop();
				DialogStack.pop();
				View view = new TicketOrderView(owner.activity, owner.passengers, owner.voucherParams, owner.leaveFlights, owner.backFlights, owner.leaveFlight, owner.backFlight).createView();
				DialogStack.push(view);
				owner.activity.updateContentContainerFromLeft(view);
				break;
			}
			// Choice rows only record the code and show their layer; nothing is validated until
			// confirm.
			case (R.id.choice_no_top): {
				owner.noChoiceCheck.setImageResource(R.drawable.ic_radiobtn_checked);
				owner.noLayer.setVisibility(View.VISIBLE);
				owner.voucherParams.put("voucher_ticket", "0");
				break;
			}
			case (R.id.choice_deliver_top): {
				owner.deliverCheck.setImageResource(R.drawable.ic_radiobtn_checked);
				owner.deliverLayer.setVisibility(View.VISIBLE);
				owner.voucherParams.put("voucher_ticket", "1");
				break;
			}
			case (R.id.choice_air_top): {
				owner.airCheck.setImageResource(R.drawable.ic_radiobtn_checked);
				owner.airLayer.setVisibility(View.VISIBLE);
				owner.voucherParams.put("voucher_ticket", "2");
				break;
			}
			case (R.id.choice_post_top): {
				owner.postCheck.setImageResource(R.drawable.ic_radiobtn_checked);
				owner.postLayer.setVisibility(View.VISIBLE);
				// post_type defaults to pay on arrival only the first time post is picked, so a
				// later visit keeps the earlier postage choice and leaves its icons untouched.
				if (owner.voucherParams.get("post_type") == null) {
					String post_type = "邮费到付";
					owner.pingyouCheck.setImageResource(R.drawable.ic_radiobtn);
					owner.huodaoCheck.setImageResource(R.drawable.ic_radiobtn_checked);
					owner.voucherParams.put("post_type", post_type);
				}
				owner.voucherParams.put("voucher_ticket", "3");
				break;
			}
			case (R.id.choice_self_top): {
				owner.selfCheck.setImageResource(R.drawable.ic_radiobtn_checked);
				owner.selfLayer.setVisibility(View.VISIBLE);
				owner.voucherParams.put("voucher_ticket", "4");
				break;
			}
			case (R.id.choice_pingyou_layer): {
				// Postage rows also re-check the post row, because the reset at the top cleared
				// it.
				owner.postCheck.setImageResource(R.drawable.ic_radiobtn_checked);
				owner.postLayer.setVisibility(View.VISIBLE);
				// Points postage needs a logged-in user and the same tiers confirm uses: total
				// 60000 or more with payable at least 1000, or total under 60000 with payable at
				// least 1500; otherwise a toast is shown and post_type keeps its previous value.
				if(AppConfig.isLoggedIn()){
					String post_type = null;
					if(owner.totalPrice>= 60000 && owner.payable>=1000 ) {
						post_type = "积分抵邮费";
						owner.pingyouCheck.setImageResource(R.drawable.ic_radiobtn_checked);
						owner.huodaoCheck.setImageResource(R.drawable.ic_radiobtn);
						owner.voucherParams.put("post_type", post_type);
					}else if(owner.totalPrice< 60000 && owner.payable>=1500 ){
						post_type = "积分抵邮费";
						owner.pingyouCheck.setImageResource(R.drawable.ic_radiobtn_checked);
						owner.huodaoCheck.setImageResource(R.drawable.ic_radiobtn);
						owner.voucherParams.put("post_type", post_type);
					}else{
						Toast.makeText(owner.activity,"您的积分不足",Toast.LENGTH_SHORT).show();
					}
				}
				else{
					Toast.makeText(owner.activity,"您未登录",Toast.LENGTH_SHORT).show();
				}
				break;
			}
			case (R.id.choice_huodao_layer): {
				owner.postCheck.setImageResource(R.drawable.ic_radiobtn_checked);
				owner.postLayer.setVisibility(View.VISIBLE);
				// Pay on arrival has no conditions, so this row always sets post_type and swaps
				// the two postage icons.
				String post_type="邮费到付";
				owner.pingyouCheck.setImageResource(R.drawable.ic_radiobtn);
				owner.huodaoCheck.setImageResource(R.drawable.ic_radiobtn_checked);
				owner.voucherParams.put("post_type",post_type);
				break;
			}
		}
	}
}
