/*
 * Shows a form for adding or editing the order contact's name and phone number, and writes
 * accepted values back into the shared contact map. createView inflates the layout, fills the
 * fields from that map and binds this object as the click listener, so it must run before any
 * click can arrive. The page lives on the DialogStack: cancelling pops back to the previous view,
 * while confirming replaces the order page with a rebuilt TicketOrderView that carries the updated
 * contact.
 */
package com.fenvatec.cl.views;

import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;
import com.fenvatec.cl.ui.CUCEditText;
import com.fenvatec.cl.util.DialogHelper;
import com.fenvatec.cl.util.DialogStack;
import com.fenvatec.cl.util.IdCardValidator;

import java.util.List;
import java.util.Map;

public final class ContactInfoView implements View.OnClickListener{

	private InfoShowActivity activity;
	private List passengers;
	private Map contact;
	private LayoutInflater inflater;
	private View rootView;
	private TextView contactInfoText;
	private TextView titleText;
	private ImageView orderButton;
	private CUCEditText nameEdit;
	private CUCEditText numberEdit;
	private Button confirmButton;
	/**
	 * Shared page stack; pop and peek decide which view goes back into the activity's content
	 * area.
	 */
	private DialogStack manager;
	private Map backFlight;
	private List leaveFlights;
	private Map leaveFlight;
	private List backFlights;
	
	public ContactInfoView(InfoShowActivity activity,List passengers, Map contact,List leaveFlights,List backFlights,Map leaveFlight,Map backFlight){
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		this.passengers = passengers;
		this.leaveFlight = leaveFlight;
		this.backFlight = backFlight;
		this.contact = contact;
		this.leaveFlights = leaveFlights;
		this.backFlights = backFlights;
		manager = DialogStack.getInstance();
	}
	
	
	public final View createView(){
		rootView = inflater.inflate(R.layout.ticket_order_contact_people_information, null);
		
		//获取页面中的控件
		contactInfoText = (TextView) rootView.findViewById(R.id.tv_contact_info);
		contactInfoText.setMovementMethod(ScrollingMovementMethod.getInstance());//信息文本可滚动
		titleText = (TextView) rootView.findViewById(R.id.contact_ticket_order_title);
		orderButton = (ImageView) rootView.findViewById(R.id.contact_ticket_order_Button);
		nameEdit = (CUCEditText) rootView.findViewById(R.id.contact_people_nameTest);
		numberEdit = (CUCEditText) rootView.findViewById(R.id.contact_people_numberTest);		
		confirmButton = (Button) rootView.findViewById(R.id.contack_ticket_order_sureButton);
		
		
		//根据是否添加联系人来设置View的不同状态
		if(contact.get("contactPhoneName") != null && contact.get("contactPhoneNumber") != null){
			//编辑联系人状态
			titleText.setText(activity.getResources().getString(R.string.ticket_order_contact_update));
			// Edit mode applies only when both name and number are present; if either is missing,
			// the add branch runs with empty fields.
			nameEdit.setText(contact.get("contactPhoneName").toString());
			numberEdit.setText(contact.get("contactPhoneNumber").toString());
		}else{
			//添加联系人状态
			titleText.setText(activity.getResources().getString(R.string.ticket_order_contact_add));
			nameEdit.setText("");
			numberEdit.setText("");
		}
		
		//设置监听事件
		orderButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		return rootView;
	}
	
	@Override
	public final void  onClick(View view){
		switch (view.getId()) {
			case R.id.contact_ticket_order_Button:
				//取消编辑
				manager.pop();
				// After this page is popped, the new top is shown sliding in from the left; if the
				// stack is now empty, nothing is shown.
				View orderView2 = manager.peek();
				if(orderView2 !=null){
					activity.updateContentContainerFromLeft(orderView2);
				}
				break;
			case R.id.contack_ticket_order_sureButton:
				//确定
				String phoneNumber = numberEdit.getText().toString().trim();
				String name = nameEdit.getText().toString().trim();
					// When either field is empty, the toast shows and control falls through to
					// break with the contact map untouched.
					if (phoneNumber.equals("") || name.equals("")){
						DialogHelper.showToast(activity, "请将联系人信息填写完整");
					}else{
						// The phone is checked first, then the name; the first rule that fails
						// shows its own toast and returns, so the map is written only after both
						// pass.
						if (!com.fenvatec.cl.util.InputValidator.isValidPhone(phoneNumber)) {
							DialogHelper.showToast(activity, "请输入正确的手机号码");
							return;
						}
						if (!IdCardValidator.isValidName(name)) {
							DialogHelper.showToast(activity, "请输入正确的联系人姓名");
							return;
						}
						// The contact map is changed in place, so every holder of this same map
						// sees the new name and number.
						contact.put("contactPhoneName", nameEdit.getText().toString().trim());
			        	contact.put("contactPhoneNumber", numberEdit.getText().toString().trim());
						
						//从视图栈中弹出两层
							manager.pop();
							// Two entries are removed before the rebuilt TicketOrderView is
							// pushed, so neither this form nor the entry beneath it stays on the
							// stack.
							manager.pop();
						View orderView = new TicketOrderView(activity,passengers,contact,leaveFlights,backFlights, leaveFlight, backFlight).createView();
						manager.push(orderView);
						activity.updateContentContainer(orderView); 
					}
				break;
		}
	}
}
