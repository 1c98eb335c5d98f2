/*
 * Builds a flight ticket order screen. createView inflates the layout and fills in the outbound
 * leg from leaveFlight and its selected seat. When tripCount is 1 or 2 it also calls
 * bindBackFlight to add a second leg. Each leg adds its adult, child and baby prices to running
 * totals. updateTotalPrice combines those totals with the comma-separated passenger records and
 * their insurance counts to produce totalPrice and the sum text. orderParams is shared, mutable
 * state: createView seeds defaults and writes sale codes, fcode and the insurance-package flag
 * that other steps read. The method ends by sending a coupon query with the computed total.
 */
package com.fenvatec.cl.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;
import com.fenvatec.cl.http.ParamMapBuilder;
import com.fenvatec.cl.ui.CUCNoticeAgreeToggleButton;
import com.fenvatec.cl.util.AppConfig;
import com.fenvatec.cl.util.ParamRequestTask;
import com.fenvatec.cl.util.ResourceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds one order screen's views and price state. The constructor only stores its inputs, so every
 * view field stays null until createView has inflated and looked it up.
 */
public final class TicketOrderView{
    private Button addPassengerButton;
    private RelativeLayout insurancePackageLayout;
	private ImageView contactArrow;
	private View rootView;
	private TextView titleText;
	private TextView companyName;
	private TextView flightModel;
	private TextView cabinType, dismessType;
	/**
	 * passengerNameText and the other per-row fields are reassigned for every row in
	 * bindPassenger, so after createView they point at the views of the last row bound.
	 */
	TextView peopleNumberText,contactPhoneText,contactNameText,passengerNameText;
	private ImageButton removePassengerButton;
	private TextView boardTypeText;
	TextView passengerNumberText;
	private TextView voucherTypeText;
	private ImageView backCompanyImage, companyImage;
	Button confirmButton;
	private RelativeLayout changeLayout, backChangeLayout, contactLayout, voucherLayout, payTypeLayout;
	RelativeLayout couponLayout;
	private Button addContactButton;
	/**
	 * Inflated and attached only when tripCount is 1 or 2; otherwise this field and every back-leg
	 * view field stay null.
	 */
	private View backItemView;
	View passengerItemView;
	private TextView backFlightNumberText, flightNumberText, leaveAirport;
	private TextView backCompanyName, backFlightModel, leaveCityName, arriveCityName, leaveDate, leaveTime, arriveDate, arriveTime, arriveAirport;
	private TextView backLeaveCityName, backArriveCityName, backLeaveDate, backLeaveTime, backLeaveAirport, backArriveDate, backArriveTime, backArriveAirport, payTypeText;
	TextView couponTypeText;
	private ImageView flightInfoButton;
	private TextView yqPrice, taxPrice, ticketPrice, sumPriceText;
	private TextView backTicketPrice, backCabinType, backYqPrice, backTaxPrice, backDismessType;
	private TextView childTicketPrice, childTicketPriceAlt, childYqPrice;
	InfoShowActivity activity;
	LayoutInflater inflater;
	private LinearLayout backInfoLayout, passengerInfoLayout, backBabyPriceLayout, backChildPriceLayout;
    private TextView backChildTicketPriceAlt,backBabyTicketPrice,backBabyYqPrice,backChildTicketPrice,backChildYqPrice,babyTicketPrice,babyTaxPrice,babyYqPrice;
    private TextView backBabyTaxPrice;
    //获取页面传递过来参数
	List passengers = new ArrayList();
	/**
	 * orderParams is read for inputs such as "flightnumber", the seat positions and the
	 * price-override flags. createView, bindPassenger and bindBackFlight also write keys back into
	 * it.
	 */
	Map orderParams,leaveFlight,backFlight;
	List leaveFlights;
	List backFlights;
	/**
	 * Parsed from "flightnumber". 1 adds a back leg from the arrival city to the departure city. 2
	 * routes the first leg to the "zhongzhuancity" city and adds a second leg from there to the
	 * arrival city. 0 shows a single leg.
	 */
	int tripCount = 0;
  private Context appContext;
  com.fenvatec.cl.util.DialogStack session;
  //保险份数
  private TextView insuranceNumberText;
  //乘机人list
  LinearLayout passengerListLayout;
  private TextView insuranceMoneyText;//保险金额
  private int passengerCount;//乘机人数
  private TextView agreementText;
  CUCNoticeAgreeToggleButton noticeAgreeButton;
  private LinearLayout removePassengerLayout, childPriceLayout, babyPriceLayout;
  /**
   * Set to -1 when the selected seat's status is "A"; otherwise set to that status parsed as an
   * integer. backStatus follows the same rule for the back leg.
   */
  int leaveStatus = -1;
  int backStatus = -1;
  private View.OnClickListener clickListener;
  //总价格
  private int adultTotal = 0;
  private int childTotal = 0;
  private int babyTotal = 0;
  /**
   * Sum over passengers written by updateTotalPrice; any coupon amount is shown beside it and
   * never subtracted from it.
   */
  int totalPrice;

  /**
   * Stores the caller's list and maps by reference, not as copies. Records appended by
   * bindPassenger and keys written into orderParams are therefore visible to the caller.
   */
  public TicketOrderView(InfoShowActivity activity,List passengers,Map orderParams,List leaveFlights,List backFlights,Map leaveFlight, Map backFlight){
    this.activity = activity;
	  this.inflater = LayoutInflater.from(this.activity);
	  this.passengers = passengers;
	  this.orderParams = orderParams;
	  this.leaveFlights = leaveFlights;
	  this.backFlights = backFlights;
	  this.leaveFlight = leaveFlight;
	  this.backFlight = backFlight;
	  appContext = this.activity.getApplicationContext();
	  session = com.fenvatec.cl.util.DialogStack.getInstance();
  }

  /**
   * 更新总价
   */
  final void updateTotalPrice(){
    // Every record must have at least five comma-separated fields. String.split drops trailing
    // empty strings, so a record ending in an empty insurance field has only four entries and
    // index 4 throws.
    passengerCount = passengers.size();
    boolean childTypePassenger = false;
    boolean babyTypePassenger = false; 
    int total = 0;
    for (int index = 0; index < passengerCount; index++) {
      String passengerInfo = (String) passengers.get(index);
      String[] pInfoArray = passengerInfo.split(",");
      String ageType = pInfoArray[3];
      String insuranceNumber = pInfoArray[4];
      int tmp = 0;
      // An age type other than "1", "2" or "3" leaves tmp at 0, so such a passenger adds only the
      // insurance cost.
      if (ageType.equals("1")) {
        tmp = adultTotal;
      } else if (ageType.equals("2")) {
        childTypePassenger = true;
        tmp = childTotal;
      } else if (ageType.equals("3")) {
        babyTypePassenger = true;
        tmp = babyTotal;
      }
      //保险费用
      if (insuranceNumber != null && !insuranceNumber.equals("")) {
        // Each insurance unit costs 20, matching the fixed "￥20" label set in bindPassenger.
        // Example: an adult with a leg total of 800 + 700 = 1500 and 2 units adds 1540.
        tmp = tmp + Integer.parseInt(insuranceNumber) * 20;
      }
      total = total + tmp;
    }
    totalPrice = total;
    // The back child and baby layouts are looked up only in the tripCount 1/2 branch of
    // createView, so they are touched only under the same condition. This method must therefore
    // run after createView has bound the views.
    if (childTypePassenger == true) {
      //显示儿童价格
      childPriceLayout.setVisibility(View.VISIBLE);
      if (tripCount == 1 || tripCount == 2) {
        backChildPriceLayout.setVisibility(View.VISIBLE);
      }
    } else {
      childPriceLayout.setVisibility(View.GONE);
      if (tripCount == 1 || tripCount == 2) {
        backChildPriceLayout.setVisibility(View.GONE);
      }
    }
    if (babyTypePassenger == true) {
      //显示婴儿价格
      babyPriceLayout.setVisibility(View.VISIBLE);
      if (tripCount == 1 || tripCount == 2) {
        backBabyPriceLayout.setVisibility(View.VISIBLE);
      }
    } else {
      babyPriceLayout.setVisibility(View.GONE);
      if (tripCount == 1 || tripCount == 2) {
        backBabyPriceLayout.setVisibility(View.GONE);
      }
    }
    // coupon_price must be present, which createView ensures by seeding "0.0". Stripping ".0"
    // turns "30.0" into "30" and "0.0" into "0". A value such as "12.5" would still make
    // Integer.parseInt throw.
    String couponPrice = orderParams.get("coupon_price").toString();   
    if (couponPrice != null && couponPrice.contains(".0")) {
        couponPrice = couponPrice.replace(".0", "");
    }
    // A positive coupon is shown as a subtraction, e.g. total 1540 with coupon 30 gives
    // "￥1540-￥30". totalPrice itself keeps 1540.
    if (Integer.parseInt(couponPrice) > 0) {
      String priceText=null;
       priceText="￥";
        priceText=priceText+String.valueOf(totalPrice);
         priceText=priceText+"-";
          priceText=priceText+"￥";
           priceText=priceText+couponPrice;
    
      sumPriceText.setText(priceText);
    } else {
      String priceText=null;
       priceText="￥";
        priceText=priceText+String.valueOf(totalPrice);
      sumPriceText.setText(priceText
          );
    }
  }
  /**
   * Inflates the order layout, fills in both legs and the passenger rows, wires the listeners,
   * computes the total and starts the coupon query. It returns the root view.
   */
  @SuppressWarnings("rawtypes")
  public final View createView() {
    rootView = inflater.inflate(
        R.layout.ticket_book_flight_ticket_order, null);

    // Must parse as an integer; it decides the title, the arrival city text and whether the second
    // leg is built.
    tripCount = Integer.parseInt(orderParams.get("flightnumber").toString());
    titleText = (TextView) rootView.findViewById(R.id.ticket_ordertital);
    companyImage = (ImageView) rootView.findViewById(R.id.ticket_order_companyImage);
    flightNumberText = (TextView) rootView.findViewById(R.id.ticket_order_flightNumber);
    companyName = (TextView) rootView.findViewById(R.id.ticket_order_companyName);
        
    // changeLayout opens the outbound leg's details through the shared click listener attached
    // below.
    changeLayout = (RelativeLayout) rootView.findViewById(R.id.ticket_order_back_change);
    
    flightModel = (TextView) rootView.findViewById(R.id.ticket_order_flightModel);
    //去程儿童价格信息
    childPriceLayout  = (LinearLayout) rootView.findViewById(R.id.child_price_ll);
    childTicketPrice = (TextView) rootView.findViewById(R.id.child_ticket_price);
    childTicketPriceAlt = (TextView) rootView.findViewById(R.id.child_ticket_price);
    childYqPrice = (TextView) rootView.findViewById(R.id.child_yq_price);
    //去程婴儿价格信息
    babyPriceLayout = (LinearLayout) rootView.findViewById(R.id.baby_price_ll);
    babyTicketPrice  = (TextView) rootView.findViewById(R.id.baby_ticket_price);
    babyTaxPrice = (TextView) rootView.findViewById(R.id.baby_tax_price);
    babyYqPrice  = (TextView) rootView.findViewById(R.id.baby_yq_price);
    //去程舱位类型
    cabinType = (TextView) rootView.findViewById(R.id.cangwei_type);
    dismessType = (TextView) rootView.findViewById(R.id.dismess_type);
    //去程价格
    ticketPrice = (TextView) rootView.findViewById(R.id.ticket_price);
    taxPrice = (TextView) rootView.findViewById(R.id.tax_price);
    yqPrice = (TextView) rootView.findViewById(R.id.yq_price);   
    sumPriceText = (TextView) rootView.findViewById(R.id.ticket_order_sumprice);
    //去程信息
    leaveCityName = (TextView) rootView.findViewById(R.id.ticket_order_leavecityname);
    leaveDate = (TextView) rootView.findViewById(R.id.ticket_order_leavedatemonth);
    leaveTime = (TextView) rootView.findViewById(R.id.ticket_order_leavetime);
    leaveAirport = (TextView) rootView.findViewById(R.id.ticket_order_leaveaircompanyname);
    arriveCityName = (TextView) rootView.findViewById(R.id.ticket_order_arrivedcityname);
    arriveDate = (TextView) rootView.findViewById(R.id.ticket_order_arriveddatemonth);
    arriveTime = (TextView) rootView.findViewById(R.id.ticket_order_arrivedtime);
    arriveAirport = (TextView) rootView.findViewById(R.id.ticket_order_arrivedaircompanyname);
    peopleNumberText = (TextView) rootView.findViewById(R.id.ticket_order_peoplenumber);
    contactPhoneText = (TextView)rootView.findViewById(R.id.ticket_order_contactphonenumber);
    contactNameText = (TextView)rootView.findViewById(R.id.ticket_order_contactphonename);
    flightInfoButton = (ImageView) rootView.findViewById(R.id.flight_information_imageButton);
    confirmButton = (Button) rootView.findViewById(R.id.confimation_order_imageButton);
    addPassengerButton = (Button) rootView.findViewById(R.id.add_peoplenumber);
    noticeAgreeButton = (CUCNoticeAgreeToggleButton) rootView.findViewById(R.id.ticket_book_notice_text_isRead);
    agreementText = (TextView) rootView.findViewById(R.id.agreement);   
    passengerListLayout = (LinearLayout) rootView.findViewById(R.id.boardingpeople);   
    contactLayout = (RelativeLayout) rootView.findViewById(R.id.ticket_order_contact);
    addContactButton = (Button) rootView.findViewById(R.id.btn_add_contact);
    contactArrow = (ImageView) rootView.findViewById(R.id.list_arrow1);
    voucherLayout = (RelativeLayout) rootView.findViewById(R.id.voucherLayout);
    voucherTypeText =  (TextView) rootView.findViewById(R.id.voucher_type);
    //保险选择
    insurancePackageLayout = (RelativeLayout) rootView.findViewById(R.id.insurancePackageLayout);
    
    couponLayout = (RelativeLayout) rootView.findViewById(R.id.couponLayout);
    couponTypeText = (TextView) rootView.findViewById(R.id.coupon_type); 
    // 支付方式
    payTypeLayout = (RelativeLayout) rootView.findViewById(R.id.payTypeLayout);
    payTypeText = (TextView) rootView.findViewById(R.id.pay_type);
    // Only logged-in users get a visible coupon row. Its listener is still attached further down
    // either way.
    if (AppConfig.isLoggedIn() == true) {
      //如果是登陆用户，需要显示优惠券
      couponLayout.setVisibility(View.VISIBLE);
    } else {
      //如果不是登陆用户，则不需要显示优惠券到用
      couponLayout.setVisibility(View.GONE);
    }
    // Seeds voucher defaults on first display: ticket "0", the "no voucher" string resource,
    // delivery "N" and an empty address. This lets the next line call toString without a null
    // check.
    if (orderParams.get("voucher_ticket") == null) {
      orderParams.put("voucher_ticket", "0");
      orderParams.put("voucher_ticket_name", activity.getResources().getString(R.string.ticket_order_voucher_no));
      orderParams.put("delivery", "N");
      orderParams.put("address", "");
    }
    voucherTypeText.setText(orderParams.get("voucher_ticket_name").toString());
    // A present coupon_type means a coupon was already chosen. Otherwise the coupon id and price
    // are reset, and updateTotalPrice parses the price "0.0" as 0.
    if (orderParams.get("coupon_type") != null) {
      couponTypeText.setText(orderParams.get("coupon_type").toString());
    } else {
      //初始化优惠券
      orderParams.put("coupon_id", "");
      orderParams.put("coupon_price", "0.0");
    }
    //设置支付方式
    if (orderParams.get("pay_type_str") != null) {
      payTypeText.setText(orderParams.get("pay_type_str").toString());
    } else {
      orderParams.put("pay_type_int", "1");
      payTypeText.setText("在线支付立即出票");
    }
    // Only tripCount 1 uses the go_back title; 0 and 2 both use the plain order title.
    if (Integer.parseInt(orderParams.get("flightnumber").toString()) == 1) {
      titleText.setText(ResourceHelper.getStringById(activity, R.string.go_back_ticket_order));
    } else {
      titleText.setText(ResourceHelper.getStringById(activity, R.string.ticket_order));
    }
   
    // Adds one inflated row per record and passes its index to bindPassenger. Because the loop
    // runs only for a non-empty list, bindPassenger takes its record-reading branch from here.
    if (passengers.size() != 0) {
      for (int index = 0; index < passengers.size(); index++) {
        passengerItemView = inflater.inflate(
                R.layout.ticket_book_flight_ticket_order_boardingpeople, null);
        passengerListLayout.addView(passengerItemView);
        bindPassenger(passengerItemView, index);        
      }
    }
    if (passengers.size() == 0) {
      peopleNumberText.setText("");
    } else {
      // Example: three records give "(3人)".
      peopleNumberText.setText("(" + String.valueOf(passengers.size()) + "人)");
    }
    // One BookingClickListener, constructed with this view, serves every control registered below
    // and the contact row.
    clickListener = new BookingClickListener(this);
    flightInfoButton.setOnClickListener(clickListener);
    confirmButton.setOnClickListener(clickListener);
    changeLayout.setOnClickListener(clickListener);
    insurancePackageLayout.setOnClickListener(clickListener);
    agreementText.setOnClickListener(clickListener);    
    couponLayout.setOnClickListener(clickListener);
    payTypeLayout.setOnClickListener(clickListener);
    voucherLayout.setOnClickListener(clickListener);
    addPassengerButton.setOnClickListener(clickListener);
    // 去程航班信息
    String depart_time = leaveFlight.get("depart").toString().substring(0,2);
    String depart_time_tmp= leaveFlight.get("depart").toString().substring(2,4);
    String t_depart_time = depart_time + ":" + depart_time_tmp;
    String arrive_time = leaveFlight.get("arrive").toString().substring(0,2);
    String arrive_time_tmp = leaveFlight.get("arrive").toString().substring(2,4);
    String t_arrive_time = arrive_time + ":" + arrive_time_tmp;
    leaveTime.setText(t_depart_time);
    arriveTime.setText(t_arrive_time);

    // The date string is read by position: characters 5–7 as month and 8–10 as day. It must follow
    // a yyyy-MM-dd layout, e.g. month "03" and day "15" give "03月15日".
    String leave_date_day = leaveFlight.get("date").toString();
    String t_leave_date_day = leave_date_day.substring(5,7) + "月" + leave_date_day.substring(8,10) + "日";
    leaveDate.setText(t_leave_date_day);
    // When DateUtil.isLessThan(depart, arrive) returns true, the arrival date is shown as the day
    // after the departure date; otherwise it repeats the departure date.
    if (com.fenvatec.cl.util.DateUtil.isLessThan(leaveFlight.get("depart").toString(), leaveFlight.get("arrive").toString())) {
      int nextDayDate = Integer.parseInt(leave_date_day.substring(8, 10));
      // Days left in the month. Zero means the departure is on the month's last day, which sends
      // the code to the month-rollover branch.
      int fightNextDay = com.fenvatec.cl.util.DateUtil.getDaysInMonth(leave_date_day.substring(0, 4), leave_date_day.substring(5, 7)) - nextDayDate;
      if (fightNextDay > 0) {
        String day = null;
        // Days 9 and later become two digits after adding one, so they are not padded: day 9
        // becomes "10", while day 5 becomes "06".
        if (Integer.parseInt(leave_date_day.substring(8, 10)) >= 9) {
          int arriveDay = Integer.parseInt(leave_date_day.substring(8, 10)) + 1;
          day = String.valueOf(arriveDay);
        } else {
          int arriveDay = Integer.parseInt(leave_date_day.substring(8, 10)) + 1;
          day = "0" + String.valueOf(arriveDay);
        }
        arriveDate.setText(leave_date_day.substring(5, 7) + "月" + day + "日");
      } else {
        // On the last day of a month, the arrival day is "01" of the next month. Month 12 wraps to
        // "01", months 9–11 become "10"–"12", and month 3 becomes "04".
        String mount = null;
        if (Integer.parseInt(leave_date_day.substring(5, 7)) >= 9 && Integer.parseInt(leave_date_day.substring(5, 7)) < 12) {
          int arriveMonth = Integer.parseInt(leave_date_day.substring(5, 7)) + 1;
          mount = String.valueOf(arriveMonth);
        } else if (Integer.parseInt(leave_date_day.substring(5, 7)) == 12) {
          mount = "01";
        } else {
          int arriveMonth = Integer.parseInt(leave_date_day.substring(5, 7)) + 1;
          mount = "0" + String.valueOf(arriveMonth);
        }
        arriveDate.setText(mount + "月" + "01" + "日");
      }
    } else {
      arriveDate.setText(leave_date_day
              .substring(5, 7) + "月" + leave_date_day.substring(8, 10) + "日");
    }
    // An empty depart_airport shows only the short city name; otherwise the value is appended
    // after a "T". arrive_airport follows the same rule below.
    if (leaveFlight.get("depart_airport").toString().equals("")) {
      leaveAirport.setText(leaveFlight.get("depart_shortcity").toString());
    } else {
      leaveAirport.setText(leaveFlight.get("depart_shortcity").toString()
          + "T" + leaveFlight.get("depart_airport").toString());
    }
    if (leaveFlight.get("arrive_airport").toString().equals("")) {
      arriveAirport.setText(leaveFlight.get("arrive_shortcity").toString());
    } else {
      arriveAirport.setText(leaveFlight.get("arrive_shortcity").toString()
          + "T" + leaveFlight.get("arrive_airport").toString());
    }
    // Builds a drawable name from the two-character air code. If the first character is neither
    // "3" nor "8", the name is "c" plus the lowercased code, e.g. "AB" gives "cab". Otherwise the
    // digit is kept and the second character is lowercased, e.g. "8X" gives "c8x". getIdentifier
    // returns 0 when no such drawable exists.
    String codePreix = leaveFlight.get("aircode").toString().substring(0,1);
    String codeSuffix = leaveFlight.get("aircode").toString().substring(1,2);
    int companyImages = 0;
    if (!codePreix.equals("3") && !codePreix.equals("8")) {
      if (codeSuffix.equals("5")) {
        String upInitial = codePreix.toLowerCase();
        String initials = "c"+upInitial+codeSuffix;
        companyImages = appContext.getResources().getIdentifier(initials, "drawable", appContext.getPackageName());
      } else {
        companyImages = appContext.getResources().getIdentifier("c"+leaveFlight.get("aircode").toString().toLowerCase(), "drawable", appContext.getPackageName());
      }
    } else {
      String dcode = codeSuffix.toLowerCase();
      String codes = "c" + codePreix + dcode;
      companyImages = appContext.getResources().getIdentifier(codes, "drawable", appContext.getPackageName());
    }
    companyImage.setBackgroundResource(companyImages);
    companyName.setText(leaveFlight.get("airlines_shortname").toString());
    flightModel.setText(leaveFlight.get("equip").toString());
    //航班号
    flightNumberText.setText(leaveFlight.get("aircode").toString() + leaveFlight.get("flightnum").toString());
    //显示乘机城市
    leaveCityName.setText(com.fenvatec.cl.util.PrefsReader.getStringPref(activity, "ticketbook", "leavecity"));
    if(tripCount == 2){
      
      arriveCityName.setText(com.fenvatec.cl.util.PrefsReader.getStringPref(activity, "ticketbook", "zhongzhuancity"));
    }else{
      arriveCityName.setText(com.fenvatec.cl.util.PrefsReader.getStringPref(activity, "ticketbook", "arrivedcity"));
    }
    //舱位
    Map info = (Map) ((List) leaveFlight.get("seat")).get(Integer.parseInt(orderParams.get("flightinformationposition").toString()));
    if (info.get("status").toString().equals("A")) {
      leaveStatus = -1;
    } else {
      leaveStatus = Integer.parseInt(info.get("status").toString());
    }
    // Copies the seat's sale code and name, plus fcode and isChild when present, into orderParams
    // under leave_-prefixed keys.
    orderParams.put("leave_sale_code", info.get("sale_code").toString());
    orderParams.put("leave_sale_name", info.get("sale_name").toString());
    String fcode = "";
    if (info.get("fcode") != null) {
      fcode = info.get("fcode").toString();
      orderParams.put("leave_fcode", fcode);
    }
    if (info.get("isChild") != null) {
      String isChild = info.get("isChild").toString();
      orderParams.put("leave_isChild", isChild);
    }

    // Shows the seat's pfprice; this is replaced by minPrice when ifUpdatePrice is true.
    ticketPrice.setText("￥" + info.get("pfprice").toString());
    String airCode = leaveFlight.get("aircode").toString().trim();
    String cabinCode = info.get("code").toString().trim();
    //discount字段可能不存在
    if (info.get("discount") != null) {
      if (Double.parseDouble(info.get("discount").toString()) >= 10) {
        if (airCode.equals("CZ") && cabinCode.equals("W")) {
          cabinType.setText("高端经济舱");
        } else {
          cabinType.setText(info.get("class_name").toString());
        }
      } else {
        cabinType.setText("经济舱");
      }
    }
    //判断飞机购买险种开始
    String departCity = leaveFlight.get("departcity").toString().trim();
    String arriveCity = leaveFlight.get("arrivecity").toString().trim();
    // Two lookup keys are matched against the list: air code plus depart and arrive city codes,
    // e.g. "PN" + "CGO" + "JZH" = "PNCGOJZH", and air code plus cabin code, e.g. "UQ" + "A" =
    // "UQA".
    String mainFlight = airCode + departCity + arriveCity;
    List airLists = new ArrayList();
    airLists.add("PNCGOJZH");
    airLists.add("PNJZHCGO");
    airLists.add("8LCGOLJG");
    airLists.add("8LLJGCGO");
    airLists.add("PNHAKCGO");
    String subFlight = airCode + cabinCode;
    airLists.add("8LZ");
    airLists.add("8LZ1");
    airLists.add("8LZ2");
    airLists.add("8LZ3");
    airLists.add("8LZ4");
    airLists.add("8LA");
    airLists.add("PNJ");
    airLists.add("PNV");
    airLists.add("PNS");
    airLists.add("UQU");
    airLists.add("UQA");
    airLists.add("UQE");
    airLists.add("UQW");
    airLists.add("UQZ");
    airLists.add("UQT");
    airLists.add("UQI");
    airLists.add("JDC");
    // This leg writes "yes" or "no". bindBackFlight can only switch the flag to "yes", so the
    // package row shows if either leg matches.
    if (airLists.contains(mainFlight) || airLists.contains(subFlight)) {
      insurancePackageLayout.setVisibility(View.VISIBLE);
      orderParams.put("isInsurancePackage", "yes");
    } else {
      orderParams.put("isInsurancePackage", "no");
      insurancePackageLayout.setVisibility(View.GONE);
    }
    //判断飞机购买险种结束
    
    dismessType.setText(info.get("disMess").toString());
    yqPrice.setText("￥" + leaveFlight.get("yq").toString());
    taxPrice.setText("￥" + leaveFlight.get("tax").toString());
    String adultPrice = info.get("price_adult").toString();
    String childPrice = info.get("price_child").toString();
    String babyPrice = info.get("price_baby").toString();
    int adult_price = Integer.parseInt(adultPrice);
    int child_price = Integer.parseInt(childPrice);
    int baby_price = Integer.parseInt(babyPrice);
    // Without the override, the child ticket text is price_child minus yq_child, e.g. 450 - 50
    // gives "￥400". The baby text is price_baby as is.
    childTicketPrice.setText("￥" + String.valueOf(child_price - Integer.parseInt(leaveFlight.get("yq_child").toString())));
    childYqPrice.setText("￥" + leaveFlight.get("yq_child").toString());
    babyTicketPrice.setText("￥" + info.get("price_baby").toString());
    Integer.parseInt(leaveFlight.get("tpm").toString());
    // orderParams must hold a Boolean under "ifUpdatePrice"; a missing key makes the unboxing
    // throw NullPointerException.
    if ((Boolean) orderParams.get("ifUpdatePrice")) {
      int minPrice = Integer.parseInt(orderParams.get("minpriceStr").toString());
      int cabinprice = 0;
      // fcode "F", "C" or "Y" selects leaveFlight's cabinPrice4F, cabinPrice4C or cabinPrice4Y,
      // with ".0" stripped so "1280.0" parses as 1280. An empty or other fcode falls back to
      // minPrice.
      if ((fcode == "F") || fcode.equals("F")) {
        cabinprice = Integer.parseInt(leaveFlight.get("cabinPrice4F").toString().replace(".0", ""));
      } else if ((fcode == "C") || fcode.equals("C")) {
        cabinprice = Integer.parseInt(leaveFlight.get("cabinPrice4C").toString().replace(".0", ""));
      } else if ((fcode == "Y") || fcode.equals("Y")) {
        cabinprice = Integer.parseInt(leaveFlight.get("cabinPrice4Y").toString().replace(".0", ""));
      } else {
        cabinprice = minPrice;
      }
      int yq = Integer.parseInt(leaveFlight.get("yq").toString());
      int tax = Integer.parseInt(leaveFlight.get("tax").toString());
      ticketPrice.setText("￥" + minPrice);
      // The child base is half the cabin price rounded up to the next ten: 1235 / 2 = 617 becomes
      // 620, while 1280 / 2 = 640 stays. The baby base is a tenth rounded half-up to ten: 123
      // becomes 120 and 128 becomes 130.
      int childtax = cabinprice / 2;
      int babytax = cabinprice / 10;
      int new_childtax = 0;
      int new_babytax = 0;
      if (childtax % 10 != 0) {
        new_childtax = childtax / 10 * 10 + 10;
      } else {
        new_childtax = childtax;
      }
      if (babytax % 10 >= 5) {
        new_babytax = babytax / 10 * 10 + 10;
      } else {
        new_babytax = babytax - babytax % 10;
      }
      baby_price = new_babytax;
      int childYq = Integer.parseInt(leaveFlight.get("yq_child").toString());
      // With the override, adult = minPrice + yq + tax, child = rounded child base + yq_child, and
      // baby = rounded baby base with no fee added. Example: 1000 + 50 + 50 gives an adult price
      // of 1100.
      adult_price = minPrice + yq + tax;
      child_price = new_childtax+childYq;
      childTicketPrice.setText("￥" + String.valueOf(child_price));
      childYqPrice.setText("￥" + childYq);
      babyTicketPrice.setText("￥" + String.valueOf(baby_price));
    }
    //售价总额开始
    adultTotal = adult_price + adultTotal;
    childTotal = child_price + childTotal;
    babyTotal = babyTotal + baby_price;
    //售价总额结束
    //判断联系人以及手机号码是否为空
    if ((orderParams.get("contactPhoneName") != null) && (orderParams.get("contactPhoneNumber") != null)) {
      contactPhoneText.setText(orderParams.get("contactPhoneNumber").toString());
      contactNameText.setText(orderParams.get("contactPhoneName").toString());
      addContactButton.setVisibility(View.GONE);
      contactArrow.setVisibility(View.VISIBLE);
      contactLayout.setOnClickListener(clickListener);
    } else {
      addContactButton.setVisibility(View.VISIBLE);
      contactArrow.setVisibility(View.GONE);
      addContactButton.setOnClickListener(clickListener);
    }
    // 判断是否是往返或中转机票
    if (tripCount == 1 || tripCount == 2) {
      backInfoLayout = (LinearLayout) rootView.findViewById(R.id.back_information);
      backInfoLayout.setVisibility(View.VISIBLE);
      backItemView = inflater.inflate(R.layout.ticket_book_flight_ticket_order_item, null);
      backInfoLayout.addView(backItemView);
      backCompanyImage = (ImageView) backItemView.findViewById(R.id.backticket_order_companyImage);
      backFlightNumberText = (TextView) backItemView.findViewById(R.id.backticket_order_flightNumber);
      backCompanyName = (TextView) backItemView.findViewById(R.id.backticket_order_companyName);
      backChangeLayout = (RelativeLayout) backItemView.findViewById(R.id.back_ticket_order_back_change);
      backFlightModel = (TextView) backItemView.findViewById(R.id.backticket_order_flightModel);
      //回程儿童价格信息
      backChildPriceLayout  = (LinearLayout) rootView.findViewById(R.id.back_child_price_ll);
      backChildTicketPrice = (TextView) rootView.findViewById(R.id.back_child_ticket_price);
      backChildTicketPriceAlt = (TextView) rootView.findViewById(R.id.back_child_ticket_price);
      backChildYqPrice = (TextView) rootView.findViewById(R.id.back_child_yq_price);
      //回程婴儿价格信息
      backBabyPriceLayout = (LinearLayout) rootView.findViewById(R.id.back_baby_price_ll);
      backBabyTicketPrice = (TextView) rootView.findViewById(R.id.back_baby_ticket_price);
      backBabyTaxPrice = (TextView) rootView.findViewById(R.id.back_baby_tax_price);
      backBabyYqPrice = (TextView) rootView.findViewById(R.id.back_baby_yq_price);
      backTicketPrice = (TextView) backItemView.findViewById(R.id.back_ticket_price);
      backCabinType = (TextView) backItemView.findViewById(R.id.back_cangwei_type);
      backDismessType = (TextView) backItemView.findViewById(R.id.back_dismess_type);
      backYqPrice = (TextView) backItemView.findViewById(R.id.back_yq_price);
      backTaxPrice = (TextView) backItemView.findViewById(R.id.back_tax_price);
      backLeaveCityName = (TextView) backItemView.findViewById(R.id.backticket_order_leavecityname);
      backArriveCityName = (TextView) backItemView.findViewById(R.id.backticket_order_arrivedcityname);
      backLeaveDate = (TextView) backItemView.findViewById(R.id.backticket_order_leavedatemonth);
      backLeaveTime = (TextView) backItemView.findViewById(R.id.backticket_order_leavetime);
      backLeaveAirport = (TextView) backItemView.findViewById(R.id.backticket_order_leaveaircompanyname);
      backArriveDate = (TextView) backItemView.findViewById(R.id.backticket_order_arriveddatemonth);
      backArriveTime = (TextView) backItemView.findViewById(R.id.backticket_order_arrivedtime);
      backArriveAirport = (TextView) backItemView.findViewById(R.id.backticket_order_arrivedaircompanyname);
      //背程航班信息
      bindBackFlight(tripCount);     
    }
    // Must follow both legs so the totals include them, and must precede the read of totalPrice
    // below.
    updateTotalPrice();
    new StringBuilder(String.valueOf(System.currentTimeMillis())).toString();
    String userId = AppConfig.getUserId();
    String total = String.valueOf(totalPrice);
    // This is the same seat entry as at the outbound seat lookup; its pfprice and code go into the
    // coupon query.
    Map seatInfo = (Map) ((List) leaveFlight.get("seat")).get(Integer.parseInt(orderParams.get("flightinformationposition").toString()));
    String pfprice = seatInfo.get("pfprice").toString();
    String seatCode = seatInfo.get("code").toString();
    String flightNum = leaveFlight.get("flightnum").toString();
    String aircode = leaveFlight.get("aircode").toString();
    // 查询可用优惠券的请求
    String couponXml = "xml=<?xml version=\"1.0\" encoding=\"UTF-8\"?><trans version=\"1.0\"><req_type>couticket_req</req_type><plat_id>1000</plat_id><req_seq>000000001</req_seq><couticket_req><userid>"
        + xmlText(userId) + "</userid><flightnum>" + xmlText(flightNum) + "</flightnum><airline>"
        + xmlText(leaveFlight.get("departcity").toString().trim()) + xmlText(leaveFlight.get("arrivecity").toString().trim())
        + "</airline><aircode>" + xmlText(aircode)
        + "</aircode><price>" + xmlText(pfprice) + "</price><total>" + xmlText(total) + "</total><seatcode>" + xmlText(seatCode)
        + "</seatcode></couticket_req></trans>";
    Log.i("优惠券查询", couponXml);
    // The request is started with execute and createView returns straight after. The result is
    // handled by CouponVisibilityCallback, which receives this view.
    new ParamRequestTask(activity, false, "", new CouponVisibilityCallback(this))
        .execute(new Map[]{ParamMapBuilder.buildParamMap("http://www.service.example/sbnservice/a/proReq.action", couponXml)});
    return rootView;
  }

  /**
   * Escapes characters such as &, <, > and quotes with TextUtils.htmlEncode. A null input returns
   * null, which string concatenation writes as "null".
   */
  private static String xmlText(String value) {
    return value == null ? null : TextUtils.htmlEncode(value);
  }

  /**
   * 绑定乘机人信息到Item上
   * 
   * @param itemView
   * @param p
   */
final void bindPassenger(View itemView, int p) {
	//选择乘机人按钮
    passengerInfoLayout = (LinearLayout) itemView.findViewById(R.id.board_info);
    passengerNameText = (TextView) itemView.findViewById(R.id.ticket_order_ucenterinformation);
    passengerNumberText = (TextView) itemView.findViewById(R.id.ticket_order_ucenternumber);
    boardTypeText = (TextView) itemView.findViewById(R.id.ticket_order_boardType);
    removePassengerLayout = (LinearLayout) itemView.findViewById(R.id.lay_cut_peoplenumber);
    removePassengerButton = (ImageButton) itemView.findViewById(R.id.cut_peoplenumber);
    insuranceNumberText = (TextView) itemView.findViewById(R.id.insuranceNumber);
    insuranceMoneyText = (TextView) itemView.findViewById(R.id.insuranceMoney);
    // With records present, the row shows record p. With an empty list, a placeholder record is
    // appended instead; in that case p is expected to be 0.
    if (passengers.size() != 0) {
      String passengerInfo = (String) passengers.get(p);
      String[] pInfoArray = passengerInfo.split(",");
      //乘机人
      String passengerName = pInfoArray[0];
      String passengerNumber = pInfoArray[2];
      String ageType = pInfoArray[3];
      String insuranceNumber = pInfoArray[4];
      // This local copy shadows the tripCount field and is reparsed from "flightnumber", so it is
      // correct even before createView sets the field.
      int tripCount = Integer.parseInt(orderParams.get("flightnumber").toString());
      // Reads whatever isInsurancePackage value orderParams holds at this call. Within createView,
      // passenger rows are bound before the flight section sets this key.
      String isInsurancePackage = (String) orderParams.get("isInsurancePackage");
      boolean isInsurance = false;
      // Insurance is required only for adults and children. For a single leg, the package flag
      // decides. For two legs, matching air codes require it only for "PN" or "8L"; differing air
      // codes fall back to the package flag.
      if (ageType.equals("1") || ageType.equals("2")) {
        if (tripCount == 0) {
          if (isInsurancePackage.equals("yes")) {
            isInsurance = true;
          }
        } else if (tripCount == 1 || tripCount == 2) {
          // backFlight is read only in this branch, so it may be absent when tripCount is 0.
          String leaveAriv = leaveFlight.get("aircode").toString().trim();
          String backAriv = backFlight.get("aircode").toString().trim();
          if (leaveAriv.equals(backAriv)) {
            if (leaveAriv.equals("PN") || leaveAriv.equals("8L")) {
              isInsurance = true;
            }
          } else {
            if (isInsurancePackage.equals("yes")) {
              isInsurance = true;
            }
          }
        }
      }
      //需要保险套餐时保险份数至少为1
      if (isInsurance == true && Integer.parseInt(insuranceNumber) == 0) {
        insuranceNumber = "1";
      }
      Integer.parseInt(insuranceNumber);
      passengerNameText.setText(passengerName);
      passengerNumberText.setText(passengerNumber);
        // The fixed unit amount matches the 20 per unit that updateTotalPrice charges.
        insuranceMoneyText.setText("￥20");
        insuranceNumberText.setText(insuranceNumber);
      if (ageType.equals("1")) {
        boardTypeText.setText("成人");
      } else if (ageType.equals("2")) {
        boardTypeText.setText("儿童");
      } else if (ageType.equals("3")) {
        // Type "3" records need a sixth field; it replaces the ID number in the number text.
        String babyNumber = pInfoArray[5];
        boardTypeText.setText("婴儿");
        passengerNumberText.setText(babyNumber);
      }
    } else {
      // Logged-in placeholder: user name and card ID, or a prompt when no ID is stored. The result
      // is an adult record with no insurance, e.g. name "X" and ID "Y" give "X,,Y,1,0".
      if (AppConfig.isLoggedIn()) {
        passengerNameText.setText(AppConfig.getUserName());
        if ((AppConfig.getCardId()) != null && !AppConfig.getCardId().equals("")) {
          passengerNumberText.setText(AppConfig.getCardId());
        } else {
          passengerNumberText.setText("请输入证件号码");
        }
          insuranceNumberText.setText("0");
        String userName = passengerNameText.getText().toString();
        String passNumber = passengerNumberText.getText().toString();
        String ageType = "1";
        String insuranceNumber = "0";
        StringBuilder passengerRecord = new StringBuilder(userName);
		passengerRecord.append(",,");
		passengerRecord.append(passNumber);
		passengerRecord.append(',');
		passengerRecord.append(ageType);
		passengerRecord.append(',');
		passengerRecord.append(insuranceNumber);
       
        
        passengers.add(passengerRecord.toString());
      } else {
        // Anonymous placeholder: the prompt text, empty fields 1 and 2, age type "1" and insurance
        // "0". This splits into the five fields updateTotalPrice needs.
        passengerNameText.setText("请填写乘机人信息");
        passengerNumberText.setText("");
        insuranceNumberText.setText("0");        
        String userName = "请填写乘机人信息";
        String ageType = "1";
        String insuranceNumber = "0";
        StringBuilder passengerRecord = new StringBuilder(userName);
		passengerRecord.append(",,,");
		passengerRecord.append(ageType);
		passengerRecord.append(',');
		passengerRecord.append(insuranceNumber);
      
         
         passengers.add(passengerRecord.toString());
         
      }
    }
    // Both listeners capture the row index p at bind time, together with this view.
    passengerInfoLayout.setOnClickListener(new TicketOrderClickListener(this, p));
    RemovePassengerClickListener removePassengerClickListener = 
    	new RemovePassengerClickListener(this, p);
    removePassengerButton.setOnClickListener(removePassengerClickListener);
    removePassengerLayout.setOnClickListener(removePassengerClickListener);
  }

  /**
   * 绑定回程航班信息
   * @param flag
   */
private void bindBackFlight(int flag) {
    //专为返程获得出发时间和到达日期
     String t_arrive_time = null;
    // Mirrors the outbound steps for backFlight: times, next-day date, airports, logo, cities,
    // seat, cabin label, insurance flag, prices and totals. It requires the back views bound in
    // createView and "backflightinformationposition" in orderParams.
    String backt_depart_time = backFlight.get("depart").toString().substring(0, 2);
    String backt_depart_time_tmp = backFlight.get("depart").toString().substring(2, 4);
    String backt_depart_time_last = backt_depart_time + ":" + backt_depart_time_tmp;
    String arrive_time_back = backFlight.get("arrive").toString().substring(0, 2);
    String arrive_time_back_tmp = backFlight.get("arrive").toString().substring(2, 4);
    t_arrive_time = arrive_time_back + ":" + arrive_time_back_tmp;
    backLeaveTime.setText(backt_depart_time_last);
    backArriveTime.setText(t_arrive_time);  
    String back_date_day = backFlight.get("date").toString();
    String t_back_date_day = back_date_day.substring(5, 7) + "月" + back_date_day.substring(8, 10) + "日";
    backLeaveDate.setText(t_back_date_day);
    // The next-day date rules match the outbound leg: day 5 becomes "06", day 9 becomes "10", and
    // a month's last day rolls to "01" of the next month, with December wrapping to "01".
    if (com.fenvatec.cl.util.DateUtil.isLessThan(backFlight.get("depart").toString(), backFlight.get("arrive").toString())) {
      int nextDay = Integer.parseInt(back_date_day.substring(8, 10));
      int fightNextDay = com.fenvatec.cl.util.DateUtil.getDaysInMonth(back_date_day.substring(0, 4), back_date_day.substring(5, 7)) - nextDay;
      if (fightNextDay > 0) {
        String day = null;
        if (Integer.parseInt(back_date_day.substring(8, 10)) >= 9) {
          int arriveDay = Integer.parseInt(back_date_day.substring(8, 10)) + 1;
          day = String.valueOf(arriveDay);
        } else {
          int arriveDay = Integer.parseInt(back_date_day.substring(8, 10)) + 1;
          day = "0" + String.valueOf(arriveDay);
        }
        backArriveDate.setText(back_date_day.substring(5, 7) + "月" + day + "日");
      } else {
        String mount = null;
        if (Integer.parseInt(back_date_day.substring(5, 7)) >= 9 && Integer.parseInt(back_date_day.substring(5, 7)) < 12) {
          int arriveMonth = Integer.parseInt(back_date_day.substring(5, 7)) + 1;
          mount = String.valueOf(arriveMonth);
        } else if (Integer.parseInt(back_date_day.substring(5, 7)) == 12) {
          mount = "01";
        } else {
          int arriveMonth = Integer.parseInt(back_date_day.substring(5, 7)) + 1;
          mount = "0" + String.valueOf(arriveMonth);
        }
        backArriveDate.setText(mount + "月" + "01" + "日");
      }
    } else {
      backArriveDate.setText(back_date_day
              .substring(5, 7) + "月" + back_date_day.substring(8, 10) + "日");
    }

    if (backFlight.get("depart_airport").toString().equals("")) {
      backLeaveAirport.setText(backFlight.get("depart_shortcity").toString());
    } else {
      backLeaveAirport.setText(backFlight.get("depart_shortcity").toString() + "T" + backFlight.get("depart_airport").toString());
    }
    if (backFlight.get("arrive_airport").toString().equals("")) {
      backArriveAirport.setText(backFlight.get("arrive_shortcity").toString());
    } else {
      backArriveAirport.setText(backFlight.get("arrive_shortcity").toString() + "T" + backFlight.get("arrive_airport").toString());
    }
    // Builds the drawable name with the same rule as the outbound logo; e.g. air code "AB" gives
    // "cab".
    String codePreix = backFlight.get("aircode").toString().substring(0, 1);
    String codeSuffix = backFlight.get("aircode").toString().substring(1, 2);
    int companyImages = 0;
    if (!codePreix.equals("3") && !codePreix.equals("8")) {
      if (codeSuffix.equals("5")) {
        String upInitial = codePreix.toLowerCase();
        String initials = "c" + upInitial + codeSuffix;
        companyImages = appContext.getResources().getIdentifier(initials, "drawable", appContext.getPackageName());
      } else {
        companyImages = appContext.getResources().getIdentifier("c" + backFlight.get("aircode").toString().toLowerCase(), "drawable", appContext.getPackageName());
      }
    } else {
      String dcode = codeSuffix.toLowerCase();
      String codes = "c" + codePreix + dcode;
      companyImages = appContext.getResources().getIdentifier(codes, "drawable", appContext.getPackageName());
    }
    backCompanyImage.setBackgroundResource(companyImages);
    backCompanyName.setText(backFlight.get("airlines_shortname").toString());
    backFlightModel.setText(backFlight.get("equip").toString());
    //返程航班号
    backFlightNumberText.setText(backFlight.get("aircode").toString() + backFlight.get("flightnum").toString());
    // Flag 1 runs from the arrival city back to the departure city. Flag 2 runs from the
    // "zhongzhuancity" city to the arrival city.
    if (flag == 1) {
      backLeaveCityName.setText(com.fenvatec.cl.util.PrefsReader.getStringPref(activity, "ticketbook", "arrivedcity"));
      backArriveCityName.setText(com.fenvatec.cl.util.PrefsReader.getStringPref(activity, "ticketbook", "leavecity"));
    } else if(flag == 2) {
      backLeaveCityName.setText(com.fenvatec.cl.util.PrefsReader.getStringPref(activity, "ticketbook", "zhongzhuancity"));
      backArriveCityName.setText(com.fenvatec.cl.util.PrefsReader.getStringPref(activity, "ticketbook", "arrivedcity"));
    }
    // The back seat comes from backFlight's "seat" list at "backflightinformationposition"; its
    // status sets backStatus with the same "A" → -1 rule as the outbound seat.
    Map info = (Map) ((List) backFlight.get("seat")).get(Integer.parseInt(orderParams.get("backflightinformationposition").toString()));
    backTicketPrice.setText("￥" + info.get("pfprice").toString());

    String airCode = backFlight.get("aircode").toString().trim();
    String cabinCode = info.get("code").toString().trim();
    if (info.get("status").toString().equals("A")) {
      backStatus = -1;
    } else {
      backStatus = Integer.parseInt(info.get("status").toString());
    }
    if (info.get("discount") != null) {
      if (Double.parseDouble(info.get("discount").toString()) >= 10) {
        if (airCode.equals("CZ") && cabinCode.equals("W")) {
          backCabinType.setText("高端经济舱");
        } else {
          backCabinType.setText(info.get("class_name").toString());
        }
      } else {
        backCabinType.setText("经济舱");
      }
    }
    String departCity = backFlight.get("departcity").toString().trim();
    String arriveCity = backFlight.get("arrivecity").toString().trim();
    String mainFlight = airCode + departCity + arriveCity;
    List airLists = new ArrayList();
    airLists.add("PNCGOJZH");
    airLists.add("PNJZHCGO");
    airLists.add("8LCGOLJG");
    airLists.add("8LLJGCGO");
    airLists.add("PNHAKCGO");
    String subFlight = airCode + cabinCode;
    airLists.add("8LZ");
    airLists.add("8LZ1");
    airLists.add("8LZ2");
    airLists.add("8LZ3");
    airLists.add("8LZ4");
    airLists.add("8LA");
    airLists.add("PNJ");
    airLists.add("PNV");
    airLists.add("PNS");
    airLists.add("PNS");
    airLists.add("UQU");
    airLists.add("UQA");
    airLists.add("UQE");
    airLists.add("UQW");
    airLists.add("UQZ");
    airLists.add("UQT");
    airLists.add("UQI");
    airLists.add("JDC");
    // Only sets "yes", never "no", so a match on the outbound leg is kept even when this leg does
    // not match.
    if (airLists.contains(mainFlight) || airLists.contains(subFlight)) {
      insurancePackageLayout.setVisibility(View.VISIBLE);
      orderParams.put("isInsurancePackage", "yes");
    }
    backDismessType.setText(info.get("disMess").toString());
    String fcode = "";
    if (info.get("fcode") != null) {
      fcode = info.get("fcode").toString();
      orderParams.put("back_fcode", fcode);
    }
    if (info.get("isChild") != null) {
      String isChild = info.get("isChild").toString();
      orderParams.put("back_isChild", isChild);
    }

    backYqPrice.setText("￥" + backFlight.get("yq").toString());
    backTaxPrice.setText("￥" + backFlight.get("tax").toString());
    String adultPrice = info.get("price_adult").toString();
    String childPrice = info.get("price_child").toString();
    String babyPrice = info.get("price_baby").toString();
    int adult_price = Integer.parseInt(adultPrice);
    int child_price = Integer.parseInt(childPrice);
    int baby_price = Integer.parseInt(babyPrice);
    backChildTicketPrice.setText("￥" + String.valueOf(child_price - Integer.parseInt(backFlight.get("yq_child").toString())));
    backChildYqPrice.setText("￥" + backFlight.get("yq_child").toString());
    backBabyTicketPrice.setText("￥" + info.get("price_baby").toString());
    Integer.parseInt(backFlight.get("tpm").toString());
    // Uses "ifUpdateBackPrice" and "minbackpriceStr" with the same rounding as the outbound leg.
    // For example, cabin price 1235 gives child 620 plus yq_child, and baby 120.
    if ((Boolean) orderParams.get("ifUpdateBackPrice")) {
      int minPrice = Integer.parseInt(orderParams.get("minbackpriceStr").toString());
      int cabinprice = 0;
      if ((fcode == "F") || fcode.equals("F")) {
        cabinprice = Integer.parseInt(backFlight.get("cabinPrice4F").toString().replace(".0", ""));
      } else if ((fcode == "C") || fcode.equals("C")) {
        cabinprice = Integer.parseInt(backFlight.get("cabinPrice4C").toString().replace(".0", ""));
      } else if ((fcode == "Y") || fcode.equals("Y")) {
        cabinprice = Integer.parseInt(backFlight.get("cabinPrice4Y").toString().replace(".0", ""));
      } else {
        cabinprice = minPrice;
      }
      int yq = Integer.parseInt(backFlight.get("yq").toString());
      int tax = Integer.parseInt(backFlight.get("tax").toString());
      backTicketPrice.setText("￥" + minPrice);
      int childtax = cabinprice / 2;
      int babytax = cabinprice / 10;
      int new_childtax = 0;
      int new_babytax = 0;
      if (childtax % 10 != 0) {
        new_childtax = childtax / 10 * 10 + 10;
      } else {
        new_childtax = childtax;
      }
      if (babytax % 10 >= 5) {
        new_babytax = babytax / 10 * 10 + 10;
      } else {
        new_babytax = babytax - babytax % 10;
      }
      baby_price = new_babytax;
      int childYq = Integer.parseInt(backFlight.get("yq_child").toString());
      adult_price = minPrice + yq + tax;
      child_price =  new_childtax+childYq;
      backChildTicketPrice.setText("￥" + String.valueOf(child_price));
      backChildYqPrice.setText("￥" + childYq);
      backBabyTicketPrice.setText("￥" + String.valueOf(baby_price));
    }
        //售价总额开始
    adultTotal = adult_price + adultTotal;
    childTotal = child_price + childTotal;
    babyTotal = babyTotal + baby_price;
    //售价总额结束
    orderParams.put("back_sale_code", info.get("sale_code").toString());
    orderParams.put("back_sale_name", info.get("sale_name").toString()); 
    // The details listener receives this back seat's map directly rather than an index.
    backChangeLayout.setOnClickListener(new ShowDetailClickListener(this,info));
  }
}
