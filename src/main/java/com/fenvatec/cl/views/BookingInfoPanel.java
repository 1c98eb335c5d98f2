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
	List allPassengers;
	Map configMap;
	String[] emails;
	Map extrasMap;
	List filteredPassengers;
	private ImageView backButton;
	PassengerAdapter passengerAdapter;
	private LayoutInflater inflater;
	private View rootView;
	private Button okButton;
	private Button addButton;
	TextView noContentTip;
	ListView listView;
	CUCEditText searchEdit;
	Map infoMap;
	String[] passengerIds;
	List menuList;
	List userParams;
	List chosenPassengers;
	List adultPassengers;
	List childPassengers;
	List infantPassengers;
	String cardIdList[];
	String nameList[];
	String names[];
	String idTypeList[];
	String sexes[];
	String mobiles[];
	String birthdays[];
	String nationalities[];
	DialogStack dialogStack;
	boolean dataLoaded;
	List selectedPassengers = new ArrayList();

	public BookingInfoPanel(InfoShowActivity activity2, List passengers,
			Map extrasMap2, List menuList2, List userParams2, Map infoMap2,
			Map configMap2) {
		this.allPassengers = new ArrayList();
		this.filteredPassengers = new ArrayList();
		this.dataLoaded = false;
		this.chosenPassengers = new ArrayList();
		this.adultPassengers = new ArrayList();
		this.childPassengers = new ArrayList();
		this.infantPassengers = new ArrayList();
		this.activity = activity2;
		this.inflater = LayoutInflater.from(activity2);
		this.allPassengers = passengers;
		this.infoMap = infoMap2;
		this.configMap = configMap2;
		this.extrasMap = extrasMap2;
		this.menuList = menuList2;
		this.userParams = userParams2;
		this.dialogStack = DialogStack.getInstance();
	}

	public final View createView() {
		this.rootView = this.inflater
				.inflate(R.layout.add_picker, null);
		this.filteredPassengers = this.allPassengers;
		this.backButton = (ImageView) this.rootView
				.findViewById(R.id.add_picker_back);
		backButton.setOnClickListener(new ShowPassengerListClickListener(this));
		this.noContentTip = (TextView) this.rootView
				.findViewById(R.id.add_picker_noneContentTips);
		this.listView = (ListView) this.rootView
				.findViewById(R.id.add_picker_listView);
		this.searchEdit = (CUCEditText) this.rootView
				.findViewById(R.id.search_et);
		this.okButton = (Button) this.rootView.findViewById(R.id.add_picker_ok);
		okButton.setOnClickListener(new ChoosePassengerClickListener(this));
		this.addButton = (Button) this.rootView
				.findViewById(R.id.add_picker_add);
		addButton.setOnClickListener(new ShowPassengerFormClickListener(this));
		if (!this.dataLoaded) {
			String fixedCode = AppConfig.getFixedCode();
			String deviceId = AppConfig.getDeviceId();
			String userToken = AppConfig.getUserToken();
			ResultCallback resultcallback = new PassengerListCallback(this);
			new HttpRequestTask(this.activity, true,
					"正在获取信息,请耐心等待...", true, resultcallback)
					.execute(new Map[] { ParamMapBuilder.buildArrayParamMap(
							"http://203.0.113.10:8080/cgishell/module/xml/reg_info.pl",
							new String[] { "Corp_ID", "User_ID", "Serial_no",
									"Info_type", }, new String[] { fixedCode,
									deviceId, userToken, "C" }) });
		} else {
			this.passengerAdapter = new PassengerAdapter(this,
					this.activity, this.names, this.nameList, this.cardIdList,
					this.idTypeList);
			this.listView.setAdapter(this.passengerAdapter);
		}
		this.listView.setOnItemClickListener(new PassengerItemClickListener(
				this));
		this.searchEdit.addTextChangedListener(new PassengerSearchWatcher(this));

		return this.rootView;
	}

}
