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
  String resId;
  LayoutInflater inflater;
  ResponseData reservation;
  DialogStack dialogStack;
  TicketNoticeViewBuilder noticeViewBuilder;
  TicketOrderPayView payPage;
  View currentView;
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
  final int getAirlineIconId(String paramString)
  {
    int i;
    String str1 = paramString.substring(0, 1);
    String str2 = paramString.substring(1, 2);
    if ((str1.equals("3")) || (str1.equals("8")))
      i = this.activity.getResources().getIdentifier("c" + str1 + str2.toLowerCase(), "drawable", this.activity.getPackageName());
    else if (str2.equals("5"))
      i = this.activity.getResources().getIdentifier("c" + str1.toLowerCase() + str2, "drawable", this.activity.getPackageName());
    else
      i = this.activity.getResources().getIdentifier("c" + paramString.toLowerCase(), "drawable", this.activity.getPackageName());
    return i;
  }

  final boolean isDepartOverOneHourAway()
  {
    String str = (String)this.toDateView.getText() + " " + this.toDepartTimeView.getText() + ":" + "00";
    SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
    Date localObject = null;
    try
    {
      localObject = localSimpleDateFormat.parse(str);
    }
    catch (ParseException localParseException)
    {
      localParseException.printStackTrace();
    }
    Date localDate = Calendar.getInstance().getTime();
    float f = (((Date)localObject).getTime() - localDate.getTime()) / 1000L - 3600L;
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
    
    HttpRequestTask localHttpRequestTask = new HttpRequestTask(this.activity, true, "正在获取订单详情，请稍等...", true, new ResultCallback()
    {
      @Override
      public final void onResult(ResponseData paramResponseData)
      {
        if (!paramResponseData.isError())
        {
          PayDetailPage.this.reservation = paramResponseData.getSubResponse("info").getSubResponse("session_body");
          String str1 = PayDetailPage.this.reservation.getString("book_status");
          String str2 = PayDetailPage.this.reservation.getString("amount_total");
          String str3 = PayDetailPage.this.reservation.getString("pay_status").trim();
          PayDetailPage.this.orderNoView.setText(PayDetailPage.this.resId);
          PayDetailPage.this.statusView.setText(PayDetailPage.this.reservation.getString("status"));
          PayDetailPage.this.priceView.setText("￥" + str2 + "元");
          List list = PayDetailPage.this.reservation.getSubResponse("passengers").getMapList("passenger");
          int paxCount = list.size();
          String jiPiaoFlag = PayDetailPage.this.reservation.getString("res_type").trim();
          if((int) Float.parseFloat(PayDetailPage.this.reservation.getString("left_total"))>0&&jiPiaoFlag.equals("0")){
        	  PayDetailPage.this.confirmButton.setVisibility(View.VISIBLE);
          }
          else{
        	  PayDetailPage.this.confirmButton.setVisibility(View.GONE);
          }
          PayDetailPage.this.boardTitleView.setText("登机人(" + paxCount + ")人");
          for (int k = 0; k < paxCount; k++)
          {
            Map localMap1 = (Map)list.get(k);
            String str4 = localMap1.get("p_name").toString();
            String str5 = localMap1.get("card_id").toString();
            String str6 = localMap1.get("ins_num").toString();
            String str7 = localMap1.get("ins_amount").toString();
            View localView = PayDetailPage.this.inflater.inflate(R.layout.ticket_order_details_board, null);
            TextView localTextView1 = (TextView)localView.findViewById(R.id.ticket_order_details_board_nameView);
            TextView localTextView2 = (TextView)localView.findViewById(R.id.ticket_order_details_board_cardView);
            TextView insuranceTitle= (TextView)localView.findViewById(R.id.insuranceTitle_detail);
            TextView insuranceInfoDetail = (TextView)localView.findViewById(R.id.insuranceMoney_detail);
            if(str6.equals("0")){
            	insuranceInfoDetail.setText("无保险");
            	insuranceTitle.setVisibility(View.GONE);
            }
            else {
            	int insuranceEntry=Integer.parseInt(str6);
            	insuranceInfoDetail.setText("￥"+Double.parseDouble(str7)+"/"+insuranceEntry+"份");
            }
            localTextView1.setText(str4.replace("CHD", "").replace("INF", ""));
            localTextView2.setText(str5);
            PayDetailPage.this.boardContentLayout.addView(localView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
          }
          int i = 0;
          Map localMap2 = (Map)((Map)list.get(0)).get("airline");
          String str8 = localMap2.get("air_date").toString();
          String str9 = localMap2.get("air_code").toString() + localMap2.get("flight_no").toString() + " " + localMap2.get("equipment").toString();
          String str10 = DateUtil.formatHourMinute(localMap2.get("depart_time").toString());
          String str11 = DateUtil.formatHourMinute(localMap2.get("arrive_time").toString());
          String str12 = localMap2.get("depart_name").toString();
          String str13 = localMap2.get("arrive_name").toString();
          PayDetailPage.this.toDateView.setText(str8);
          PayDetailPage.this.toArrivedDateView.setText(str8);
          PayDetailPage.this.toAirportView.setText(str9);
          PayDetailPage.this.toDepartTimeView.setText(str10);
          PayDetailPage.this.toArriveTimeView.setText(str11);
          PayDetailPage.this.toDepartCityView.setText(str12);
          PayDetailPage.this.toArriveCityView.setText(str13);
          i = PayDetailPage.this.getAirlineIconId(localMap2.get("air_code").toString());
          PayDetailPage.this.toIconView.setImageResource(i);
          int j = Integer.parseInt(PayDetailPage.this.reservation.getString("book_type").toString());
          if ((j == 1) || (j == 2))
          {
            // return leg: taken from the second half of the passenger list
            PayDetailPage.this.fromLayout.setVisibility(View.VISIBLE);
            Map localMap3 = (Map)((Map)list.get(list.size() / 2)).get("airline");
            String str14 = localMap3.get("air_date").toString();
            String str15 = localMap3.get("air_code").toString() + localMap3.get("flight_no").toString() + " " + localMap3.get("equipment").toString();
            String str16 = DateUtil.formatHourMinute(localMap3.get("depart_time").toString());
            String str17 = DateUtil.formatHourMinute(localMap3.get("arrive_time").toString());
            String str18 = localMap3.get("depart_name").toString();
            String str19 = localMap3.get("arrive_name").toString();
            PayDetailPage.this.fromDateView.setText(str14);
            PayDetailPage.this.fromArrivedDateView.setText(str14);
            PayDetailPage.this.fromAirportView.setText(str15);
            PayDetailPage.this.fromDepartTimeView.setText(str16);
            PayDetailPage.this.fromArriveTimeView.setText(str17);
            PayDetailPage.this.fromDepartCityView.setText(str18);
            PayDetailPage.this.fromArriveCityView.setText(str19);
            i = PayDetailPage.this.getAirlineIconId(localMap3.get("air_code").toString());
            PayDetailPage.this.fromIconView.setImageResource(i);
          }
          else
          {
            PayDetailPage.this.fromLayout.setVisibility(View.GONE);
          }
          String str20 = PayDetailPage.this.reservation.getString("contact").replace("CHD", "").replace("INF", "");
          PayDetailPage.this.contactNameView.setText(str20);
          PayDetailPage.this.contactPhoneView.setText(PayDetailPage.this.reservation.getString("mobile"));
          if (PayDetailPage.this.reservation.getString("delivery").equals("M"))
            PayDetailPage.this.applyCertView.setText(PayDetailPage.this.reservation.getString("address"));
          else
            PayDetailPage.this.applyCertView.setText(PayDetailPage.this.reservation.getString("delivery_name"));
          PayDetailPage.this.confirmButton.setOnClickListener(new PayDetailConfirmListener(PayDetailPage.this));
          return;
        }
        Log.i("signature", paramResponseData.getErrorMessage());
        PayDetailPage.this.activity.showSignatureError(new Callback()
        {
          @Override
          public final void execute()
          {
            View view = createView();
            dialogStack.pop();
            dialogStack.push(view);
            activity.updateContentContainer(view);
          }
        });	
      }
    });
    String str1 = AppConfig.getCorpId();
    String str2 = AppConfig.getUserId();
    String str3 = AppConfig.getUserToken();
    Map localMap = ParamMapBuilder.buildArrayParamMap("http://203.0.113.10:8080/cgishell/module/xml/air_book_info.pl", new String[] { "Corp_ID", "User_ID", "Serial_no", "Res_ID" }, new String[] { str1, str2, str3, this.resId });
    Map[] arrayOfMap = new Map[1];
    arrayOfMap[0] = localMap;
    localHttpRequestTask.execute(arrayOfMap);
    return this.detailView;
  }
}
