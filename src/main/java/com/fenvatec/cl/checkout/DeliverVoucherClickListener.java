/*
 * Routes clicks on the delivery method page. Each of the three option rows switches the radio
 * icons, shows or hides the pickup and delivery panels, and writes the option's code and label
 * into the shared params map. The date row opens the picker. Confirm checks the date for free
 * delivery, then pushes an order page built on the same params and item list onto the page stack.
 */
package com.fenvatec.cl.checkout;

import android.view.View;
import android.widget.Toast;

import com.fenvatec.client.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Handles back, the three delivery options, the date row and confirm on the
 * delivery page.
 */
final class DeliverVoucherClickListener implements View.OnClickListener {

	final DeliveryMethodView owner;

	DeliverVoucherClickListener(DeliveryMethodView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.product_voucher_back:
			// Removes this page from the stack and, if another page is left, slides it back in.
			owner.pageManager.pop();
			View view = owner.pageManager.peek();
			if (view != null) {
				owner.activity.updateContentContainerFromLeft(view);
			}
			break;
		//自提
		case R.id.myself:
			owner.myselfIcon.setImageResource(R.drawable.ic_radiobtn_checked);
			owner.freeDeliverIcon.setImageResource(R.drawable.ic_radiobtn);
			owner.postIcon.setImageResource(R.drawable.ic_radiobtn);
			owner.myselfLayer.setVisibility(View.VISIBLE);
			owner.deliverLayer.setVisibility(View.GONE);
			
			owner.params.put("deliver_type", "1");//配送方式
			owner.params.put("deliver_type_txt", owner.myselfText.getText().toString());//配送方式
			break;
		//免费配送
		case R.id.choice_deliver_top:
			owner.myselfIcon.setImageResource(R.drawable.ic_radiobtn);
			owner.freeDeliverIcon.setImageResource(R.drawable.ic_radiobtn_checked);
			owner.postIcon.setImageResource(R.drawable.ic_radiobtn);
			owner.myselfLayer.setVisibility(View.GONE);
			// Free delivery is the only option that shows the date panel.
			owner.deliverLayer.setVisibility(View.VISIBLE);
			
			owner.params.put("deliver_type", "2");//配送方式
			owner.params.put("deliver_type_txt", owner.deliverFreeText.getText().toString());//配送方式
			break;
		//点击送货日期
		case R.id.deliver_time_lay:
			DeliveryMethodView.showDatePicker(owner);
			break;
		//邮寄配送
		case R.id.choice_post_top:
			owner.freeDeliverIcon.setImageResource(R.drawable.ic_radiobtn);
			owner.myselfIcon.setImageResource(R.drawable.ic_radiobtn);
			owner.postIcon.setImageResource(R.drawable.ic_radiobtn_checked);
			owner.myselfLayer.setVisibility(View.GONE);
			// Post hides both the pickup and the delivery panels.
			owner.deliverLayer.setVisibility(View.GONE);
			
			owner.params.put("deliver_type", "3");//配送方式
			owner.params.put("deliver_type_txt", owner.postText.getText().toString());//配送方式
			break;
		//确认
		case R.id.btn_ok_voucher:
			Object deliverType = owner.params.get("deliver_type");
			// Only free delivery needs a date; the other options go straight to the order page.
			if(deliverType != null && deliverType.equals("2")){
				String selectDateString = owner.deliverTimeText.getText().toString();
				SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
				Date selectDate = null;
				try {
					selectDate = fmt.parse(selectDateString);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				Date currentDate = Calendar.getInstance().getTime();
				
				// This compares fixed-width yyyy-MM-dd strings, so string order equals date order
				// and the time of day is ignored. A date earlier than today is rejected, and today
				// itself is accepted. No date picked counts as too early.
				if(selectDate == null || fmt.format(selectDate).compareTo(fmt.format(currentDate)) < 0){
					Toast.makeText(owner.activity, "送货时间不能早于今天！", Toast.LENGTH_SHORT).show();
					return;
				}
				// The date text as shown is stored, not the tag set by the date listener.
				owner.params.put("deliverytime", selectDateString);
			}
			// ProductOrder receives the same params map, so every key written on this page travels
			// with it.
			ProductOrder orderPage = new ProductOrder(owner.activity,owner.itemList,owner.params);
			View addr = orderPage.createView();
			owner.pageManager.push(addr);
			owner.activity.updateContentContainerFromLeft(addr);
			break;
		}
	}
}
