/*
 * Builds the screen for picking passengers for a booking. createView inflates the picker layout
 * and wires the back, confirm, add, list-item and search listeners. It then either requests the
 * passenger list from the server or, once dataLoaded is set, rebuilds the adapter from the array
 * fields it already holds. The listener and callback classes receive this panel in their
 * constructors and read its package-private fields directly, so those fields are shared state.
 * goBack pops the top DialogStack entry and slides back to the view below it.
 */
package com.fenvatec.cl.views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;
import com.fenvatec.cl.util.AppConfig;
import com.fenvatec.cl.util.DialogStack;
import com.fenvatec.cl.util.HttpRequestTask;
import com.fenvatec.cl.util.ResultCallback;
import com.fenvatec.cl.http.ParamMapBuilder;
import com.fenvatec.cl.ui.CUCEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class BookingInfoPanel {

	InfoShowActivity activity;
	List passengerList;
	Map backFlight;
	String[] idTypes;
	Map orderParams;
	List filteredPassengers;
	private ImageView backButton;
	PassengerAdapter passengerAdapter;
	private LayoutInflater inflater;
	private View rootView;
	private Button okButton;
	private Button addButton;
	TextView emptyView;
	ListView passengerListView;
	CUCEditText searchEdit;
	Map leaveFlight;
	String[] filteredDisplay;
	List leaveFlights;
	List backFlights;
	List filteredDisplayList;
	List filteredNameList;
	List filteredCardIdList;
	List filteredIdTypeList;
	String cardIds[];
	String names[];
	String displayNames[];
	String passengerTypes[];
	String filteredNames[];
	String filteredCardIds[];
	String filteredIdTypes[];
	String filteredTypes[];
	DialogStack dialogStack;
	/**
	 * Only showPassengerList sets this. While it is false, every createView call sends a new
	 * request; once it is true, createView skips the request and builds the adapter from the array
	 * fields.
	 */
	boolean dataLoaded;
	List filteredTypeList = new ArrayList();

	public BookingInfoPanel(InfoShowActivity activity2, List passengers,
			Map orderParams, List leaveFlights, List backFlights, Map leaveFlight,
			Map backFlight) {
		// This list is replaced a few lines down by the passengers argument, so passengerList ends
		// up as the caller's list.
		this.passengerList = new ArrayList();
		this.filteredPassengers = new ArrayList();
		this.dataLoaded = false;
		this.filteredDisplayList = new ArrayList();
		this.filteredNameList = new ArrayList();
		this.filteredCardIdList = new ArrayList();
		this.filteredIdTypeList = new ArrayList();
		this.activity = activity2;
		this.inflater = LayoutInflater.from(activity2);
		this.passengerList = passengers;
		this.leaveFlight = leaveFlight;
		this.backFlight = backFlight;
		this.orderParams = orderParams;
		this.leaveFlights = leaveFlights;
		this.backFlights = backFlights;
		this.dialogStack = DialogStack.getInstance();
	}

	public final View createView() {
		this.rootView = this.inflater
				.inflate(R.layout.add_picker, null);
		// filteredPassengers becomes the same list object as passengerList, not a copy, so a
		// change made through either reference is seen through both.
		this.filteredPassengers = this.passengerList;
		this.backButton = (ImageView) this.rootView
				.findViewById(R.id.add_picker_back);
		backButton.setOnClickListener(new BookingInfoBackListener(this));
		this.emptyView = (TextView) this.rootView
				.findViewById(R.id.add_picker_noneContentTips);
		this.passengerListView = (ListView) this.rootView
				.findViewById(R.id.add_picker_listView);
		this.searchEdit = (CUCEditText) this.rootView
				.findViewById(R.id.search_et);
		this.okButton = (Button) this.rootView.findViewById(R.id.add_picker_ok);
		okButton.setOnClickListener(new ChoosePassengerClickListener(this));
		this.addButton = (Button) this.rootView
				.findViewById(R.id.add_picker_add);
		addButton.setOnClickListener(new ShowPassengerFormClickListener(this));
		if (!this.dataLoaded) {
			String corpId = AppConfig.getCorpId();
			String userId = AppConfig.getUserId();
			String userToken = AppConfig.getUserToken();
			ResultCallback resultcallback = new PassengerListCallback(this);
			// The request sends the corp id, the user id and the stored user token (as Serial_no)
			// plus the fixed Info_type value, and PassengerListCallback receives the reply.
			new HttpRequestTask(this.activity, true,
					"正在获取信息,请耐心等待...", true, resultcallback)
					.execute(new Map[] { ParamMapBuilder.buildArrayParamMap(
							"http://203.0.113.10:8080/cgishell/module/xml/reg_info.pl",
							new String[] { "Corp_ID", "User_ID", "Serial_no",
									"Info_type", }, new String[] { corpId,
									userId, userToken, "C" }) });
		} else {
			// This branch uses the array fields as they stand, so it depends on them having been
			// filled before dataLoaded was set.
			this.passengerAdapter = new PassengerAdapter(this,
					this.activity, this.displayNames, this.names, this.cardIds,
					this.passengerTypes, this.idTypes);
			this.passengerListView.setAdapter(this.passengerAdapter);
		}
		// The item-click and search listeners are attached in both branches, so they are active
		// even before the request returns.
		this.passengerListView.setOnItemClickListener(new PassengerItemClickListener(
				this));
		this.searchEdit.addTextChangedListener(new PassengerSearchWatcher(this));

		return this.rootView;
	}

	/**
	 * 已取得常旅客：显示列表，隐藏提示
	 */
	final void showPassengerList() {
		this.passengerListView.setVisibility(View.VISIBLE);
		this.emptyView.setVisibility(View.GONE);
		// Marking the data as loaded makes the next createView reuse the arrays instead of
		// fetching again.
		this.dataLoaded = true;
	}

	/**
	 * 返回：去除常旅客页面，显示上一个页面
	 */
	final void goBack() {
		// Popping removes the top entry, which goBack treats as this panel. The entry below is
		// then shown sliding in from the left, and if the stack is empty nothing changes on
		// screen.
		DialogStack.pop();
		View previous = DialogStack.peek();
		if (previous != null) {
			this.activity.updateContentContainerFromLeft(previous);
		}
	}
}
