/*
 * Lists the cabin or seat options of one return or second-leg flight, taken from the flight map's
 * "seat" list, as rows with price, availability, class and discount, and drives booking from them.
 * Row clicks go to ReminderClickListener, and the confirm dialogs hand the chosen seat to their
 * callbacks. showResult checks that the gap between the outbound arrival and this flight's
 * departure is long enough (over three hours for the cities in isInTravelWindow during its date
 * window, over two otherwise). It then pushes an order view or a login view onto the shared
 * DialogStack and shows it in the activity. checkCompanyAndBook and queryFlightDetail post a
 * pricing request for the chosen seat, warning first when the two legs use different airlines.
 */
package com.fenvatec.cl.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;
import com.fenvatec.cl.ui.ConfirmDialog;
import com.fenvatec.cl.util.AppConfig;
import com.fenvatec.cl.util.DateUtil;
import com.fenvatec.cl.util.DialogHelper;
import com.fenvatec.cl.util.DialogStack;
import com.fenvatec.cl.util.ParamRequestTask;
import com.fenvatec.cl.http.ParamMapBuilder;
import com.fenvatec.cl.views.ReserveLoginView;
import com.fenvatec.cl.views.TicketOrderView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public final class BackCabinAdapter extends BaseAdapter {
	InfoShowActivity activity;
	private LayoutInflater inflater;
	/**
	 * Shared search state: read for searchbackdate, searchleavedate and flightnumber, written with
	 * arrivedSD and ucenteri, and the same map is handed to the order or login view.
	 */
	Map queryParams;
	private List firstFlights;
	private List secondFlights;
	private Map leaveFlight;
	/**
	 * The flight whose cabins are listed; its "seat" list backs the rows and its codes and times
	 * build the arrivedSD string.
	 */
	Map flightInfo;
	private List seatList;
	private TicketOrderView ticketDetailView = null;
	private ReserveLoginView loginView = null;
	private View contentView = null;
	/**
	 * Process-wide DialogStack from getInstance; each view created in showResult is pushed here
	 * before it replaces the activity content.
	 */
	private DialogStack contentManager;
	
	public BackCabinAdapter(InfoShowActivity activity, Map queryParams, List firstFlights, List secondFlights, Map leaveFlight, Map flightInfo) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity.getApplicationContext());
		this.queryParams = queryParams;
		this.firstFlights = firstFlights;
		this.secondFlights = secondFlights;
		this.leaveFlight = leaveFlight;
		this.flightInfo = flightInfo;
		// flightInfo must hold a "seat" list; a missing one throws here, so no adapter exists with
		// a null seatList.
		seatList = (List) flightInfo.get("seat");
		// subList over the full range gives a view backed by the same list, not a copy.
		seatList = seatList.subList(0, seatList.size());
		contentManager = DialogStack.getInstance();
	}

	/**
	 * Confirming goes to BookConfirmCallback with this adapter and seatInfo; the window is sized
	 * to 300 by 600 before show.
	 */
	void showSeatConfirmDialog(String message, Map seatInfo) {
		String ok = activity.getResources().getString(R.string.nextstep);
		String cancel = activity.getResources().getString(R.string.cancel);
		ConfirmDialog issueDialog = new ConfirmDialog(activity, "温馨提示", message, ok, cancel, new BookConfirmCallback(this, seatInfo));
		issueDialog.getWindow().setLayout(300, 600);
		issueDialog.show();
	}
	
	/**
	 * True only when both outbound cities occur as substrings of the fixed city list and the
	 * outbound date lies inside the fixed window, bounds included. Dates are re-formatted as
	 * zero-padded yyyy.MM.dd, so comparing the strings orders them by date. A date that fails to
	 * parse prints its stack trace and yields false.
	 */
	private boolean isInTravelWindow() {
		String ori = leaveFlight.get("depCity").toString();
		String dst = leaveFlight.get("arrCity").toString();
		if (!"拉萨_阿里_邦达_林芝".contains(ori) || !"拉萨_阿里_邦达_林芝".contains(dst))
			return false;
		String date = leaveFlight.get("date").toString();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
		try {
			Date startDate = sdf.parse("2015.1.23");
			Date endDate = sdf.parse("2015.3.16");
			Date travelDate = sdf.parse(date);
			if (sdf.format(endDate).compareTo(sdf.format(travelDate)) >= 0 && sdf.format(startDate).compareTo(sdf.format(travelDate)) <= 0 ) {
				return true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Only the argument's "code" (the cabin) is read; the method records the segment in
	 * queryParams, then either continues to booking or shows a toast asking for a new choice.
	 */
	public final void showResult(Map map) {
		String backDate = queryParams.get("searchbackdate").toString(); // yyyy-MM-dd
		// searchbackdate must be yyyy-MM-dd: characters 2-3 give the two-digit year, 5-6 the
		// month, 8-9 the day. A month outside 01-12 leaves monthStr empty, so the code lacks its
		// month part.
		String year = backDate.substring(2, 4);
		String day = backDate.substring(8, 10);
		String month = backDate.substring(5, 7);
		String monthStr = "";
		if (month.equals("01"))
			monthStr = "JAN";
		else if (month.equals("02"))
			monthStr = "FEB";
		else if (month.equals("03"))
			monthStr = "MAR";
		else if (month.equals("04"))
			monthStr = "APR";
		else if (month.equals("05"))
			monthStr = "MAY";
		else if (month.equals("06"))
			monthStr = "JUN";
		else if (month.equals("07"))
			monthStr = "JUL";
		else if (month.equals("08"))
			monthStr = "AUG";
		else if (month.equals("09"))
			monthStr = "SEP";
		else if (month.equals("10"))
			monthStr = "OCT";
		else if (month.equals("11"))
			monthStr = "NOV";
		else if (month.equals("12"))
			monthStr = "DEC";
		// Day, month abbreviation, then year digits; for example month "03" puts MAR between the
		// day and the year.
		String backDateCode = day + monthStr + year; // ddMMMyy
		// Slash-joined carrier plus flight number, cabin code, date code, cities, times and
		// equipment; every flightInfo key used must be present or toString throws.
		String arrivedSDString = flightInfo.get("aircode").toString() + flightInfo.get("flightnum").toString() + "/" + map.get("code").toString()
							  + "/" + backDateCode + "/" + flightInfo.get("departcity").toString() + "/" + flightInfo.get("arrivecity").toString()
							  + "/" + flightInfo.get("depart").toString() + "/" + flightInfo.get("arrive").toString()
							  + "/" + flightInfo.get("equip").toString(); // flight/cabin/date/from/to/depart/arrive/equipment
		
		queryParams.put("arrivedSD", arrivedSDString);
		
		// When either source is missing, the strings stay empty, the gap check is skipped and
		// enoughTransferTime stays false, so the toast branch runs.
		String searchLeaveTime = "";
		String searchBackTime = "";
		if (queryParams.get("searchleavedate") != null)
			searchLeaveTime = queryParams.get("searchleavedate").toString(); // 查询的出发时间
		if (leaveFlight.get("arrive") != null)
			searchBackTime = leaveFlight.get("arrive").toString(); // 所选去程到达时间
		
		boolean enoughTransferTime = false;
		if (!searchLeaveTime.equals("") && !searchBackTime.equals("")) {
			// Times are HHmm strings: 1030 becomes 10:30:00 and goes on the outbound search date,
			// while this flight's departure goes on the return date.
			String arriveTime1 = searchBackTime.substring(0, 2);
			String arriveTime2 = searchBackTime.substring(2, 4);
			String time = arriveTime1 + ":" + arriveTime2 + ":00"; // HH:mm:00
			String arriveDateTime = searchLeaveTime + " " + time;
			
			String departTime = flightInfo.get("depart").toString();
			String departHour = departTime.substring(0, 2);
			String departMinute = departTime.substring(2, 4);
			String time3 = departHour + ":" + departMinute + ":00"; // HH:mm:00
			String arriveDateTime2 = backDate + " " + time3;
			
			// The thresholds are strict: a 2-hour gap fails outside the window, and 2.5 hours
			// passes outside it but fails inside, where more than 3 is needed.
			double offsetHours = DateUtil.hoursBetween(arriveDateTime, arriveDateTime2);
			
			if (isInTravelWindow()) {
				if (offsetHours > 3)
					enoughTransferTime = true;
				else
					enoughTransferTime = false;
			} else {
				if (offsetHours > 2)
					enoughTransferTime = true;
				else
					enoughTransferTime = false;
			}
		}
		if (enoughTransferTime) {
			// Logged-in users go straight to the order view, given an empty list. Others get the
			// login view, with ucenteri set to 1 before that view receives queryParams.
			if (AppConfig.isLoggedIn()) {
				ticketDetailView = new TicketOrderView(activity, new ArrayList(), queryParams, firstFlights, secondFlights, leaveFlight, flightInfo);
				contentView = ticketDetailView.createView();
				contentManager.push(contentView);
				activity.updateContentContainer(contentView);
			} else {
				queryParams.put("ucenteri", "1");
				loginView = new ReserveLoginView(activity, queryParams, firstFlights, secondFlights, leaveFlight, flightInfo);
				contentView = loginView.createView();
				contentManager.push(contentView);
				activity.updateContentContainer(contentView);
			}
		} else {
			// flightnumber must parse as an integer or NumberFormatException is thrown, and values
			// other than 1 and 2 show nothing. Inside the travel window both cases show the
			// extended-connection notice; outside it, 1 uses the return-trip wording and 2 the
			// second-leg wording.
			switch (Integer.parseInt(queryParams.get("flightnumber").toString())) {
			case 1:
				if (isInTravelWindow()) {
					DialogHelper.showToast(activity, "2015年1月23日至2015年3月16日期间,拉萨,阿里,邦达,林芝等由西藏区内航班中转至外航班客票时,航班中转衔接时间延长至180分钟,请注意安排中转时间！");
				} else {
					DialogHelper.showToast(activity, "返程出发时间和去程到达时间必须间隔两小时以上，请重新选择！");
				}
				break;
			case 2:
				if (isInTravelWindow()) {
					DialogHelper.showToast(activity, "2015年1月23日至2015年3月16日期间,拉萨,阿里,邦达,林芝等由西藏区内航班中转至外航班客票时,航班中转衔接时间延长至180分钟,请注意安排中转时间！");
				} else {
					DialogHelper.showToast(activity, "第二程出发时间和第一程程到达时间必须间隔两小时以上，请重新选择！");
				}
				break;
			}
		}
	}

	/**
	 * The same dialog as showSeatConfirmDialog, but confirming runs NewPriceConfirmCallback; note
	 * the argument order is seatInfo, then message.
	 */
	public final void showConfirmDialog(Map seatInfo, String message) {
		String ok = activity.getResources().getString(R.string.nextstep);
		String cancel = activity.getResources().getString(R.string.cancel);
		ConfirmDialog issueDialog = new ConfirmDialog(activity, "温馨提示", message, ok, cancel, new NewPriceConfirmCallback(this, seatInfo));
		issueDialog.getWindow().setLayout(300, 600);
		issueDialog.show();
	}

	/**
	 * A missing or empty airline code counts as a match and goes straight to queryFlightDetail.
	 * Only two present, differing codes show the warning, whose confirm runs
	 * CompanyConfirmCallback and whose cancel button uses the reselection label.
	 */
	public final void checkCompanyAndBook(Map params, Map secondFlight, Map seatInfo) {
		String firstCompany = "";
		String secondCompany = "";
		if (params.get("firstaircompanycode") != null)
			firstCompany = params.get("firstaircompanycode").toString();
		if (params.get("secondaircompanycode") != null)
			secondCompany = params.get("secondaircompanycode").toString();
		if (!firstCompany.equals("") && !secondCompany.equals("") && !firstCompany.equals(secondCompany)) {
			String message = activity.getResources().getString(R.string.notsamecompany);
			String ok = activity.getResources().getString(R.string.nextstep);
			String cancel = activity.getResources().getString(R.string.reselection);
			ConfirmDialog issueDialog = new ConfirmDialog(activity, "温馨提示", message, ok, cancel, new CompanyConfirmCallback(this, seatInfo));
			issueDialog.getWindow().setLayout(300, 600);
			issueDialog.show();
		} else
			queryFlightDetail(params, secondFlight, seatInfo);
	}

	/**
	 * Builds a pat_req XML body for the chosen seat and posts it as the "xml" form parameter
	 * through ParamRequestTask with a progress message; the result goes to BackPriceCheckCallback
	 * with seatInfo. The return, corp and office fields are sent empty.
	 */
	public final void queryFlightDetail(Map params, Map secondFlight, Map seatInfo) {
		// A millisecond timestamp serves as the request sequence, so two requests in the same
		// millisecond share it.
		String reqSeq = System.currentTimeMillis() + "";
		String departHour = secondFlight.get("depart").toString().substring(0, 2);
		String departMinute = secondFlight.get("depart").toString().substring(2, 4);
		// The priced seat comes from secondFlight's own seat list at
		// backflightinformationposition, which must be a valid index there; seatInfo plays no part
		// in it.
		Map seat = (Map)((List)secondFlight.get("seat")).get(Integer.parseInt(params.get("backflightinformationposition").toString()));
		String xmlForInitialQuery = "xml="
				+ "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<trans version=\"1.0\">"
				+ "<req_type>pat_req</req_type>"
				+ "<plat_id>1000</plat_id>"
				+ "<req_seq>" + reqSeq + "</req_seq>"
				+ "<pat_req>"
				+ "<depart>" + secondFlight.get("departcity").toString() + "</depart>"
				+ "<arrive>" + secondFlight.get("arrivecity").toString() + "</arrive>"
				+ "<airline>" + secondFlight.get("aircode").toString() + "</airline>"
				+ "<airdate_d>" + secondFlight.get("date").toString() + " " + departHour + ":" + departMinute + "</airdate_d>"
				+ "<flight_d>" + secondFlight.get("flightnum").toString() + "</flight_d>"
				+ "<cabin_d>" + seat.get("code").toString() + "</cabin_d>"
				+ "<av_price>" + seat.get("pfprice").toString() + "</av_price>"
				+ "<airdate_r></airdate_r>"
				+ "<flight_r></flight_r>"
				+ "<cabin_r></cabin_r>"
				+ "<corp_ffp></corp_ffp>"
				+ "<office_id></office_id>"
				+ "</pat_req>"
				+ "</trans>";
		Log.i("initPatPostStr", xmlForInitialQuery);
		// 按航班号查询获取某航班明细信息	
		new ParamRequestTask(activity, true, "正在查询该航班详细信息！", new BackPriceCheckCallback(this, seatInfo)).execute(new Map[] { ParamMapBuilder.buildParamMap("http://www.service.example/sbnservice/a/xmlReq.action", xmlForInitialQuery) });
	}

	@Override
	public final int getCount() {
		// Same as returning the size directly; an empty list gives 0.
		if (seatList.size() != 0)
			return seatList.size();
		return 0;
	}

	@Override
	public final Object getItem(int position) {
		if (seatList != null)
			return seatList.get(position);
		else
			return null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup paramViewGroup) {
		View view = convertView; 
		if (seatList == null)
			view = null;
		else {
			BackCabinViewHolder holder;
	        if (view == null) {
	            view = inflater.inflate(R.layout.ticket_book_flight_information_item, null);
	            holder = new BackCabinViewHolder(this);
	            holder.reservationView = (TextView) view.findViewById(R.id.reservation);
	            holder.priceView = (TextView) view.findViewById(R.id.priceTextView);
	            holder.spaceNameView = (TextView) view.findViewById(R.id.space_name);
	            holder.spaceDiscountView = (TextView) view.findViewById(R.id.space_discount);
	            holder.countView = (TextView) view.findViewById(R.id.count);
	            view.setTag(holder);
	        } else
	            holder = (BackCabinViewHolder) view.getTag();
	        Map seatInfo = (Map) seatList.get(position);
	        // Status "A" shows the fixed plenty text; any other status is shown as a count
	        // followed by the ticket unit.
	        if (!seatInfo.get("status").toString().equals("A"))
	        	holder.countView.setText(seatInfo.get("status").toString() + "张");
	        else
	            holder.countView.setText("充足");
	        holder.priceView.setText(seatInfo.get("pfprice").toString());
	        // A discount of 10 or more shows the seat's own class name, and a lower one shows the
	        // economy label; a non-numeric discount throws NumberFormatException.
	        if (seatInfo.get("discount") != null)
		        if (Double.parseDouble(seatInfo.get("discount").toString()) >= 10)
		        	holder.spaceNameView.setText(seatInfo.get("class_name").toString());
	        	else
		        	holder.spaceNameView.setText("经济舱");
	        holder.spaceDiscountView.setText("(" + seatInfo.get("disMess").toString() + ")");
			// The listener is replaced on every bind, so a recycled row acts on the seat at its
			// current position.
			holder.reservationView.setOnClickListener(new ReminderClickListener(this, position, seatInfo));
		}
		return view;
	}
}
