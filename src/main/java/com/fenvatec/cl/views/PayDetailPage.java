/*
 * Shows the detail page of one booked flight order and decides whether it can still be paid.
 * createView inflates the layout, caches its widgets in package fields and sends a detail request
 * for the reservation id. The request's callback fills in the order number, status, price, one row
 * per passenger, the outbound leg and, for book types 1 and 2, the return leg, and then attaches
 * the confirm listener. PayDetailConfirmListener reads the reservation, orderType, the date and
 * time views and the dialog stack from these fields. A signature error makes the page rebuild
 * itself through createView.
 */
package com.fenvatec.cl.views;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;
import com.fenvatec.cl.http.ParamMapBuilder;
import com.fenvatec.cl.util.AppConfig;
import com.fenvatec.cl.util.Callback;
import com.fenvatec.cl.util.DateUtil;
import com.fenvatec.cl.util.DialogStack;
import com.fenvatec.cl.util.HttpRequestTask;
import com.fenvatec.cl.util.ResponseData;
import com.fenvatec.cl.util.ResultCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public final class PayDetailPage
{
  private ImageView backButton;
  TextView boardTitleView;
  LinearLayout boardContentLayout;
  Button confirmButton;
  TextView orderNoView;
  TextView statusView;
  TextView priceView;
  TextView contactNameView;
  TextView contactPhoneView;
  TextView applyCertView;
  View detailView;
  View containerView;
  InfoShowActivity activity;
  /**
   * Reservation id; it is sent as Res_ID in the detail request and shown as the order number.
   */
  String resId;
  LayoutInflater inflater;
  /**
   * The session_body part of the detail response; it stays null until a successful response
   * arrives.
   */
  ResponseData reservation;
  DialogStack dialogStack;
  TicketNoticeViewBuilder noticeViewBuilder;
  TicketOrderPayView payPage;
  /**
   * Last view that this page, its back button or its confirm listener pushed on the dialog stack.
   */
  View currentView;
  /**
   * PayDetailConfirmListener compares this with "0" and "2" to choose between the pay view and the
   * notice view.
   */
  String orderType = "";
  private LinearLayout toLayout;
  TextView toDateView;
  TextView toArrivedDateView;
  TextView toAirportView;
  TextView toDepartTimeView;
  TextView toDepartCityView;
  TextView toArriveTimeView;
  TextView toArriveCityView;
  ImageView toIconView;
  LinearLayout fromLayout;
  TextView fromDateView;
  TextView fromArrivedDateView;
  TextView fromAirportView;
  TextView fromDepartTimeView;
  TextView fromDepartCityView;
  TextView fromArriveTimeView;
  TextView fromArriveCityView;
  ImageView fromIconView;

  public PayDetailPage(InfoShowActivity activity, String resId, View containerView, String orderType)
  {
    this.payPage = null;
    this.noticeViewBuilder = null;
    this.activity = activity;
    this.resId = resId;
    this.inflater = LayoutInflater.from(activity);
    this.containerView = containerView;
    this.dialogStack = DialogStack.getInstance();
    this.currentView = null;
    this.orderType = orderType;
  }

  // Looks up the airline logo drawable for an airline code
  final int getAirlineIconId(String airlineCode)
  {
    int i;
    // Resolves the drawable named "c" followed by the code. If the first char is 3 or 8, only the
    // second char is lowercased ("3X" gives "c3x"). If the second char is 5, only the first is
    // lowercased ("X5" gives "cx5"). Otherwise the whole code is lowercased ("AB" gives "cab"). A
    // name with no matching drawable yields 0, and a code shorter than two chars throws on
    // substring.
    String firstChar = airlineCode.substring(0, 1);
    String secondChar = airlineCode.substring(1, 2);
    if ((firstChar.equals("3")) || (firstChar.equals("8")))
      i = this.activity.getResources().getIdentifier("c" + firstChar + secondChar.toLowerCase(), "drawable", this.activity.getPackageName());
    else if (secondChar.equals("5"))
      i = this.activity.getResources().getIdentifier("c" + firstChar.toLowerCase() + secondChar, "drawable", this.activity.getPackageName());
    else
      i = this.activity.getResources().getIdentifier("c" + airlineCode.toLowerCase(), "drawable", this.activity.getPackageName());
    return i;
  }

  final boolean isDepartOverOneHourAway()
  {
    // Joins the shown outbound date and HH:mm departure time with ":00" to fit the yyyy.MM.dd
    // HH:mm:ss pattern, so this only works after the response callback has set those views.
    String departDateTime = (String)this.toDateView.getText() + " " + this.toDepartTimeView.getText() + ":" + "00";
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
    Date departDate = null;
    try
    {
      departDate = dateFormat.parse(departDateTime);
    }
    catch (ParseException e)
    {
      e.printStackTrace();
    }
    // Both the parsed departure and "now" use the device clock and default time zone.
    Date now = Calendar.getInstance().getTime();
    // Gives the seconds until departure minus 3600, with the millisecond division truncating
    // toward zero. A departure 90 minutes away gives 5400 - 3600 = 1800, so the method returns
    // true. A departure exactly one hour away gives 0 and returns false.
    float f = (departDate.getTime() - now.getTime()) / 1000L - 3600L;
    Log.i("航班起飞时间差", String.valueOf(f));
    boolean i = f > 0.0F;
    return i;
  }

  public final View createView()
  {
    this.detailView = this.inflater.inflate(R.layout.ticket_order_details, null);
    this.detailView.setTag("detailtolist");
    this.backButton = ((ImageView)this.detailView.findViewById(R.id.ticket_order_details_backBtn));
    this.confirmButton = ((Button)this.detailView.findViewById(R.id.ticket_order_details_confirmBtn));
    this.orderNoView = ((TextView)this.detailView.findViewById(R.id.ticket_order_details_noView));
    this.statusView = ((TextView)this.detailView.findViewById(R.id.ticket_order_details_statusView));
    this.priceView = ((TextView)this.detailView.findViewById(R.id.ticket_order_details_priceView));
    this.toLayout = ((LinearLayout)this.detailView.findViewById(R.id.ticket_order_details_toLayout));
    // Flight widgets are looked up inside their leg layouts, toLayout and fromLayout, since both
    // legs use the same kinds of views.
    this.toDateView = ((TextView)this.toLayout.findViewById(R.id.ticket_order_details_toDateView));
    this.toArrivedDateView = ((TextView)this.toLayout.findViewById(R.id.ticket_order_details_toArrivedDateView));
    this.toAirportView = ((TextView)this.toLayout.findViewById(R.id.ticket_order_details_toAirportView));
    this.toDepartTimeView = ((TextView)this.toLayout.findViewById(R.id.ticket_order_details_toDepartTimeView));
    this.toDepartCityView = ((TextView)this.toLayout.findViewById(R.id.ticket_order_details_toDepartCityView));
    this.toArriveTimeView = ((TextView)this.toLayout.findViewById(R.id.ticket_order_details_toArriveTimeView));
    this.toArriveCityView = ((TextView)this.toLayout.findViewById(R.id.ticket_order_details_toArriveCityView));
    this.toIconView = ((ImageView)this.toLayout.findViewById(R.id.ticket_order_details_toIconView));
    this.fromLayout = ((LinearLayout)this.detailView.findViewById(R.id.ticket_order_details_fromLayout));
    this.fromDateView = ((TextView)this.fromLayout.findViewById(R.id.ticket_order_details_fromDateView));
    this.fromArrivedDateView = ((TextView)this.fromLayout.findViewById(R.id.ticket_order_details_fromArrivedDateView));
    this.fromAirportView = ((TextView)this.fromLayout.findViewById(R.id.ticket_order_details_fromAirportView));
    this.fromDepartTimeView = ((TextView)this.fromLayout.findViewById(R.id.ticket_order_details_fromDepartTimeView));
    this.fromDepartCityView = ((TextView)this.fromLayout.findViewById(R.id.ticket_order_details_fromDepartCityView));
    this.fromArriveTimeView = ((TextView)this.fromLayout.findViewById(R.id.ticket_order_details_fromArriveTimeView));
    this.fromArriveCityView = ((TextView)this.fromLayout.findViewById(R.id.ticket_order_details_fromArriveCityView));
    this.fromIconView = ((ImageView)this.fromLayout.findViewById(R.id.ticket_order_details_fromIconView));
    this.boardTitleView = ((TextView)this.detailView.findViewById(R.id.ticket_order_details_boardTitleView));
    this.boardContentLayout = ((LinearLayout)this.detailView.findViewById(R.id.ticket_order_details_boardContentLayout));
    this.contactNameView = ((TextView)this.detailView.findViewById(R.id.ticket_order_details_contactNameView));
    this.contactPhoneView = ((TextView)this.detailView.findViewById(R.id.ticket_order_details_contactPhoneView));
    this.applyCertView = ((TextView)this.detailView.findViewById(R.id.ticket_order_details_applyCertView));
    // Back does not pop: it pushes a new orders view on top and slides it in from the left,
    // leaving this detail view on the stack beneath it.
    this.backButton.setOnClickListener(new View.OnClickListener(){
		
		@Override
		public void onClick(View v){

			MyOrdersView ordersView = null;
			ordersView=new MyOrdersView(activity);
    		currentView = ordersView.createView();
    		dialogStack.push(currentView);
    		activity.updateContentContainerFromLeft(currentView);
		}
	});
    
    // The task gets a waiting message and the callback below. The callback fills the views after
    // createView has already returned detailView.
    HttpRequestTask requestTask = new HttpRequestTask(this.activity, true, "正在获取订单详情，请稍等...", true, new ResultCallback()
    {
      @Override
      public final void onResult(ResponseData response)
      {
        if (!response.isError())
        {
          // The reservation is kept on the page because PayDetailConfirmListener passes it to the
          // pay and notice views.
          PayDetailPage.this.reservation = response.getSubResponse("info").getSubResponse("session_body");
          String bookStatus = PayDetailPage.this.reservation.getString("book_status");
          String amountTotal = PayDetailPage.this.reservation.getString("amount_total");
          String payStatus = PayDetailPage.this.reservation.getString("pay_status").trim();
          PayDetailPage.this.orderNoView.setText(PayDetailPage.this.resId);
          PayDetailPage.this.statusView.setText(PayDetailPage.this.reservation.getString("status"));
          PayDetailPage.this.priceView.setText("￥" + amountTotal + "元");
          List list = PayDetailPage.this.reservation.getSubResponse("passengers").getMapList("passenger");
          int paxCount = list.size();
          String jiPiaoFlag = PayDetailPage.this.reservation.getString("res_type").trim();
          // Confirm shows only while money is left to pay and res_type is "0". left_total is
          // truncated to int, so "0.5" counts as 0 and hides the button.
          if((int) Float.parseFloat(PayDetailPage.this.reservation.getString("left_total"))>0&&jiPiaoFlag.equals("0")){
        	  PayDetailPage.this.confirmButton.setVisibility(View.VISIBLE);
          }
          else{
        	  PayDetailPage.this.confirmButton.setVisibility(View.GONE);
          }
          PayDetailPage.this.boardTitleView.setText("登机人(" + paxCount + ")人");
          for (int k = 0; k < paxCount; k++)
          {
            Map passenger = (Map)list.get(k);
            String passengerName = passenger.get("p_name").toString();
            String cardId = passenger.get("card_id").toString();
            String insuranceCount = passenger.get("ins_num").toString();
            String insuranceAmount = passenger.get("ins_amount").toString();
            View boardView = PayDetailPage.this.inflater.inflate(R.layout.ticket_order_details_board, null);
            TextView nameView = (TextView)boardView.findViewById(R.id.ticket_order_details_board_nameView);
            TextView cardView = (TextView)boardView.findViewById(R.id.ticket_order_details_board_cardView);
            TextView insuranceTitle= (TextView)boardView.findViewById(R.id.insuranceTitle_detail);
            TextView insuranceInfoDetail = (TextView)boardView.findViewById(R.id.insuranceMoney_detail);
            // When ins_num is "0", the row shows the no-insurance text and hides the title.
            // Otherwise it shows the amount parsed as a double and the count, so ins_amount "20"
            // with ins_num "2" shows "￥20.0/2份".
            if(insuranceCount.equals("0")){
            	insuranceInfoDetail.setText("无保险");
            	insuranceTitle.setVisibility(View.GONE);
            }
            else {
            	int insuranceEntry=Integer.parseInt(insuranceCount);
            	insuranceInfoDetail.setText("￥"+Double.parseDouble(insuranceAmount)+"/"+insuranceEntry+"份");
            }
            // CHD and INF markers are removed from the shown name, so "NAMECHD" displays as
            // "NAME".
            nameView.setText(passengerName.replace("CHD", "").replace("INF", ""));
            cardView.setText(cardId);
            // Rows are appended to boardContentLayout in the order of the passenger list.
            PayDetailPage.this.boardContentLayout.addView(boardView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
          }
          int i = 0;
          // Needs at least one passenger, since the outbound leg is read from the first
          // passenger's airline map.
          Map toAirline = (Map)((Map)list.get(0)).get("airline");
          String toDate = toAirline.get("air_date").toString();
          // The flight label is the airline code and flight number joined directly, then a space
          // and the equipment.
          String toFlight = toAirline.get("air_code").toString() + toAirline.get("flight_no").toString() + " " + toAirline.get("equipment").toString();
          String toDepartTime = DateUtil.formatHourMinute(toAirline.get("depart_time").toString());
          String toArriveTime = DateUtil.formatHourMinute(toAirline.get("arrive_time").toString());
          String toDepartCity = toAirline.get("depart_name").toString();
          String toArriveCity = toAirline.get("arrive_name").toString();
          PayDetailPage.this.toDateView.setText(toDate);
          // Both the departure and arrival date views get air_date; no separate arrival date is
          // read.
          PayDetailPage.this.toArrivedDateView.setText(toDate);
          PayDetailPage.this.toAirportView.setText(toFlight);
          PayDetailPage.this.toDepartTimeView.setText(toDepartTime);
          PayDetailPage.this.toArriveTimeView.setText(toArriveTime);
          PayDetailPage.this.toDepartCityView.setText(toDepartCity);
          PayDetailPage.this.toArriveCityView.setText(toArriveCity);
          i = PayDetailPage.this.getAirlineIconId(toAirline.get("air_code").toString());
          PayDetailPage.this.toIconView.setImageResource(i);
          // book_type is parsed as an int, so a missing or non-numeric value throws
          // NumberFormatException here.
          int bookType = Integer.parseInt(PayDetailPage.this.reservation.getString("book_type").toString());
          if ((bookType == 1) || (bookType == 2))
          {
            // return leg: taken from the second half of the passenger list
            PayDetailPage.this.fromLayout.setVisibility(View.VISIBLE);
            // Reads index size/2: with 4 passenger entries it reads index 2, which is the first
            // return entry when each half lists the same passengers.
            Map fromAirline = (Map)((Map)list.get(list.size() / 2)).get("airline");
            String fromDate = fromAirline.get("air_date").toString();
            String fromFlight = fromAirline.get("air_code").toString() + fromAirline.get("flight_no").toString() + " " + fromAirline.get("equipment").toString();
            String fromDepartTime = DateUtil.formatHourMinute(fromAirline.get("depart_time").toString());
            String fromArriveTime = DateUtil.formatHourMinute(fromAirline.get("arrive_time").toString());
            String fromDepartCity = fromAirline.get("depart_name").toString();
            String fromArriveCity = fromAirline.get("arrive_name").toString();
            PayDetailPage.this.fromDateView.setText(fromDate);
            PayDetailPage.this.fromArrivedDateView.setText(fromDate);
            PayDetailPage.this.fromAirportView.setText(fromFlight);
            PayDetailPage.this.fromDepartTimeView.setText(fromDepartTime);
            PayDetailPage.this.fromArriveTimeView.setText(fromArriveTime);
            PayDetailPage.this.fromDepartCityView.setText(fromDepartCity);
            PayDetailPage.this.fromArriveCityView.setText(fromArriveCity);
            i = PayDetailPage.this.getAirlineIconId(fromAirline.get("air_code").toString());
            PayDetailPage.this.fromIconView.setImageResource(i);
          }
          else
          {
            PayDetailPage.this.fromLayout.setVisibility(View.GONE);
          }
          // The contact name gets the same CHD/INF stripping as the passenger names.
          String contactName = PayDetailPage.this.reservation.getString("contact").replace("CHD", "").replace("INF", "");
          PayDetailPage.this.contactNameView.setText(contactName);
          PayDetailPage.this.contactPhoneView.setText(PayDetailPage.this.reservation.getString("mobile"));
          // Delivery "M" shows the address; any other delivery value shows delivery_name.
          if (PayDetailPage.this.reservation.getString("delivery").equals("M"))
            PayDetailPage.this.applyCertView.setText(PayDetailPage.this.reservation.getString("address"));
          else
            PayDetailPage.this.applyCertView.setText(PayDetailPage.this.reservation.getString("delivery_name"));
          // Attached only after a successful response, because the listener reads the reservation
          // and the filled date and time views.
          PayDetailPage.this.confirmButton.setOnClickListener(new PayDetailConfirmListener(PayDetailPage.this));
          return;
        }
        // On error the message is logged, and the activity's signature error handler gets a retry
        // callback.
        Log.i("signature", response.getErrorMessage());
        PayDetailPage.this.activity.showSignatureError(new Callback()
        {
          @Override
          public final void execute()
          {
            // The retry builds a new page view, which sends a new request, and swaps it in for the
            // top stack entry by popping before the push.
            View view = createView();
            dialogStack.pop();
            dialogStack.push(view);
            activity.updateContentContainer(view);
          }
        });	
      }
    });
    // The user token is sent as Serial_no along with the corp and user ids.
    String corpId = AppConfig.getCorpId();
    String userId = AppConfig.getUserId();
    String userToken = AppConfig.getUserToken();
    // Parameter names and values are paired by position in the two arrays.
    Map requestParams = ParamMapBuilder.buildArrayParamMap("http://203.0.113.10:8080/cgishell/module/xml/air_book_info.pl", new String[] { "Corp_ID", "User_ID", "Serial_no", "Res_ID" }, new String[] { corpId, userId, userToken, this.resId });
    Map[] arrayOfMap = new Map[1];
    arrayOfMap[0] = requestParams;
    requestTask.execute(arrayOfMap);
    // Returned before the response arrives; its widgets are filled later by the callback.
    return this.detailView;
  }
}
