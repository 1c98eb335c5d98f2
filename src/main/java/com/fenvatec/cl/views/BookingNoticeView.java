/*
 * Holds the booking-notice screen and all the state one ticket order needs: the passenger rows,
 * the chosen outbound and return flights, and the orderInfo map. The click listener, the order
 * thread and the result handler all read and write that map. createView inflates the layout and
 * wires both buttons to one listener. The order button leads to startOrderGeneration, which starts
 * an OrderRequestThread; that thread calls buildOrderRequest, keeps the server reply in response
 * and reports to handler.
 */
package com.fenvatec.cl.views;

import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;
import com.fenvatec.cl.ui.CUCNoticeAgreeToggleButton;
import com.fenvatec.cl.util.AppConfig;
import com.fenvatec.cl.util.DialogStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class BookingNoticeView
{
	private LayoutInflater inflater;
	InfoShowActivity activity;
	private View rootView;
	/**
	 * Each entry is a String of comma-separated fields in this order: name, certificate type,
	 * certificate number, ticket type, insurance, and for some ticket types a sixth field read by
	 * buildOrderRequest.
	 */
	List passengers;
	Map departFlight;
	Map returnFlight;
	/**
	 * Shared mutable order state: the listener and the order thread add boardname, boardcre,
	 * insurance and idcard, and buildOrderRequest reads the other keys.
	 */
	Map orderInfo;
	List departFlights;
	List returnFlights;
	private TextView noticeText;
	private ImageView ticketOrderButton;
	CUCNoticeAgreeToggleButton agreeToggle;
	/**
	 * Written by buildOrderRequest on the order thread and then posted as the request body;
	 * response holds the raw reply text.
	 */
	String requestXml;
	private Thread orderThread;
	String response;
	List orderResult = new ArrayList();
	/**
	 * Built with the no-argument Handler constructor, so the thread that creates this object must
	 * have a Looper, and handleMessage runs on that thread.
	 */
	Handler handler = new OrderResultHandler(this);
	/**
	 * Taken from DialogStack.getInstance; the result handler pushes the next screen onto it and
	 * the back button pops it.
	 */
	DialogStack viewCache;
	
	public BookingNoticeView(InfoShowActivity activity, List passengers, Map orderInfo, List departFlights, List returnFlights, Map departFlight, Map returnFlight)
	{
		this.activity = activity;
		inflater = LayoutInflater.from(this.activity);
		this.passengers = passengers;
		this.departFlight = departFlight;
		this.returnFlight = returnFlight;
		this.orderInfo = orderInfo;
		this.departFlights = departFlights;
		this.returnFlights = returnFlights;
		this.viewCache = DialogStack.getInstance();
	}
	
	public View createView()
	{
		this.rootView = inflater.inflate(R.layout.ticket_book_notice_text, null);
		noticeText = (TextView)rootView.findViewById(R.id.notice_text);
		noticeText.setMovementMethod(ScrollingMovementMethod.getInstance());
		ticketOrderButton = (ImageView)rootView.findViewById(R.id.notice_ticketorder_button);
		// The back image and the order button share one listener, which tells them apart by view
		// id.
		agreeToggle = (CUCNoticeAgreeToggleButton)rootView.findViewById(R.id.ticket_book_notice_text_isRead);
		BookingNoticeClickListener clickListener  = new BookingNoticeClickListener(this);
		ticketOrderButton.setOnClickListener(clickListener);
		rootView.findViewById(R.id.ticketorder_button).setOnClickListener(clickListener);
		return rootView;
	}
	
	public void showToast(String msg){
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * The progress dialog shown here is dismissed by OrderResultHandler for both the success and
	 * the failure message; the request itself runs on the new thread.
	 */
	public void startOrderGeneration()
	{
		this.activity.showProgress("正在生成订单，请稍后...");
		
		this.orderThread = new OrderRequestThread(this);
		this.orderThread.start();
	}
	
	/**
	 * Builds the order request as the form field "xml=" followed by an XML document made by string
	 * concatenation, then stores it in requestXml and returns it. orderInfo must hold
	 * contactPhoneName, contactPhoneNumber, coupon_id, pay_type_int, leaveSD and tictype.
	 * departFlight must hold date, depart, arrive, equip, departcity, arrivecity, aircode,
	 * flightnum, depart_shortcity and arrive_shortcity.
	 */
	public String buildOrderRequest()
	{
		String postcode = "";
		if (orderInfo.get("postcode") != null) {
			postcode =  orderInfo.get("postcode").toString();
		}
		String address = "";
		if (orderInfo.get("address") != null) {
			address =  orderInfo.get("address").toString();
		}
		
		// Each present field adds a labelled part, and every part after the phone part starts with
		// ";". If only receiver and address are present, the note therefore begins with ";".
		StringBuffer remark = new StringBuffer();
		if (orderInfo.get("deliver_phone") != null) {
			remark.append("接票电话：" + orderInfo.get("deliver_phone").toString());
		}
		if (orderInfo.get("vouchername") != null) {
			remark.append(";收件人：" + orderInfo.get("vouchername").toString());
		}
		if (orderInfo.get("post_type") != null) {
			remark.append(";邮寄方式：" + orderInfo.get("post_type").toString());
		}
		if (orderInfo.get("address") != null) {
			remark.append(";邮寄地址：" + orderInfo.get("address").toString());
		}
		if (orderInfo.get("contactPhoneName").toString() != null && orderInfo.get("contactPhoneNumber").toString() != null) {
			remark.append(";其他联系人:" + orderInfo.get("contactPhoneName").toString() 
			+"，"+orderInfo.get("contactPhoneNumber").toString() );
		}
		// One-way is the default when tictype is absent, but the return-leg check below reads
		// tictype directly, so the key is required anyway.
		String tictype = "1"; // 行程类型(1:单程)
		if (orderInfo.get("tictype") != null) {
			tictype =  orderInfo.get("tictype").toString();
		}
		
		// 会员号
		String memberedCode = "";
		// The member code is sent only for a logged-in user: orderInfo's userid is used first,
		// then AppConfig's user id. A guest order sends an empty element.
		if (AppConfig.isLoggedIn()) {
			if (orderInfo.get("userid") != null) {
				memberedCode =  orderInfo.get("userid").toString();//用户名
			} else if (AppConfig.getUserId()!=null) {
				memberedCode =  AppConfig.getUserId();
			}	
		}
		
		// 配送方式
		String delivery = "";
		if (orderInfo.get("delivery") != null) {
			delivery =  orderInfo.get("delivery").toString();
		}
		
		// The request sequence number is the current time in milliseconds, written as decimal
		// text.
		String reqSeq = System.currentTimeMillis()+"";
		String couponNo = orderInfo.get("coupon_id").toString();
		
		this.requestXml = "xml=<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+"<trans version=\"1.0\"><req_type>ticket_order_req</req_type><plat_id>1000</plat_id>"
				+"<req_seq>"+reqSeq+"</req_seq><ticket_order_req><ordersort>"+orderInfo.get("pay_type_int").toString()+"</ordersort>"
				+"<linkperson>" + orderInfo.get("contactPhoneName").toString() + "</linkperson>"
				+"<tel>" + orderInfo.get("contactPhoneNumber").toString() +"</tel>"
				+"<postcode>"+postcode+"</postcode><areaid></areaid><cityid></cityid><townid></townid>"
				+"<address>"+address+"</address>"
				+"<note>"+remark+"</note><tictype>"+tictype+"</tictype><membered>"
				+memberedCode+"</membered><ordertype>M</ordertype><delivery>"+delivery+"</delivery>"
				+"<ccp_no>"+couponNo+"</ccp_no><ticketpersons>";
		
		String tictypeO = "";
		String lastNameO;
		String firstNameO;
		String idCardNoO;
		String birthdayO;
		String issaveO;
		String airCodeO;//乘客常旅客卡号
		// Field 0 of each row fills person and field 1 fills creid.
		for (int i = 0; i < this.passengers.size(); i++) {
			String p = (String)this.passengers.get(i);
			String bodyO[] = p.split(",");
			lastNameO = bodyO[0];
			firstNameO = bodyO[1];
			tictypeO = bodyO[3];
			idCardNoO = bodyO[2];
			birthdayO = "";
			airCodeO = "";
			// Logged-in users get issave "1" for every passenger; guests get "0".
			issaveO = "0"; //是否保存为常用旅客(0:否 1:是) 
			if(AppConfig.isLoggedIn()){
				issaveO = "1";
			}
			
			// 乘客生日
			if(tictypeO.equals("2") || tictypeO.equals("3")) { // 儿童票、婴儿票
				birthdayO = bodyO[5];
			}
			// 常旅客卡号
			if (tictypeO.equals("1") && bodyO.length > 5) { // 成人票
				airCodeO = bodyO[5];
			}
			
			this.requestXml = this.requestXml + "<ticketperson>"
					+"<creid>"+firstNameO+"</creid>"
					+"<person>"+lastNameO+"</person>"
					+"<tictype>"+tictypeO+"</tictype>"
					+"<crenumber>" + idCardNoO + "</crenumber>" 
					+"<insurancenum>" + bodyO[4] + "</insurancenum>" 
					+"<tel></tel>"   // 预留字段(手机号码)
					+"<birthday>" + birthdayO + "</birthday>" // 机票乘客生日
					+"<insuranceprice>20</insuranceprice><issave>"+issaveO+"</issave>"
					+"<airCode>" + airCodeO + "</airCode>"
					+"</ticketperson>";
		}
		
		// 去程
		String depberthcode = this.orderInfo.get("leaveSD").toString().split("/")[1];
		String depdate = this.departFlight.get("date").toString();
		// The date is rebuilt from characters 0-3, 5-6 and 8-9, so the characters at positions 4
		// and 7 become hyphens, and a trailing space comes before the time.
		String depTime = depdate.substring(0,4)+"-"+depdate.substring(5,7)+"-"+depdate.substring(8,10)+" ";
		String depDepartShift = this.departFlight.get("depart").toString().substring(0,2);
		String depDepartFen = this.departFlight.get("depart").toString().substring(2,4);
		// Times are four digits hhmm turned into hh:mm:00, so "0830" becomes "08:30:00"; deptime
		// and reatime both use the date built above.
		String depDeparttime = depDepartShift+":"+depDepartFen+":00";
		String depDepartshift = this.departFlight.get("arrive").toString().substring(0,2);
		String depDepartfen = this.departFlight.get("arrive").toString().substring(2,4);
		String depArrivetime = (depDepartshift+":"+depDepartfen+":00");
		String depEquip = this.departFlight.get("equip").toString();
		String depSaleCode = "";
		if(this.orderInfo.get("leave_sale_code")!= null ){
			depSaleCode = this.orderInfo.get("leave_sale_code").toString();
		}
		this.requestXml = this.requestXml + "</ticketpersons>"
				+ "<orderflights>" +
				"<orderflight>"
				+"<depcode>"+this.departFlight.get("departcity").toString()+"</depcode>"
				+"<reacode>"+this.departFlight.get("arrivecity").toString()+"</reacode>"
				+"<corpcode>"+this.departFlight.get("aircode").toString()+"</corpcode>"
				+"<flightnum>"+this.departFlight.get("flightnum").toString()+"</flightnum>"
				+"<berthcode>"+depberthcode+"</berthcode>"
				+"<depairport>"+this.departFlight.get("depart_shortcity").toString()+"</depairport>"
				+"<reaairport>"+this.departFlight.get("arrive_shortcity").toString()+"</reaairport>"
				+"<deptime>"+depTime+depDeparttime+"</deptime>"
				+"<reatime>"+depTime+depArrivetime+"</reatime>"
				+"<equip>"+depEquip+"</equip>"
				+"<sale_code>"+depSaleCode+"</sale_code>"
				+"</orderflight>";
		
		// 回程
		if(!orderInfo.get("tictype").toString().equals("1")){
			String reaberthcode = this.orderInfo.get("arrivedSD").toString().split("/")[1];
			String rebdate = this.returnFlight.get("date").toString();
			String rebTime = rebdate.substring(0,4)+"-"+rebdate.substring(5,7)+"-"+rebdate.substring(8,10)+" ";
			String rebDepartShift = this.returnFlight.get("depart").toString().substring(0,2);
			String rebDepartFen = this.returnFlight.get("depart").toString().substring(2,4);
			String rebDeparttime = rebDepartShift+":"+rebDepartFen+":00";
			String rebDepartshift = this.returnFlight.get("arrive").toString().substring(0,2);
			String rebDepartfen = this.returnFlight.get("arrive").toString().substring(2,4);
			String rebArrivetime = (rebDepartshift+":"+rebDepartfen+":00");
			String rebEquip = this.returnFlight.get("equip").toString();
			String rebSaleCode = "";
			if(this.orderInfo.get("back_sale_code")!= null ){
				rebSaleCode = this.orderInfo.get("back_sale_code").toString();
			}
			this.requestXml = this.requestXml
					+"<orderflight>"
					+"<depcode>"+this.returnFlight.get("departcity").toString()+"</depcode>"
					+"<reacode>"+this.returnFlight.get("arrivecity").toString()+"</reacode>"
					+"<corpcode>"+this.returnFlight.get("aircode").toString()+"</corpcode>"
					+"<flightnum>"+this.returnFlight.get("flightnum").toString()+"</flightnum>"
					+"<berthcode>"+reaberthcode+"</berthcode>"
					+"<depairport>"+this.returnFlight.get("depart_shortcity").toString()+"</depairport>"
					+"<reaairport>"+this.returnFlight.get("arrive_shortcity").toString()+"</reaairport>"
					+"<deptime>"+rebTime+rebDeparttime+"</deptime>"
					+"<reatime>"+rebTime+rebArrivetime+"</reatime>"
					+"<equip>"+rebEquip+"</equip>"
					+"<sale_code>"+rebSaleCode+"</sale_code>"
					+"</orderflight>";
		}
		// Closes the open elements; OrderRequestThread posts the stored requestXml field, not this
		// return value.
		this.requestXml = this.requestXml + "</orderflights></ticket_order_req></trans>";
		
		Log.i("生成订单的请求串", "----"+this.requestXml);
		return this.requestXml;
	}

}
