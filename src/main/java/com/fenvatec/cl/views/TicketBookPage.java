/*
 * Builds the flight-ticket search form and starts the search from it. The constructor sets up a
 * Baidu LocationClient and makes sure the application-wide BMapManager exists. buildView inflates
 * the form and its two trip layouts (single or round trip, and multi-leg), fills cities and dates
 * from preferences read through PrefsReader or from bookParams, and wires every control to one
 * ButtonClickListener. submitQuery checks the dates, records the route, fills the default filters
 * and shows a FlightListView through DialogStack. buildView must run before submitQuery, because
 * submitQuery reads the text views and dates that buildView sets.
 */
package com.fenvatec.cl.views;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.MapEventListener;
import com.fenvatec.client.MyApplication;
import com.fenvatec.client.R;
import com.fenvatec.cl.db.AirlineHistory;
import com.fenvatec.cl.checkout.LoginView;
import com.fenvatec.cl.util.CalendarFormat;
import com.fenvatec.cl.util.DialogStack;
import com.fenvatec.cl.util.IdCardValidator;
import com.fenvatec.cl.util.DialogHelper;
import com.fenvatec.cl.util.PrefsReader;
import com.fenvatec.cl.util.PrefsWriter;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

/**
 * 机票预订页：选择机票预订方式，选择具体的预订信息。
 */
public final class TicketBookPage {

	LoginView ticketInfo;

	/**
	 * Root of the form; buildView returns it, and submitQuery pushes it onto DialogStack beneath
	 * the result view.
	 */
	View ticketBookView;
	/**
	 * Only one trip layout sits in wayContainer at a time: buildView adds flyWayView and swaps in
	 * lcWayView when tictype is "3".
	 */
	View flyWayView;
	View lcWayView;
	TextView singleWayTab;
	TextView roundWayTab;
	TextView lcWayTab;
	RelativeLayout wayContainer;

	// 百度定位
	LocationClient locationClient;
	LocationClientOption locationOption;
	LocationData locationData = null;

	/**
	 * Created at field initialisation, which runs before the constructor body, so the constructor
	 * registers a non-null listener that holds this page.
	 */
	public LocationListener locationListener = new LocationListener(this);
	boolean locateOnStart = true;
	boolean locationPending = false;
	/**
	 * Coordinates in degrees; startReverseGeocode scales them to integer microdegrees.
	 */
	double latitude = 0.0;
	double longitude = 0.0;

	private String cachedLeaveCity = "";
	private String cachedArriveCity = "";

	// 查询参数
	Map bookParams;
	InfoShowActivity activity;

	MyApplication app = null;

	// 百度类变量
	MKSearch geoSearch = null;
	String address = "";

	CityListView flightQuery = null;
	CalendarView transferQuery = null;
	FlightListView resultView = null;
	View resultContent = null;

	Handler handler;
	DialogStack pageCache;

	TextView leaveCityText;
	TextView arrivedCityText;

	/**
	 * Return-date row; it is visible only when tictype is "2".
	 */
	RelativeLayout backDateLayout;

	private ImageView historyButton;

	private ImageView reverseButton;

	private Button queryButton;

	private LinearLayout changeCityLayout;

	private ImageView leaveCityButton;
	private ImageView arrivedCityButton;
	private ImageView leaveDateButton;
	private ImageView comeDateButton;
	TextView leaveDateText;
	TextView comeDateText;
	private TextView returnTimeText;

	private ImageView lcLeaveCityButton;
	TextView lcLeaveCityText;
	private ImageView transferCityButton;
	TextView transferCityText;
	private ImageView lcArrivedCityButton;
	TextView lcArrivedCityText;
	private ImageView firstDateButton;
	TextView firstDateText;
	private ImageView secondDateButton;
	TextView secondDateText;

	/**
	 * Display-format dates set in buildView; submitQuery compares them with isDateOnOrAfter.
	 */
	String leaveDate;
	String backDate;
	/**
	 * 比较两个日期（yyyy?MM?dd 格式）
	 * @return 第二个日期不早于第一个日期时返回 true
	 * */
	static boolean isDateOnOrAfter(String startDate, String endDate) {
		// 提取年、月、日
		String y1 = startDate.substring(0, 4);
		// Characters at indexes 4 and 7 are separators and are skipped. Each string must be at
		// least 10 characters long with digits at the other positions, otherwise substring or
		// parseInt throws.
		String m1 = startDate.substring(5, 7);
		String d1 = startDate.substring(8, 10);

		// Joining the digits gives year*10000 + month*100 + day, so integer order matches calendar
		// order. Two equal dates give a difference of 0 and return true.
		int date1 = Integer.parseInt(y1 + m1 + d1);

		// 提取年、月、日
		String y2 = endDate.substring(0, 4);
		String m2 = endDate.substring(5, 7);
		String d2 = endDate.substring(8, 10);
		int date2 = Integer.parseInt(y2 + m2 + d2);

		return date2 - date1 >= 0;
	}

	public TicketBookPage(InfoShowActivity act, Map bookParams) {
		activity = act;

		// The listener receives fixes once the client is started by startLocating.
		this.locationClient = new LocationClient(activity);
		this.locationData = new LocationData();
		this.locationClient.registerLocationListener(locationListener);

		this.locationOption = new LocationClientOption();
		// GPS on, Baidu bd09ll latitude/longitude coordinates, and a 5000 ms interval between
		// location requests.
		this.locationOption.setOpenGps(true);
		this.locationOption.setCoorType("bd09ll");
		this.locationOption.setScanSpan(5000);
		this.locationClient.setLocOption(locationOption);

		app = (MyApplication) activity.getApplication();
		// One BMapManager lives on the application and is created only on first use.
		// startReverseGeocode later passes it to MKSearch.init.
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(activity);
			app.mapManager.init(app.mapKey, new MapEventListener());
		}

		// myLooper returns the calling thread's looper, or null if that thread has none. The page
		// should therefore be built on a looper thread such as the UI thread.
		Looper looper = Looper.myLooper();
		handler = new MessageHandler(this, looper);

		this.bookParams = bookParams;

		pageCache = DialogStack.getInstance();
	}

	// 根据定位坐标反查地址
	static void startReverseGeocode(TicketBookPage page) {
		// A new MKSearch is made on each call; its SearchResultListener gets the page to report
		// the result.
		page.geoSearch = new MKSearch();
		page.geoSearch.init(page.app.mapManager, new SearchResultListener(page));
		// GeoPoint takes microdegrees, and the cast truncates. For example, latitude 34.7512345
		// becomes 34751234.
		GeoPoint point = new GeoPoint((int) (page.latitude * 1E06), (int) (page.longitude * 1E06));
		page.geoSearch.reverseGeocode(point);
	}

	// 校验日期，记录历史航线，然后打开航班列表
	static void submitQuery(TicketBookPage page) {
		boolean datesValid;
		// Single trip (tictype "1") has no return date, so the check is skipped. Every other type
		// compares leaveDate with backDate.
		if (!page.bookParams.get("tictype").toString().equals("1")) {
			if (page.bookParams.get("tictype").toString().equals("2")) {
				datesValid = isDateOnOrAfter(page.leaveDate, page.backDate);
			} else {
				datesValid = isDateOnOrAfter(page.leaveDate, page.backDate);
			}
		} else {
			datesValid = true;
		}
		if (datesValid) {
			// The route is added only when no history exists or this city pair with its stored
			// codes is not yet in it. Repeated searches therefore don't duplicate entries.
			if (AirlineHistory.loadHistory(page.activity) == null || AirlineHistory.findRoute(page.activity,
					page.leaveCityText.getText().toString(), page.arrivedCityText.getText().toString(),
					PrefsReader.getStringPref(page.activity, "ticketbook", "leavecitycode"),
					PrefsReader.getStringPref(page.activity, "ticketbook", "arrivedcitycode")) == null) {
				AirlineHistory.addRoute(page.activity, page.leaveCityText.getText().toString(),
						page.arrivedCityText.getText().toString(),
						PrefsReader.getStringPref(page.activity, "ticketbook", "leavecitycode"),
						PrefsReader.getStringPref(page.activity, "ticketbook", "arrivedcitycode"));
			}
			// Each new search resets the airline filter and the sort settings, overwriting any
			// earlier choice in bookParams.
			page.bookParams.put("showaircompanycode", "不限");
			page.bookParams.put("aircompanycode", "不限");
			page.bookParams.put("orderBy", "1");
			page.bookParams.put("orderType", "1");
			// flightnumber is 0, 1 or 2 for tictype "1", "2" or other values; childflightnumber is
			// always 0.
			if (page.bookParams.get("tictype").equals("1")) {
				page.bookParams.put("flightnumber", 0);
				page.bookParams.put("childflightnumber", 0);
			} else if (page.bookParams.get("tictype").equals("2")) {
				page.bookParams.put("flightnumber", 1);
				page.bookParams.put("childflightnumber", 0);
			} else {
				page.bookParams.put("flightnumber", 2);
				page.bookParams.put("childflightnumber", 0);
			}
			// The stack is rebuilt with only the booking form and then the new result view, and
			// the result becomes the visible content.
			DialogStack.clear();
			DialogStack.push(page.ticketBookView);
			page.resultView = new FlightListView(page.activity, page.bookParams, null, null, null, null);
			page.resultContent = page.resultView.createView();
			DialogStack.push(page.resultContent);
			page.activity.updateContentContainer(page.resultContent);
		} else if (page.bookParams.get("tictype").equals("3")) {
			DialogHelper.showToast(page.activity, "第二程日期不能早于第一程日期!");
		} else if (page.bookParams.get("tictype").equals("2")) {
			DialogHelper.showToast(page.activity, "返程日期不能早于出发日期!");
		}
	}

	public final void startLocating() {
		// When GPS is off, the settings screen opens instead and location does not start in this
		// call.
		if (IdCardValidator.isGpsEnabled(activity)) {
			locationClient.start();
		} else {
			IdCardValidator.openGpsSettings(activity);
		}
	}

	public final View buildView() {
		// All three layouts are inflated without a parent; flyWayView and lcWayView get attached
		// to wayContainer later.
		ticketBookView = LayoutInflater.from(activity).inflate(R.layout.ticket_book, null);
		flyWayView = LayoutInflater.from(activity).inflate(R.layout.fly_way_item, null);
		lcWayView = LayoutInflater.from(activity).inflate(R.layout.lc_way_item, null);

		// 界面头部试图控件
		historyButton = (ImageView) ticketBookView.findViewById(R.id.history_airline_imageButton);
		reverseButton = (ImageView) ticketBookView.findViewById(R.id.reverse_ticket_order_btn);
		queryButton = (Button) ticketBookView.findViewById(R.id.query_imageButton);
		singleWayTab = (TextView) ticketBookView.findViewById(R.id.single_way);
		roundWayTab = (TextView) ticketBookView.findViewById(R.id.round_way);
		lcWayTab = (TextView) ticketBookView.findViewById(R.id.lc_way);
		wayContainer = (RelativeLayout) ticketBookView.findViewById(R.id.way_relative);

		// 往返·单程视图
		wayContainer.addView(flyWayView);
		// 行程输入视图
		leaveCityButton = (ImageView) flyWayView.findViewById(R.id.leave_cityButton);
		arrivedCityButton = (ImageView) flyWayView.findViewById(R.id.arrived_cityButton);
		leaveCityText = (TextView) ticketBookView.findViewById(R.id.leave_cityText);
		arrivedCityText = (TextView) ticketBookView.findViewById(R.id.arrived_cityText);
		changeCityLayout = (LinearLayout) flyWayView.findViewById(R.id.change_city);
		leaveDateButton = (ImageView) flyWayView.findViewById(R.id.leave_dateButton);
		comeDateButton = (ImageView) flyWayView.findViewById(R.id.come_dateButton);
		leaveDateText = (TextView) flyWayView.findViewById(R.id.leave_dateText);
		comeDateText = (TextView) flyWayView.findViewById(R.id.come_dateText);
		backDateLayout = (RelativeLayout) flyWayView.findViewById(R.id.come_date_twoButton);
		returnTimeText = (TextView) flyWayView.findViewById(R.id.ticket_book_returntime);
		// Hidden by default; the tictype branch further down shows it for round trips.
		backDateLayout.setVisibility(View.GONE);

		// 联程视图
		// 行程输入视图
		lcLeaveCityButton = (ImageView) lcWayView.findViewById(R.id.lc_leave_cityButton);
		lcLeaveCityText = (TextView) lcWayView.findViewById(R.id.lc_leave_cityText);
		transferCityButton = (ImageView) lcWayView.findViewById(R.id.zhongzhuan_cityButton);
		transferCityText = (TextView) lcWayView.findViewById(R.id.lc_zhongzhuan_cityText);
		lcArrivedCityButton = (ImageView) lcWayView.findViewById(R.id.lc_arrived_cityButton);
		lcArrivedCityText = (TextView) lcWayView.findViewById(R.id.lc_arrived_cityText);
		firstDateButton = (ImageView) lcWayView.findViewById(R.id.first_dateButton);
		firstDateText = (TextView) lcWayView.findViewById(R.id.first_dateText);
		secondDateButton = (ImageView) lcWayView.findViewById(R.id.second_dateButton);
		secondDateText = (TextView) lcWayView.findViewById(R.id.second_dateText);

		// 读取缓存
		String leavecity = PrefsReader.getStringPref(activity, "ticketbook", "leavecity");
		String arrivedcity = PrefsReader.getStringPref(activity, "ticketbook", "arrivedcity");
		String zhongzhuancity = PrefsReader.getStringPref(activity, "ticketbook", "zhongzhuancity");

		// 缓存记录检查
		// 单程为空，使用默认值
		if (leavecity.equals("NULL")) {
			leaveCityText.setText("郑州");
			lcLeaveCityText.setText("郑州");
			// 默认郑州机场
			PrefsWriter.putStringPref(activity, "ticketbook", "leavecitycode", "CGO");
			PrefsWriter.putStringPref(activity, "ticketbook", "leavecity", "郑州");
		} else {
			leaveCityText.setText(leavecity);
			lcLeaveCityText.setText(leavecity);
		}
		if (arrivedcity.equals("NULL")) {
			arrivedCityText.setText("北京");
			lcArrivedCityText.setText("北京");
			// 默认北京
			PrefsWriter.putStringPref(activity, "ticketbook", "arrivedcity", "北京");
			PrefsWriter.putStringPref(activity, "ticketbook", "arrivedcitycode", "PEK");
		} else {
			arrivedCityText.setText(arrivedcity);
			lcArrivedCityText.setText(arrivedcity);
		}
		// 联程使用缓存
		if (bookParams.get("tictype") != null && bookParams.get("tictype").toString().equals("3")) {
			if (zhongzhuancity.equals("NULL")) {
				transferCityText.setText("");
			} else {
				transferCityText.setText(zhongzhuancity);
			}
		}

		// 取参数，首次设置，缓存候用
		// 默认起降日期
		if (bookParams.get("showsearchleavedate") == null) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(new Date());
			// 明天
			calendar.add(Calendar.DAY_OF_YEAR, 1);
			leaveDate = CalendarFormat.formatDisplayDate(calendar);
			String leaveRequestDate = CalendarFormat.formatRequestDate(calendar);
			leaveDateText.setText(leaveDate);
			firstDateText.setText(leaveDate);
			bookParams.put("showsearchleavedate", leaveDate);
			bookParams.put("searchleavedate", leaveRequestDate);
		} else {
			leaveDate = bookParams.get("showsearchleavedate").toString();
			leaveDateText.setText(leaveDate);
			firstDateText.setText(leaveDate);
		}

		if (bookParams.get("showsearchbackdate") == null) {
			Calendar backCalendar = Calendar.getInstance();
			backCalendar.setTime(new Date());
			// 后天
			backCalendar.add(Calendar.DAY_OF_YEAR, 2);
			backDate = CalendarFormat.formatDisplayDate(backCalendar);
			String backRequestDate = CalendarFormat.formatRequestDate(backCalendar);
			comeDateText.setText(backDate);
			secondDateText.setText(backDate);
			bookParams.put("showsearchbackdate", backDate);
			bookParams.put("searchbackdate", backRequestDate);
		} else {
			backDate = bookParams.get("showsearchbackdate").toString();
			comeDateText.setText(backDate);
			secondDateText.setText(backDate);
			// This puts back the value just read, so the map is unchanged.
			bookParams.put("showsearchbackdate", backDate);
		}
		// Filter defaults are set only once; later calls keep whatever the filter screens stored.
		if (bookParams.get("showaircompanycode") == null) {
			// 不限航空公司
			bookParams.put("aircompanycode", "不限");
			bookParams.put("showaircompanycode", "不限");
			// 不限航点
			bookParams.put("aircode", "不限");
			bookParams.put("showaircode", "不限");
		}

		// 界面往返单程模式,默认单程
		if (bookParams.get("tictype") == null || bookParams.get("tictype").toString().equals("1")) {
			// 隐藏归期
			backDateLayout.setVisibility(View.GONE);
			// 设置选项卡样式
			singleWayTab.setBackgroundResource(R.drawable.s_dan_tit_act);
			roundWayTab.setBackgroundResource(R.drawable.s_wf_tit);
			lcWayTab.setBackgroundResource(R.drawable.s_lc_tit);
			singleWayTab.setTextColor(activity.getResources().getColor(R.color.white));
			roundWayTab.setTextColor(activity.getResources().getColor(R.color.press_color));
			lcWayTab.setTextColor(activity.getResources().getColor(R.color.press_color));
			// 重置参数
			if (bookParams.get("tictype") == null)
				bookParams.put("tictype", "1");
		} else if (bookParams.get("tictype").toString().equals("2")) {
			// 显示日期选择
			backDateLayout.setVisibility(View.VISIBLE);
			// 设置选项卡样式
			singleWayTab.setBackgroundResource(R.drawable.s_dan_tit);
			roundWayTab.setBackgroundResource(R.drawable.s_wf_tit_act);
			lcWayTab.setBackgroundResource(R.drawable.s_lc_tit);
			singleWayTab.setTextColor(activity.getResources().getColor(R.color.press_color));
			roundWayTab.setTextColor(activity.getResources().getColor(R.color.white));
			lcWayTab.setTextColor(activity.getResources().getColor(R.color.press_color));
		} else if (bookParams.get("tictype").toString().equals("3")) {
			wayContainer.removeAllViews();
			wayContainer.addView(lcWayView);
			// 设置选项卡样式
			singleWayTab.setBackgroundResource(R.drawable.s_dan_tit);
			roundWayTab.setBackgroundResource(R.drawable.s_wf_tit);
			lcWayTab.setBackgroundResource(R.drawable.s_lc_tit_act);
			singleWayTab.setTextColor(activity.getResources().getColor(R.color.press_color));
			roundWayTab.setTextColor(activity.getResources().getColor(R.color.press_color));
			lcWayTab.setTextColor(activity.getResources().getColor(R.color.white));
		}

		// One listener instance serves all sixteen views registered below and tells them apart
		// itself.
		ButtonClickListener listener = new ButtonClickListener(this);
		historyButton.setOnClickListener(listener);
		reverseButton.setOnClickListener(listener);
		queryButton.setOnClickListener(listener);
		arrivedCityButton.setOnClickListener(listener);
		leaveCityButton.setOnClickListener(listener);
		leaveDateButton.setOnClickListener(listener);
		backDateLayout.setOnClickListener(listener);
		changeCityLayout.setOnClickListener(listener);
		singleWayTab.setOnClickListener(listener);
		roundWayTab.setOnClickListener(listener);
		lcWayTab.setOnClickListener(listener);
		lcLeaveCityButton.setOnClickListener(listener);
		transferCityButton.setOnClickListener(listener);
		lcArrivedCityButton.setOnClickListener(listener);
		firstDateButton.setOnClickListener(listener);
		secondDateButton.setOnClickListener(listener);

		return ticketBookView;

	}

}
