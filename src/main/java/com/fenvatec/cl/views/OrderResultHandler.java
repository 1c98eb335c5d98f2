/*
 * Receives the order thread's messages on the handler's looper. For what 1 it dismisses progress
 * and, when both values are non-empty, starts a background re-login with the member id and
 * password from the first returned order. It then shows the "info" toast and pushes a new
 * TicketOrderSubmitView onto the view stack, built from the owner's state and the order list. For
 * what 2 it dismisses progress and shows the error toast.
 */
package com.fenvatec.cl.views;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.fenvatec.cl.http.ParamMapBuilder;
import com.fenvatec.cl.model.FlightSegment;
import com.fenvatec.cl.util.AppConfig;
import com.fenvatec.cl.util.DateUtil;
import com.fenvatec.cl.util.HttpRequestTask;

import java.util.List;
import java.util.Map;

final class OrderResultHandler extends Handler
{
	final BookingNoticeView owner;

	OrderResultHandler(BookingNoticeView owner)
	{
	  this.owner = owner;
  }

  @Override
  public final void handleMessage(Message message)
  {
	  if(message.what == 1){
		  owner.activity.dismissProgress();
		  
		  // 重新登陆
		  Bundle data = message.getData();
		  String result_str = data.getString("info");
		  List orderinfos = (List)message.obj;
		  // Needs a non-empty list whose first element is a FlightSegment with a non-null member
		  // id and password; trim removes surrounding spaces before the emptiness check.
		  String username = ((FlightSegment)orderinfos.get(0)).getMemberId().trim();	// 用户名
		  String password = ((FlightSegment)orderinfos.get(0)).getPassword().trim();	// 密码
		  Log.i("订单生成返回--用户名+密码", username+"|***|");
		  
		  // 验证身份
		  if(!TextUtils.isEmpty(password) && !TextUtils.isEmpty(username)) {
			  String applocalDate = DateUtil.getCurrentDisplayTime();
			  new HttpRequestTask(owner.activity, false, 
					  "", true, new LoginCallback(owner, username, password)).
			  	execute(new Map[] { ParamMapBuilder.buildArrayParamMap("http://203.0.113.10:8080/cgishell/module/xml/login_member.pl", 
					  new String[]{ "Corp_ID", "User_ID", "Password", "Current_time" }, 
					  new String[]{ AppConfig.getCorpId(), username, password, applocalDate }) });
		  }
		  
		  owner.showToast(result_str);
		  
		  View payTypeView = new TicketOrderSubmitView(owner.activity, owner.passengers, 
				  owner.orderInfo, owner.departFlights,
                  owner.returnFlights, owner.departFlight,owner.returnFlight,
                  (List)message.obj).createView();
		
		  // Pushing before display lets the back button on later screens pop back to this point.
		  owner.viewCache.push(payTypeView);
		  owner.activity.updateContentContainer(payTypeView);
	  }
	  if(message.what == 2){
		  owner.activity.dismissProgress();
		  Bundle data = message.getData();
		  String result_str = data.getString("info");
		  owner.showToast(result_str);
	  }
  }
}
