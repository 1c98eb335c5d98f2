/*
 * Builds the coupon list page for a ticket order and starts a query for coupons that fit the
 * chosen flight, seat and total price. createView picks the selected seat from the flight map
 * using the index kept in extraMap. It then assembles an XML request from user, flight and price
 * data and hands it to a ParamRequestTask, whose CouponQueryCallback receives this object. The
 * reply arrives through that callback after createView has returned the page, so the lists,
 * adapters, layouts and tip text are package-visible fields.
 */
package com.fenvatec.cl.views;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;
import com.fenvatec.cl.adapter.CouponListAdapter;
import com.fenvatec.cl.http.ParamMapBuilder;
import com.fenvatec.cl.util.AppConfig;
import com.fenvatec.cl.util.DialogStack;
import com.fenvatec.cl.util.ParamRequestTask;
import com.fenvatec.cl.util.ResponseData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class CouponListView {

	InfoShowActivity activity;//主界面Activity
	List usableList = new ArrayList();//可用优惠券信息列表
	List unusableList = new ArrayList();//不可用优惠券信息列表
	List passengers;//乘机人信息列表
	Map flightMap;//航班信息
	Map backFlight;
	Map extraMap;//其他信息，包括座位在列表中的位置及总价sumPriceCoupon
	List leaveFlights;
	List backFlights;
	ListView usableListView;//可用优惠券列表
	ListView unusableListView;//不可用优惠券列表
	CouponListAdapter usableAdapter;
	CouponListAdapter unusableAdapter;
	private LayoutInflater inflater;
	private View rootView;//此页面布局视图
	private LinearLayout availableCouponLayout;//可用优惠券列表容器
	LinearLayout unusableLayout;//不可用优惠券列表容器
	private ImageView backButton;//后退按钮
	TextView noCouponTip;//没有优惠券提示
	DialogStack manager;
	
	/**
	 * 优惠券列表构造函数
	 */
	public CouponListView(InfoShowActivity activity,List passengers, Map extras, List leaveFlights, List backFlights, Map flightInformation, Map backFlight){
		this.activity = activity;
		this.passengers = passengers;
		this.flightMap = flightInformation;
		this.backFlight = backFlight;
		this.extraMap = extras;
		this.leaveFlights = leaveFlights;
		this.backFlights = backFlights;
		inflater = LayoutInflater.from(activity);
		manager = DialogStack.getInstance();
	}
	
	/**
	 * 优惠券列表视图创建
	 */
	public final View createView(){
		rootView = inflater.inflate(R.layout.ticket_order_coupon, null);
		//获取Layout中的控件
		availableCouponLayout = (LinearLayout) rootView.findViewById(R.id.available_coupon_ll);
		usableListView = (ListView) rootView.findViewById(R.id.available_coupon_lv);
		unusableLayout = (LinearLayout) rootView.findViewById(R.id.unavailable_coupon_ll);
		unusableListView = (ListView) rootView.findViewById(R.id.unavailable_coupon_lv);
		backButton = (ImageView) rootView.findViewById(R.id.ticket_order_coupon_backbtn);
		noCouponTip = (TextView) rootView.findViewById(R.id.nocoupon_tip);
		
		String.valueOf(System.currentTimeMillis());
		String userId = AppConfig.getUserId();
		// extraMap must hold sumPriceCoupon and flightinformationposition; a missing key or a
		// non-numeric position throws before any request is sent.
		String sumPrice = extraMap.get("sumPriceCoupon").toString();
		int position = Integer.parseInt(extraMap.get("flightinformationposition").toString());
		// position indexes the flight's seat list: position 0 picks the first seat map, and its
		// pfprice and code go into the request as price and seatcode.
		List<Map> seatList = (List)flightMap.get("seat");
		Map<String, String> seatMap = seatList.get(position);
		String priceStr = seatMap.get("pfprice").toString();
		String seatCode = seatMap.get("code").toString();
		String flightNum = flightMap.get("flightnum").toString();
		String airCode = flightMap.get("aircode").toString();
		
		//出发城市与到达城市拼接
		String cityTrans = flightMap.get("departcity").toString().trim() + flightMap.get("arrivecity").toString().trim();
		// The body is the form field xml= followed by a couticket_req document with values
		// concatenated in as they are; for example, departcity "A " and arrivecity "B" give
		// airline "AB" after trimming.
		String requestXml = "xml=<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+"<trans version=\"1.0\"><req_type>couticket_req</req_type>"
				+ "<plat_id>1000</plat_id><req_seq>000000001</req_seq>"
				+ "<couticket_req><userid>"+userId+"</userid>"
				+ "<flightnum>"+flightNum+"</flightnum><airline>"+cityTrans+"</airline>"
				+ "<aircode>"+airCode+"</aircode><price>"+priceStr+"</price>"
				+ "<total>"+sumPrice+"</total><seatcode>"+seatCode+"</seatcode>"
				+ "</couticket_req></trans>";
		Log.i("优惠券查询",requestXml);
		// The task gets one parameter map holding the address and body; the result goes to
		// CouponQueryCallback, not back to this method.
		new ParamRequestTask(this.activity, true, "正在查询优惠券！",new CouponQueryCallback(this)).execute(new Map[] { ParamMapBuilder.buildParamMap("http://api.booking.example/sbnservice/a/proReq.action",requestXml) });
		CouponBackListener couponBackListener = new CouponBackListener(this);
		backButton.setOnClickListener(couponBackListener);
		// couponItemClickListener is set by its field initialiser when the object is constructed,
		// so it is already present here even though it is declared below.
		usableListView.setOnItemClickListener(couponItemClickListener);
		return rootView;
	}
	
	ResponseData usableCoupons;
	ResponseData unusableCoupons;
	AdapterView.OnItemClickListener couponItemClickListener = new CouponItemClickListener(this);
	
	/**
	 * Shows msg as a short-duration toast over the activity.
	 */
	public final void showToast(String msg) {
		Toast.makeText(this.activity, msg, Toast.LENGTH_SHORT).show();
	}
}
