/*
 * Handles clicks on the flight booking form owned by TicketBookPage, choosing its action from the
 * clicked view's id. Tab clicks swap the form shown in wayContainer, restyle the three trip-type
 * tabs and record the trip type in bookParams as "1", "2" or "3". City and date buttons build a
 * CityListView or CalendarView over the same bookParams, push its view onto pageCache and show it
 * through the activity, so the picker works on the shared map. The query button copies the chosen
 * dates into bookParams and checks the city fields in order. If every check passes, it saves the
 * city names to the "ticketbook" preferences and calls TicketBookPage.submitQuery.
 */
package com.fenvatec.cl.views;

import android.view.View;

import com.fenvatec.client.R;
import com.fenvatec.cl.checkout.LoginView;
import com.fenvatec.cl.util.AppConfig;
import com.fenvatec.cl.util.DialogHelper;
import com.fenvatec.cl.util.PrefsReader;
import com.fenvatec.cl.util.PrefsWriter;

final class ButtonClickListener implements View.OnClickListener {
	/**
	 * All state this listener reads or writes lives on this page; the listener holds no other
	 * field.
	 */
	final TicketBookPage controller;

	ButtonClickListener(TicketBookPage c) {
		this.controller = c;
	}
	
	public final void onClick(View v) {
		// Ids not listed below match no case and do nothing.
		switch (v.getId()) {
		case R.id.single_way:
			// Clearing the container first keeps exactly one form in it; single and round trip
			// share flyWayView, while the transfer tab uses lcWayView.
			this.controller.wayContainer.removeAllViews();
			this.controller.wayContainer.addView(this.controller.flyWayView);
			// The pressed tab gets its _act background and white text, and the other two get the
			// plain background and press_color text; every tab case sets all three, so no earlier
			// style lingers.
			this.controller.singleWayTab.setBackgroundResource(R.drawable.s_dan_tit_act);
			this.controller.roundWayTab.setBackgroundResource(R.drawable.s_wf_tit);
			this.controller.lcWayTab.setBackgroundResource(R.drawable.s_lc_tit);
			this.controller.singleWayTab.setTextColor(controller.activity.getResources().getColor(R.color.white));
			this.controller.roundWayTab.setTextColor(controller.activity.getResources().getColor(R.color.press_color));
			this.controller.lcWayTab.setTextColor(controller.activity.getResources().getColor(R.color.press_color));
			// A single trip hides the return-date row, and tictype "1" keeps the query button on
			// its two-city branch without copying a return date.
			this.controller.backDateLayout.setVisibility(View.GONE);
			controller.bookParams.put("tictype", "1");
			break;
		case R.id.round_way:
			this.controller.wayContainer.removeAllViews();
			this.controller.wayContainer.addView(this.controller.flyWayView);
			this.controller.singleWayTab.setBackgroundResource(R.drawable.s_dan_tit);
			this.controller.roundWayTab.setBackgroundResource(R.drawable.s_wf_tit_act);
			this.controller.lcWayTab.setBackgroundResource(R.drawable.s_lc_tit);
			this.controller.singleWayTab.setTextColor(controller.activity.getResources().getColor(R.color.press_color));
			this.controller.roundWayTab.setTextColor(controller.activity.getResources().getColor(R.color.white));
			this.controller.lcWayTab.setTextColor(controller.activity.getResources().getColor(R.color.press_color));
			controller.bookParams.put("tictype", "2");
			// The return-date row is shown again, and tictype "2" makes the query button also copy
			// the return date.
			this.controller.backDateLayout.setVisibility(View.VISIBLE);
			// backDate is sliced by position, so it must hold at least 10 characters laid out as a
			// four-digit year, separator, two-digit month, separator and two-digit day; for
			// example YYYY-MM-DD becomes YYYY.MM.DD in searchbackdate.
			String backDateStr = controller.backDate;
			String comeYear = backDateStr.substring(0,4);
			String comeMonth = backDateStr.substring(5,7);
			String comeDay = backDateStr.substring(8,10);
			
			controller.bookParams.put("searchbackdate", comeYear+"."+comeMonth+"."+comeDay);
			break;
		case R.id.lc_way:
			this.controller.wayContainer.removeAllViews();
			// The transfer tab swaps in lcWayView, and tictype "3" sends the query button to its
			// three-city branch; searchbackdate is left as it was.
			this.controller.wayContainer.addView(this.controller.lcWayView);
			this.controller.singleWayTab.setBackgroundResource(R.drawable.s_dan_tit);
			this.controller.roundWayTab.setBackgroundResource(R.drawable.s_wf_tit);
			this.controller.lcWayTab.setBackgroundResource(R.drawable.s_lc_tit_act);
			this.controller.singleWayTab.setTextColor(controller.activity.getResources().getColor(R.color.press_color));
			this.controller.roundWayTab.setTextColor(controller.activity.getResources().getColor(R.color.press_color));
			this.controller.lcWayTab.setTextColor(controller.activity.getResources().getColor(R.color.white));
			controller.bookParams.put("tictype", "3");
			break;
		case R.id.leave_cityButton:
			// The second argument chooses which city the list fills, going by the buttons that
			// pass it: 0 for departure, 1 for arrival and 2 for transfer.
			this.controller.flightQuery = new CityListView(controller.activity, 0, this.controller.bookParams);
			this.controller.resultContent = this.controller.flightQuery.createView();
			
			// The new view is pushed onto the shared pageCache as well as shown, so the page stack
			// records it.
			this.controller.pageCache.push(this.controller.resultContent);
			this.controller.activity.updateContentContainer(this.controller.resultContent);
			break;
		case R.id.arrived_cityButton:
			this.controller.flightQuery = new CityListView(controller.activity, 1, this.controller.bookParams);
			this.controller.resultContent = this.controller.flightQuery.createView();
			
			this.controller.pageCache.push(this.controller.resultContent);
			this.controller.activity.updateContentContainer(this.controller.resultContent);
			break;
		case R.id.lc_leave_cityButton:
			// The transfer form's departure and arrival buttons reuse modes 0 and 1 from the
			// two-city form.
			this.controller.flightQuery = new CityListView(controller.activity, 0, this.controller.bookParams);
			this.controller.resultContent = this.controller.flightQuery.createView();
			
			this.controller.pageCache.push(this.controller.resultContent);
			this.controller.activity.updateContentContainer(this.controller.resultContent);
			break;
		case R.id.zhongzhuan_cityButton:
			this.controller.flightQuery = new CityListView(controller.activity, 2, this.controller.bookParams);
			this.controller.resultContent = this.controller.flightQuery.createView();
			
			this.controller.pageCache.push(this.controller.resultContent);
			this.controller.activity.updateContentContainer(this.controller.resultContent);
			break;
		case R.id.lc_arrived_cityButton:
			this.controller.flightQuery = new CityListView(controller.activity, 1, this.controller.bookParams);
			this.controller.resultContent = this.controller.flightQuery.createView();
			
			this.controller.pageCache.push(this.controller.resultContent);
			this.controller.activity.updateContentContainer(this.controller.resultContent);
			break;
		case R.id.leave_dateButton:
			// Calendar mode 0 is the departure date, going by the buttons that pass each mode: 1
			// is the return date, and 2 and 3 are the first and second transfer legs.
			this.controller.transferQuery = new CalendarView(controller.activity, 0, this.controller.bookParams);
			this.controller.resultContent = this.controller.transferQuery.createView();//显示离开日历
			
			this.controller.pageCache.push(this.controller.resultContent);
			this.controller.activity.updateContentContainer(this.controller.resultContent);
			break;
		case R.id.change_city:
			// Swaps departure and arrival by reading each stored value and putting it into the
			// opposite field.
			String old_arrivecity =  PrefsReader.getStringPref(controller.activity,"ticketbook", "arrivedcity");
			String old_leavecity =  PrefsReader.getStringPref(controller.activity,"ticketbook", "leavecity");
			String old_arrivecitycode =  PrefsReader.getStringPref(controller.activity,"ticketbook", "arrivedcitycode");
			String old_leavecitycode =  PrefsReader.getStringPref(controller.activity,"ticketbook", "leavecitycode");
			// The stored string "NULL" stands for no city, so the field is cleared instead of
			// showing that text.
			if(old_arrivecity.equals("NULL"))
			{
				this.controller.leaveCityText.setText("");
			}
			else
			{
				this.controller.leaveCityText.setText(old_arrivecity);	
			}
			if(old_leavecity.equals("NULL"))
			{
				this.controller.arrivedCityText.setText("");
			}
			else
			{
				this.controller.arrivedCityText.setText(old_leavecity);	
			}
			// Names are saved from the text fields after the swap, and codes are swapped directly;
			// for example stored leave A with code a and arrive B with code b become leave B/b and
			// arrive A/a.
			PrefsWriter.putStringPref(controller.activity, "ticketbook", "leavecity", this.controller.leaveCityText.getText().toString());
			PrefsWriter.putStringPref(controller.activity, "ticketbook", "arrivedcity", this.controller.arrivedCityText.getText().toString());	
			PrefsWriter.putStringPref(controller.activity, "ticketbook", "leavecitycode", old_arrivecitycode);
			PrefsWriter.putStringPref(controller.activity, "ticketbook", "arrivedcitycode", old_leavecitycode);	
			
			break;
		case R.id.come_date_twoButton:
			this.controller.transferQuery = new CalendarView(controller.activity, 1, this.controller.bookParams);
			this.controller.resultContent = this.controller.transferQuery.createView();//显示回程日历
			
			this.controller.pageCache.push(this.controller.resultContent);
			this.controller.activity.updateContentContainer(this.controller.resultContent);
			break;
		case R.id.query_imageButton:
			// A missing tictype is handled like a single or round trip; only "3" takes the
			// transfer branch.
			if (this.controller.bookParams.get("tictype") == null || !this.controller.bookParams.get("tictype").toString().equals("3")) {
				String leaveDate = this.controller.leaveDateText.getText().toString();
				// Dates are copied into bookParams before any city check, so they are stored even
				// when a toast stops the query. Only the first 10 characters are split on '-', so
				// the text must begin YYYY-MM-DD. The display text goes to showsearchleavedate and
				// the dotted form goes to searchleavedate and previousleaveDate.
				String[] parts = leaveDate.substring(0,10).split("-");
				String searchLeaveDate = parts[0]+"."+parts[1]+"."+parts[2];
				
				this.controller.bookParams.put("showsearchleavedate", leaveDate);
				this.controller.bookParams.put("searchleavedate", searchLeaveDate);
				this.controller.bookParams.put("previousleaveDate", searchLeaveDate);
				// Only a round trip copies the return date, so a single trip leaves any earlier
				// searchbackdate in bookParams.
				if(this.controller.bookParams.get("tictype") != null && this.controller.bookParams.get("tictype").toString().equals("2")) {
					String backDate = this.controller.comeDateText.getText().toString();
					String[] backParts = backDate.substring(0,10).split("-");
					String comeDate = backParts[0]+"."+backParts[1]+"."+backParts[2];
					this.controller.bookParams.put("showsearchbackdate", backDate);
					this.controller.bookParams.put("searchbackdate", comeDate);
				}
				// The checks run in order, and only the first one that matches shows its toast and
				// ends the click.
				if(this.controller.leaveCityText.getText().equals("")) {
					DialogHelper.showToast(controller.activity,"请选择出发城市");
				}
				else if(this.controller.arrivedCityText.getText().equals("")) {
					DialogHelper.showToast(controller.activity,"请选择到达城市");
				}
				else if(this.controller.leaveCityText.getText().equals("") && this.controller.arrivedCityText.getText().equals("")) {
					DialogHelper.showToast(controller.activity,"请选择出发和到达城市后查询");
				}
				else if(this.controller.leaveCityText.getText()!= "" && this.controller.arrivedCityText.getText() != "" && this.controller.leaveCityText.getText().equals(this.controller.arrivedCityText.getText())){
					DialogHelper.showToast(this.controller.activity,"出发和到达城市不能为同一城市");
				}
				else if ((this.controller.leaveCityText.getText().toString()+this.controller.arrivedCityText.getText().toString()).equals("北京首都天津") ||
						(this.controller.leaveCityText.getText().toString()+this.controller.arrivedCityText.getText().toString()).equals("北京南苑天津")||
						(this.controller.leaveCityText.getText().toString()+this.controller.arrivedCityText.getText().toString()).equals("天津北京首都")||
						(this.controller.leaveCityText.getText().toString()+this.controller.arrivedCityText.getText().toString()).equals("天津北京南苑")) {
					// Four fixed departure-plus-arrival strings, which are the two directions
					// between two city names, get a no-flights toast instead of a query.
					DialogHelper.showToast(controller.activity,"暂无航班");
				}else {
					// Only a query that passes every check saves the city names; the city codes
					// are not written here.
					PrefsWriter.putStringPref(controller.activity, "ticketbook", "leavecity", this.controller.leaveCityText.getText().toString());
					PrefsWriter.putStringPref(controller.activity, "ticketbook", "arrivedcity", this.controller.arrivedCityText.getText().toString());		
					
					TicketBookPage.submitQuery(this.controller);
				}
			}
			
			else {
				// The transfer search reads the two leg date fields with the same YYYY-MM-DD
				// precondition: the first leg fills the leave-date keys and the second fills the
				// back-date keys.
				String date = this.controller.firstDateText.getText().toString();
				String backDate = this.controller.secondDateText.getText().toString();
				String[] parts = date.substring(0,10).split("-");
				String leaveDate = parts[0]+"."+parts[1]+"."+parts[2];
				
				String[] backParts = backDate.substring(0,10).split("-");
				String comeDate = backParts[0]+"."+backParts[1]+"."+backParts[2];
				
				this.controller.bookParams.put("showsearchleavedate", date);
				this.controller.bookParams.put("searchleavedate", leaveDate);
				this.controller.bookParams.put("showsearchbackdate", backDate);
				this.controller.bookParams.put("searchbackdate", comeDate);
				this.controller.bookParams.put("previousleaveDate", leaveDate);
				// The three city fields are checked in the same order-sensitive way, and only the
				// first match shows a toast.
				if(this.controller.lcLeaveCityText.getText().equals("")) {
					DialogHelper.showToast(controller.activity,"请选择出发城市");
				}
				else if(this.controller.transferCityText.getText().equals("")) {
					DialogHelper.showToast(controller.activity,"请选择中转城市");
				}else if(this.controller.lcArrivedCityText.getText().equals("")) {
					DialogHelper.showToast(controller.activity,"请选择到达城市");
				}
				else if(this.controller.lcLeaveCityText.getText().equals("") && this.controller.transferCityText.getText().equals("") &&this.controller.lcArrivedCityText.getText().equals("")) {
					DialogHelper.showToast(controller.activity,"请选择出发、中转和到达城市后查询");
				}
				else if(this.controller.lcLeaveCityText.getText()!= "" && this.controller.transferCityText.getText() != "" && this.controller.lcLeaveCityText.getText().equals(this.controller.transferCityText.getText())){
					DialogHelper.showToast(this.controller.activity,"出发和中转城市不能为同一城市");
				}
				else if(this.controller.transferCityText.getText() != "" && this.controller.lcArrivedCityText.getText() != "" && this.controller.lcArrivedCityText.getText().equals(this.controller.transferCityText.getText())) {
					DialogHelper.showToast(this.controller.activity,"中转和到达城市不能为同一城市");
				}
				else if ((this.controller.lcLeaveCityText.getText().toString()+this.controller.transferCityText.getText().toString()).equals("北京首都天津") ||
						(this.controller.lcLeaveCityText.getText().toString()+this.controller.transferCityText.getText().toString()).equals("北京南苑天津")||
						(this.controller.lcLeaveCityText.getText().toString()+this.controller.transferCityText.getText().toString()).equals("天津北京首都")||
						(this.controller.lcLeaveCityText.getText().toString()+this.controller.transferCityText.getText().toString()).equals("天津北京南苑")) {
					// Both legs are checked against the same four fixed no-flight pairs, first
					// departure with transfer and then transfer with arrival.
					DialogHelper.showToast(controller.activity,"暂无航班");
				}else if ((this.controller.transferCityText.getText().toString()+this.controller.lcArrivedCityText.getText().toString()).equals("北京首都天津") ||
						(this.controller.transferCityText.getText().toString()+this.controller.lcArrivedCityText.getText().toString()).equals("北京南苑天津")||
						(this.controller.transferCityText.getText().toString()+this.controller.lcArrivedCityText.getText().toString()).equals("天津北京首都")||
						(this.controller.transferCityText.getText().toString()+this.controller.lcArrivedCityText.getText().toString()).equals("天津北京南苑")) {
					DialogHelper.showToast(controller.activity,"暂无航班");
				}
				else {
					// The transfer city is saved under zhongzhuancity, while leavecity and
					// arrivedcity are the same keys the two-city form uses.
					PrefsWriter.putStringPref(controller.activity, "ticketbook", "leavecity", this.controller.lcLeaveCityText.getText().toString());
					PrefsWriter.putStringPref(controller.activity, "ticketbook", "zhongzhuancity", this.controller.transferCityText.getText().toString());
					PrefsWriter.putStringPref(controller.activity, "ticketbook", "arrivedcity", this.controller.lcArrivedCityText.getText().toString());		
					TicketBookPage.submitQuery(this.controller);
				}
			}
			break;
		case R.id.reverse_ticket_order_btn:
			// The orders page needs a signed-in user; otherwise a LoginView is stored in
			// controller.ticketInfo, pushed and shown in its place.
			if(AppConfig.isLoggedIn()){
				MyOrdersView tIview = new MyOrdersView(controller.activity);
				controller.resultContent = tIview.createView();
				controller.pageCache.push(controller.resultContent); 
				controller.activity.updateContentContainer(controller.resultContent);
				
			}else{
				controller.ticketInfo = new LoginView(controller.activity);
				View v2 = controller.ticketInfo.createView();
				controller.pageCache.push(v2); 
				controller.activity.updateContentContainer(v2);
			}
			break;
		case R.id.history_airline_imageButton:
			// This page is popped off the shared stack before the activity is closed.
			controller.pageCache.pop();//返回上一页
			controller.activity.close();
			break;
		case R.id.first_dateButton:
			// Calendar mode 2 serves the first transfer leg.
			this.controller.transferQuery = new CalendarView(controller.activity, 2, this.controller.bookParams);
			this.controller.resultContent = this.controller.transferQuery.createView();//显示第一节日历
			
			this.controller.pageCache.push(this.controller.resultContent);
			this.controller.activity.updateContentContainer(this.controller.resultContent);
			break;
		case R.id.second_dateButton:
			// Calendar mode 3 serves the second transfer leg.
			this.controller.transferQuery = new CalendarView(controller.activity, 3, this.controller.bookParams);
			this.controller.resultContent = this.controller.transferQuery.createView();//显示第二节日历
			
			this.controller.pageCache.push(this.controller.resultContent);
			this.controller.activity.updateContentContainer(this.controller.resultContent);
			break;
		}
	}

}
