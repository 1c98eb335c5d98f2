/*
 * Shows the seats of one selected flight as list rows and runs booking from a row's reserve
 * button. getView binds each seat map to a recycled row and attaches an ItemClickListener. A click
 * shows either a reminder dialog or queryFlightDetail, which posts a price-check XML request whose
 * answer goes to PriceCheckCallback. When the price is unchanged, or the user confirms a changed
 * one, showFlightPage writes a segment string into the shared params map and pushes the next view
 * onto DialogStack and into the activity. The params map is mutated by the listeners, the callback
 * and this class, so it carries state from step to step.
 */
package com.fenvatec.cl.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;
import com.fenvatec.cl.views.FlightListView;
import com.fenvatec.cl.views.ReserveLoginView;
import com.fenvatec.cl.views.TicketOrderView;
import com.fenvatec.cl.http.ParamMapBuilder;
import com.fenvatec.cl.ui.ConfirmDialog;
import com.fenvatec.cl.util.AppConfig;
import com.fenvatec.cl.util.DialogStack;
import com.fenvatec.cl.util.ParamRequestTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 航班舱位列表适配器，点击预定后验价并进入下一页面
 */
public final class FlightInfoAdapter extends BaseAdapter {
	InfoShowActivity activity;// 该传输条件的所属Activity
	/**
	 * Page parameters shared with the listeners and callback; it must hold "searchleavedate" and
	 * "flightnumber" before showFlightPage runs, and gains keys such as "leaveSD" and
	 * "flightinformationposition" along the way.
	 */
	Map params;
	Map flightInfo;// 当前选中的航班节点

	private LayoutInflater inflater;
	/**
	 * The flight lists and the return flight are not read here; they are handed unchanged to
	 * whichever next view is built.
	 */
	private List leaveFlights;
	private List backFlights;
	private Map backFlight;
	private List seats;// 选中航班的舱位信息

	/**
	 * These hold the most recently built next view, replaced on each call to showFlightPage.
	 */
	private TicketOrderView orderView = null;
	private ReserveLoginView loginView = null;
	private FlightListView flightListView = null;

	private DialogStack viewManager;
	private View currentView = null;

	public FlightInfoAdapter(InfoShowActivity activity, Map params,
			List leaveFlights, List backFlights, Map flightInfo, Map backFlight) {
		this.activity = activity;
		inflater = LayoutInflater.from(this.activity.getApplicationContext());
		this.params = params;
		this.leaveFlights = leaveFlights;
		this.backFlights = backFlights;
		this.flightInfo = flightInfo;
		this.backFlight = backFlight;
		// flightInfo must hold a List under "seat"; without one, the next line throws a
		// NullPointerException.
		this.seats = (List) this.flightInfo.get("seat");
		// subList returns a view backed by the same list rather than a copy, so later changes to
		// flightInfo's seat list show through here.
		this.seats = seats.subList(0, seats.size());
		viewManager = DialogStack.getInstance();
	}

	/**
	 * 舱位提醒弹窗
	 * @param msg 提醒内容
	 * @param args 舱位参数
	 */
	void showReminderDialog(String msg, Map args) {
		String next = activity.getResources().getString(R.string.nextstep);
		String cancel = activity.getResources().getString(R.string.cancel);
		ConfirmDialog dialog = new ConfirmDialog(activity, "温馨提示", msg,
				next, cancel, new ConfirmActionListener(this, args));
		// Window.setLayout takes width then height in pixels, so the dialog is sized 300 by 600.
		dialog.getWindow().setLayout(300, 600);
		dialog.show();
	}

	/**
	 * 拼接所选航段信息，按 flightnumber 进入下一页面
	 * @param args 舱位参数
	 */
	public final void showFlightPage(Map args) {
		/*
		 * 出发日期转成 ddMMMyy 形式
		 */
		String searchleavedate = params.get("searchleavedate").toString();
		// These offsets expect a yyyy-MM-dd string: characters 2 to 4 give the two-digit year, 5
		// to 7 the month and 8 to 10 the day; a shorter string throws
		// StringIndexOutOfBoundsException.
		String year = searchleavedate.substring(2, 4);
		String day = searchleavedate.substring(8, 10);
		String month = searchleavedate.substring(5, 7);
		// A month outside 01 to 12 leaves this empty, so the result is just day plus year.
		String monthStr = "";
		if (month.equals("01")) {
			monthStr = "JAN";
		} else if (month.equals("02")) {
			monthStr = "FEB";
		} else if (month.equals("03")) {
			monthStr = "MAR";
		} else if (month.equals("04")) {
			monthStr = "APR";
		} else if (month.equals("05")) {
			monthStr = "MAY";
		} else if (month.equals("06")) {
			monthStr = "JUN";
		} else if (month.equals("07")) {
			monthStr = "JUL";
		} else if (month.equals("08")) {
			monthStr = "AUG";
		} else if (month.equals("09")) {
			monthStr = "SEP";
		} else if (month.equals("10")) {
			monthStr = "OCT";
		} else if (month.equals("11")) {
			monthStr = "NOV";
		} else if (month.equals("12")) {
			monthStr = "DEC";
		}
		// The result is day, three-letter month and year with no separators, the ddMMMyy form.
		searchleavedate = new StringBuilder(String.valueOf(day)).append(monthStr)
				.append(year).toString();
		/*
		 * 拼接航段信息
		 */
		String leavesdparam = new StringBuilder(String.valueOf(flightInfo.get("aircode").toString())).append( flightInfo.get("flightnum").toString() )
				.append("/").append(args.get("code").toString()).append("/")
				.append(searchleavedate).append("/")
				.append(flightInfo.get("departcity").toString()).append("/")
				.append(flightInfo.get("arrivecity").toString()).append("/")
				.append(flightInfo.get("depart").toString()).append("/")
				.append(flightInfo.get("arrive").toString()).append("/")
				.append(flightInfo.get("equip").toString()).toString();
		params.put("leaveSD", leavesdparam);

		String trip_type = params.get("flightnumber").toString();
		// A non-numeric "flightnumber" throws NumberFormatException, and any value other than 0, 1
		// or 2 matches no case, so nothing is shown.
		switch (Integer.parseInt(trip_type)) {
		case 0:
			// Logged-in users go straight to the order view with an empty list; others get the
			// login view, with "ucenteri" set to "0" first.
			if (AppConfig.isLoggedIn()) {
				orderView = new TicketOrderView(activity,
						new ArrayList(), params, leaveFlights,
						backFlights, flightInfo, backFlight);
				currentView = orderView.createView();
				// The view is pushed onto DialogStack before it is placed in the activity's
				// container, so the stack already holds it when it is displayed.
				DialogStack.push(currentView);
				activity.updateContentContainer(currentView);
			} else {
				params.put("ucenteri", "0");
				loginView = new ReserveLoginView(activity, params, leaveFlights,
						backFlights, flightInfo, backFlight);
				currentView = loginView.createView();
				DialogStack.push(currentView);
				activity.updateContentContainer(currentView);
			}
			break;
		case 1: {
			// Cases 1 and 2 do the same thing: they pin the first airline to this flight's code
			// and reset the airline filter to 不限 before opening a new flight list.
			params.put("firstaircompanycode",
					flightInfo.get("aircode").toString());
			params.put("childflightnumber", "1");
			params.put("showaircompanycode", "不限");
			params.put("aircompanycode", "不限");
			flightListView = new FlightListView(activity, params, leaveFlights,
					backFlights, flightInfo, backFlight);
			currentView = flightListView.createView();
			DialogStack.push(currentView);
			activity.updateContentContainer(currentView);
			break;
		}
		case 2: {
			params.put("firstaircompanycode",
					flightInfo.get("aircode").toString());
			params.put("childflightnumber", "1");
			params.put("showaircompanycode", "不限");
			params.put("aircompanycode", "不限");
			flightListView = new FlightListView(activity, params, leaveFlights,
					backFlights, flightInfo, backFlight);
			currentView = flightListView.createView();
			DialogStack.push(currentView);
			activity.updateContentContainer(currentView);
			break;
		}
		}

	}

	/**
	 * 警告信息弹窗
	 * @param args 舱位参数
	 * @param msg 提示内容
	 */
	public final void showConfirmDialog(Map args, String msg) {
		String next = activity.getResources().getString(R.string.nextstep);
		String cancel = activity.getResources().getString(R.string.cancel);
		ConfirmDialog dialog = new ConfirmDialog(activity, "温馨提示", msg,
				next, cancel, new ConfirmDialogListener(this, args));
		dialog.getWindow().setLayout(300, 600);
		dialog.show();
	}

	/**
	 * 验价接口：返回 0000 时直接进入下一页面，1000 时记录新价格并弹窗提示，其他情况显示返回信息
	 * @param paramsMap 页面参数
	 * @param flight 航班节点
	 * @param args 舱位参数
	 */
	public final void queryFlightDetail(Map paramsMap, Map flight, Map args) {
		// The current time in milliseconds serves as the request sequence, so two requests in the
		// same millisecond share a value.
		String reqSeq = String.valueOf(System.currentTimeMillis());
		// 接口数据组装
		// 1、出去。出发，抵达，公司，出发时间，航班号，舱位代码，价格
		String queryPatUrl = "http://www.booking-service.example/sbnservice/a/xmlReq.action";
		// "depart" is read as HHmm, so "0930" gives hour "09" and minute "30", sent as "09:30"
		// after the date.
		String departHour = flight.get("depart").toString().substring(0, 2);
		String departMinute = flight.get("depart").toString().substring(2, 4);
		List fList = (List) flight.get("seat");
		// The seat is picked by the "flightinformationposition" that ItemClickListener stores in
		// params just before calling this method.
		Map nodeItem = (Map) fList.get(Integer.parseInt(paramsMap.get(
				"flightinformationposition").toString()));
		// Each value is passed through TextUtils.htmlEncode so that characters such as < and &
		// cannot break the XML, and the return-leg elements are sent empty.
		String initPatPostStr = "xml=<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<trans version=\"1.0\">"
				+ "<req_type>pat_req</req_type>"
				+ "<plat_id>1000</plat_id>"
				+ "<req_seq>"
				+ reqSeq
				+ "</req_seq>"
				+ "<pat_req>"
				+ "<depart>"
				+ TextUtils.htmlEncode(flight.get("departcity").toString())
				+ "</depart>"
				+ "<arrive>"
				+ TextUtils.htmlEncode(flight.get("arrivecity").toString())
				+ "</arrive>"
				+ "<airline>"
				+ TextUtils.htmlEncode(flight.get("aircode").toString())
				+ "</airline>"
				+ "<airdate_d>"
				+ TextUtils.htmlEncode(flight.get("date").toString())
				+ " "
				+ TextUtils.htmlEncode(departHour)
				+ ":"
				+ TextUtils.htmlEncode(departMinute)
				+ "</airdate_d>"
				+ "<flight_d>"
				+ TextUtils.htmlEncode(flight.get("flightnum").toString())
				+ "</flight_d>"
				+ "<cabin_d>"
				+ TextUtils.htmlEncode(nodeItem.get("code").toString())
				+ "</cabin_d>"
				+ "<av_price>"
				+ TextUtils.htmlEncode(nodeItem.get("pfprice").toString())
				+ "</av_price>"
				+ "<airdate_r></airdate_r>"
				+ "<flight_r></flight_r>"
				+ "<cabin_r></cabin_r>"
				+ "<corp_ffp></corp_ffp>"
				+ "<office_id></office_id>"
				+ "</pat_req>"
				+ "</trans>";
		// The whole request body, including the price, is written to the log.
		Log.i("initPatPostStr", initPatPostStr);
		String loadingMessage = "正在查询该航班详细信息！";
		// The result arrives later, in PriceCheckCallback, which either opens the next page or
		// shows a dialog or toast.
		new ParamRequestTask(activity, true, loadingMessage, new PriceCheckCallback(this, args))
				.execute(new Map[]{ParamMapBuilder.buildParamMap(queryPatUrl, initPatPostStr)});
	}
	
	@Override
	public final int getCount() {
		return seats.size() != 0 ? seats.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return seats != null ? seats.get(position) : null;
	}

	@Override
	public final long getItemId(int position) {
		// The row position doubles as the item id, since the seat maps have no id of their own.
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		if( seats == null ) {
			return null;
		}
		FlightViewHolder viewHolder;

		// A row is inflated only when no recycled view is passed in, and its TextViews are cached
		// in the tag so later binds skip findViewById.
		if (view == null) {
			view = inflater
					.inflate(R.layout.ticket_book_flight_information_item,null);
			viewHolder = new FlightViewHolder(this);
			viewHolder.reservationView = (TextView) view
					.findViewById(R.id.reservation);
			viewHolder.priceView = (TextView) view
					.findViewById(R.id.priceTextView);
			viewHolder.spaceNameView = (TextView) view
					.findViewById(R.id.space_name);
			viewHolder.spaceDiscountView = (TextView) view
					.findViewById(R.id.space_discount);
			viewHolder.countView = (TextView) view.findViewById(R.id.count);
			view.setTag(viewHolder);
		} else {
			viewHolder = (FlightViewHolder) view.getTag();
		}

		Map node = (Map) seats.get(position);

		// Status "A" is shown as 充足; any other status is shown as a count with 张 appended, so "5"
		// becomes "5张".
		if (node.get("status").toString().equals("A")) {
			viewHolder.countView.setText("充足");
		} else {
			viewHolder.countView.setText(new StringBuilder(String.valueOf(node
					.get("status").toString())).append("张").toString());
		}

		viewHolder.priceView.setText(node.get("pfprice").toString());

		if (node.get("discount") != null) {
			// A discount that is not a number throws NumberFormatException; a value of 10 or more
			// shows the seat's class_name, and anything lower shows 经济舱.
			double d = Double.parseDouble(node.get("discount").toString());
			if (d >= 10) {
				viewHolder.spaceNameView.setText(node.get("class_name")
						.toString());
			} else {
				viewHolder.spaceNameView.setText("经济舱");
			}
		}

		viewHolder.spaceDiscountView.setText("(" + node.get("disMess").toString() + ")");
		// Each bind creates a new listener so that the click uses this row's current position and
		// seat map, not one left over from a recycled view.
		viewHolder.reservationView.setOnClickListener(new ItemClickListener(this, position, node));
		return view;
	}
	
}
