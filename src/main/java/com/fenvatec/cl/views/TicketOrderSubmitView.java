/*
 * Builds the screen that lists ticket orders and wires its two actions. Tapping a row runs
 * OrderItemClickListener, whose request reply reaches OrderInfoCallback. That callback sets
 * sessionBody and reads rootView, activity and manager, which are package-private fields shared
 * with these helper classes. The back button leads to showPayDialog, and confirming that dialog
 * clears the view stack and closes the activity. createView must run before any row tap, since the
 * callback passes rootView to the payment view.
 */
package com.fenvatec.cl.views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.MyApplication;
import com.fenvatec.client.R;
import com.fenvatec.cl.adapter.TypedListAdapter;
import com.fenvatec.cl.ui.ConfirmDialog;
import com.fenvatec.cl.ui.CUCListview;
import com.fenvatec.cl.util.DialogStack;
import com.fenvatec.cl.util.ResponseData;

import java.util.List;
import java.util.Map;

public final class TicketOrderSubmitView {

	/**
	 * 页面对象
	 */
	View rootView;
	
	/**
	 * 返回按钮
	 */
	private ImageView backBtn;
	
	/**
	 * 订单列表
	 */
	private CUCListview orderList;

	private List historyList;
	
	private List filterList;	
	/**
	 * 页面布局管理器
	 */
	private LayoutInflater inflater;
	
	private List itemList;
	
	/**
	 * 活动上下文
	 */
	InfoShowActivity activity;
	
	private Map extras;
	
	private Map infoMap;
	
	private Map tagMap;
	
	/**
	 * XML数据
	 */
	ResponseData sessionBody;
	
	/**
	 * 订单信息
	 */
	List orders;
	
	/**
	 * 应用程序
	 */
	private MyApplication app;
	private TypedListAdapter orderAdapter;

	
	DialogStack manager;
	
	
	
	/**
	 * 构造函数
	 * @param activity
	 * @param itemList
	 * @param extras
	 * @param historyList
	 * @param filterList
	 * @param infoMap
	 * @param tagMap
	 * @param orders
	 */
	public TicketOrderSubmitView(InfoShowActivity activity,List itemList,Map extras,List historyList,List filterList,Map infoMap,Map tagMap,List orders) {
		
		this.activity = activity;
		
		inflater = LayoutInflater.from(this.activity);
		
		this.itemList = itemList;
		
		this.extras = extras;
		
		this.infoMap = infoMap;
		
		this.tagMap = tagMap;
		
		this.historyList = historyList;
		
		this.filterList = filterList;
		
		this.orders = orders;
		
		app = (MyApplication) this.activity.getApplication();
		
		// Every push from the helper listeners, and the clear on pay confirmation, go through this
		// stack from DialogStack.getInstance().
		manager = DialogStack.getInstance();
	}
	
	
	
	/**
	 * 绑定事件
	 * @return
	 */
	public final View createView() {
		
		rootView = inflater.inflate(R.layout.ticket_order_submit,null);
		
		rootView.setTag("false");
		
		backBtn = (ImageView) rootView.findViewById(R.id.ticket_order_submit_backBtn);
		
		orderList = (CUCListview) rootView.findViewById(R.id.ticket_order_submit_orderList);
		
		
		// The adapter renders the same orders list that the click listener indexes by position, so
		// row positions and list indices line up.
		orderAdapter = new TypedListAdapter(activity,orders,7);
		
		orderList.setAdapter(orderAdapter);
		
		orderList.setOnItemClickListener(new OrderItemClickListener(this));
		
		backBtn.setOnClickListener(new OrderSubmitBackListener(this));
		
		return rootView;
	}

	
	
	/**
	 * 支付提示
	 */
	public final void showPayDialog() {
		
		String message = activity.getResources().getString(R.string.pay_tip);
		
		String title = "温馨提示";
		
		String payBtn = activity.getResources().getString(R.string.sure);
		
		String cancel = activity.getResources().getString(R.string.cancel);
		
        ConfirmDialog pay = new ConfirmDialog(activity,title,message,payBtn,cancel,new PayConfirmListener(this));
		
		// The confirm dialog is sized to a fixed 300 by 600 pixel window before it is shown.
		pay.getWindow().setLayout(300, 600);
		
		pay.show();
	}
}
