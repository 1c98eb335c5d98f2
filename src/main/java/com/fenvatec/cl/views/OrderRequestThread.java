/*
 * Runs the ticket-order network call off the calling thread. It repeats the listener's passenger
 * summary step on the owner's orderInfo, calls buildOrderRequest, posts requestXml and parses the
 * reply. Each path ends with one Message to the owner's handler: what 1 carries the parsed order
 * list in obj, and what 2 carries an error text under "info".
 */
package com.fenvatec.cl.views;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.fenvatec.cl.http.HttpPoster;
import com.fenvatec.cl.http.OrderXmlParser;
import com.fenvatec.cl.http.TransXmlParser;
import com.fenvatec.cl.model.Contact;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class OrderRequestThread extends Thread
{
  final BookingNoticeView mContext;

  OrderRequestThread(BookingNoticeView owner)
  {
	  mContext = owner;
  }

  @Override
  public final void run()
  {
    try
    {
    	List names = new ArrayList();
		List creTypes = new ArrayList();
		List creNos = new ArrayList();
		List insurPrices = new ArrayList();
		List ticTypes = new ArrayList();
      
    	int i;
		// This is the same parsing as in the click listener: placeholder rows are skipped and
		// idcard comes only from index 0. The keys are therefore written again with values built
		// the same way.
		for ( i=0; i< mContext.passengers.size(); i++) {
			String p = (String)mContext.passengers.get(i);
	    	String[] bodyO = p.split(",");
	    	String name = bodyO[0];			//姓名
	    	String creType = bodyO[1];		//证件类型
	    	String creNo = bodyO[2];		//证件号码
	    	String ticType = bodyO[3];		//乘客类型
	    	String insurPrice = bodyO[4];	//保险
	    	
	    	if(name.equals("请填写乘机人信息")){
	    		continue;
	    	}
	    	
	    	names.add(name);
	    	creTypes.add(creType);
	    	creNos.add(creNo);
	    	insurPrices.add(insurPrice);
		    ticTypes.add(ticType);
		    	
		    if(i==0){
		    	mContext.orderInfo.put("idcard", creNo);	//取第一个乘客的证件号码
		    }
    	}
    	
    	String boardname = "";
    	StringBuffer ticketerTypes = new StringBuffer();
    	for(int i1=0; i1<names.size(); i1++){
    		String lastName = (String)names.get(i1);
    		String ticType = (String)ticTypes.get(i1);
    		if(ticType.equals("1")){
    			ticketerTypes.append(lastName+"A");
    		} else if(ticType.equals("2")) {
    			ticketerTypes.append(lastName+"C");
    		} else {
    			ticketerTypes.append(lastName+"B");
    		}
    	}
    	boardname = ticketerTypes.toString();
    	mContext.orderInfo.put("boardname", boardname);

    	String boardcre = "";
    	StringBuffer cres = new StringBuffer();
	    	for(int i1=0; i1<creNos.size(); i1++){
    		String creId = (String)creTypes.get(i1);
    		String creId1 = (String)creNos.get(i1);
	    	cres.append(creId+"/"+creId1+"#");
    	}
	    	boardcre = cres.toString();
	    	mContext.orderInfo.put("boardcre", boardcre);
    	
    	String insurance = "";
    	StringBuffer insur = new StringBuffer();
	    	for(int i2=0; i2<insurPrices.size(); i2++){
	    		String name = (String)names.get(i2);
    		String creId = (String)creNos.get(i2);
    		String insurPrice = (String)insurPrices.get(i2);
	    	insur.append(name+"/"+creId+"/"+insurPrice+"#");
    	}
	    	insurance = insur.toString();
		    mContext.orderInfo.put("insurance", insurance);	//保险
		    
		// 生成订单请求
		mContext.buildOrderRequest();
		
		// A blocking HTTP post of the stored request; the reply text is kept in response for the
		// parsing below.
		mContext.response = HttpPoster.post("http://tickets.example/service/a/xmlReq.action", mContext.requestXml);
		Log.i("生成订单返回串", mContext.response);
		
		// An empty answer ends like a failed request, with its error message
		if (mContext.response == null || mContext.response.equals(""))
		{
			throw new IOException("empty order response");
		}
		try
		{
			
			// Newlines are removed before either parser reads the reply; the transaction code
			// chooses the branch.
			String orderinfo = mContext.response.replace("\n", "");
			
			Contact t = TransXmlParser.parseTrans(orderinfo);
			
			Message msg;
			Bundle bundle ;	
			// Code "0000" leads to parsing the order list and a what 1 message; any other code
			// sends what 2 with the server's own message text.
			if (t.getCode().equals("0000")) {
				mContext.orderResult = OrderXmlParser.parseOrders(orderinfo);
				
				msg = new Message();
				bundle = new Bundle();
				msg.what = 1;
				msg.obj = mContext.orderResult;
				bundle.putString("info", "订单已生成");
				msg.setData(bundle);
				mContext.handler.sendMessage(msg);
			} else {
				msg = new Message();
				bundle = new Bundle();
				msg.what = 2;
				bundle.putString("info", t.getMessage());
				msg.setData(bundle);
				mContext.handler.sendMessage(msg);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			
			Message msg = new Message();
			Bundle bundle = new Bundle();
			msg.what = 2;
			bundle.putString("info", "无效数据！！！");
			msg.setData(bundle);
			mContext.handler.sendMessage(msg);
			return;
		}
    }
    catch (Exception e)
    {	
    	Message msg = new Message();
		Bundle bundle = new Bundle();
		msg.what = 2;
		bundle.putString("info", "抱歉出错了！！！");
		msg.setData(bundle);
		mContext.handler.sendMessage(msg);
    }
  }
}
