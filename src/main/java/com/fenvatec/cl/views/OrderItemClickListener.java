/*
 * Opens an order's details when a list row is tapped. A logged-in user triggers a detail request
 * whose reply goes to OrderInfoCallback; anyone else gets a dialog offering to log in.
 */
package com.fenvatec.cl.views;

import android.view.View;
import android.widget.AdapterView;

import com.fenvatec.cl.model.FlightSegment;
import com.fenvatec.cl.ui.ConfirmDialog;
import com.fenvatec.cl.util.AppConfig;
import com.fenvatec.cl.util.HttpRequestTask;
import com.fenvatec.cl.http.ParamMapBuilder;
import com.fenvatec.client.R;

import java.util.Map;

final class OrderItemClickListener implements AdapterView.OnItemClickListener {

	final TicketOrderSubmitView owner;

	OrderItemClickListener(TicketOrderSubmitView owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		
		// The position indexes owner.orders directly, so every element must be a FlightSegment and
		// the list must match the adapter's rows.
		FlightSegment flight = (FlightSegment) this.owner.orders.get(position);
		
		String resId = flight.getOrderId();
		
		String url = "http://203.0.113.10:8080/cgishell/module/xml/air_book_info.pl";

		String[] params = {"Corp_ID","User_ID","Serial_no","Res_ID"};
		
		if(AppConfig.isLoggedIn()) {
			
			// Values pair with params by index, so Serial_no is sent the user token and Res_ID the
			// order id; reordering either array changes the request.
			String[] values = {AppConfig.getCorpId(),AppConfig.getUserId(),AppConfig.getUserToken(),resId};
			
			new HttpRequestTask(this.owner.activity,true,"正在获取订单详情，请稍等...",true,new OrderInfoCallback(this.owner, position)).execute(new Map[] { ParamMapBuilder.buildArrayParamMap(url, params, values) });
			
		} else {
			
			String message = this.owner.activity.getResources().getString(R.string.member_pay_tip);
			
        	String title = "温馨提示";
        	
        	String loginBtn = this.owner.activity.getResources().getString(R.string.sure);
    		
    		String notLogin = this.owner.activity.getResources().getString(R.string.cancel);
    		
            ConfirmDialog tip = new ConfirmDialog(this.owner.activity,title,message,loginBtn,notLogin,new ShowLoginListener(this.owner));
    		
    		// Fixes the dialog window at 300 by 600 pixels before showing it.
    		tip.getWindow().setLayout(300, 600);
    		
    		tip.show();
		}
	}

}
