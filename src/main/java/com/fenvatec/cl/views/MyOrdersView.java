/*
 * Builds the order list screen and owns the state its helper listeners share: allOrders holds
 * every order from the last successful query, shownOrders the subset currently listed, and
 * currentFilter the bk_status code of the active filter ("" for all). createView must run first,
 * since it binds orderList, which loadOrders needs, and wires the back, filter and item listeners.
 * loadOrders then sends the query and OrderQueryCallback fills both lists. Filter listeners
 * rebuild shownOrders from allOrders without another request.
 */
package com.fenvatec.cl.views;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;
import com.fenvatec.cl.adapter.TypedListAdapter;
import com.fenvatec.cl.http.ParamMapBuilder;
import com.fenvatec.cl.ui.CUCAgreeToggleButton;
import com.fenvatec.cl.ui.CUCListview;
import com.fenvatec.cl.util.AppConfig;
import com.fenvatec.cl.util.DialogStack;
import com.fenvatec.cl.util.HttpRequestTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MyOrdersView {
	View rootView;
	InfoShowActivity activity;
	DialogStack navigator;
	CUCListview orderList;
	TextView emptyTip;
	/**
	 * An empty string means no filter; the other values assigned are the bk_status codes the
	 * filter listeners compare against.
	 */
	String currentFilter="";
	TypedListAdapter adapter;
	private LayoutInflater inflater;
	private ImageView backButton;// 上一步按钮
	private Button chooseButton;// 订单筛选按钮
	Dialog filterDialog;
	List allOrders;
	List shownOrders;
	private UcenterLoggedView orderPanel = null;
	PayDetailPage detailView = null;// 订单详情
	View contentView = null;// 订单内容布局
	
	//筛选状态按钮
	CUCAgreeToggleButton totalBtn;
	/**
	 * These toggles are bound only when OrderFilterClickListener inflates the filter dialog, and
	 * they are rebound on each opening.
	 */
	CUCAgreeToggleButton newBtn;
	CUCAgreeToggleButton changeBtn;
	CUCAgreeToggleButton waitBtn;	
	CUCAgreeToggleButton chupiaoBtn;
	CUCAgreeToggleButton deliverBtn;
	CUCAgreeToggleButton payedBtn;

	public MyOrdersView(InfoShowActivity activity) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		navigator = DialogStack.getInstance();
	}
	/**
	 * 加载历史机票订单
	 */
	final void loadOrders(){
		//在线加载历史机票订单
		shownOrders = new ArrayList();
		// shownOrders and the adapter are recreated on each call, including a retry through
		// OrderRetryCallback; allOrders starts empty, so a filter chosen before the reply arrives
		// lists nothing.
		adapter = new TypedListAdapter(activity,shownOrders,2);
		orderList.setAdapter(adapter);
		allOrders = new ArrayList();
		String[] requestParamNames = new String[] { "Corp_ID", "User_ID",
				"Serial_no", "Dis_num", "Start", "Order_type" };
		String[] requestParamValues = new String[] { AppConfig.getCorpId(),
				AppConfig.getUserId(), AppConfig.getUserToken(), "1000", "1", "A" };

		Map params = ParamMapBuilder.buildArrayParamMap(
				"http://203.0.113.10:8080/cgishell/module/xml/my_book.pl",
				requestParamNames, requestParamValues);
		
		// The reply goes to OrderQueryCallback, which fills allOrders and shownOrders.
		new HttpRequestTask(activity,true,"正在获取您的订单信息，请稍后...",true,new OrderQueryCallback(this)).execute(new Map[] { params });
	}

	/**
	 * 创建订单布局，并把其对应的各种事件监听器初始化
	 */
	public final View createView() {
		this.rootView = inflater.inflate(R.layout.ucenter_order, null);
		rootView.setTag("listtomenu");
		chooseButton = (Button)rootView.findViewById(R.id.ucenter_uinfo_chooseBtn);
		backButton = (ImageView)rootView.findViewById(R.id.ucenter_order_backBtn);
		orderList = (CUCListview) rootView.findViewById(R.id.ucenter_order_orderList);
		emptyTip = (TextView)rootView.findViewById(R.id.no_ticketorder_tip);
		
		//返回上一步
		backButton.setOnClickListener(new OrderBackListener(this));
		//订单筛选按钮
		chooseButton.setOnClickListener(new OrderFilterClickListener(this));
		//加载历史机票订单
		loadOrders();
		//查看订单详情
		orderList.setOnItemClickListener(new MyOrderItemClickListener(this));
		
		return rootView;
	}
}
