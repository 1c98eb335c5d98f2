/*
 * Builds the order menu shown after login: it inflates the layout, finds five controls and wires
 * all of them to one MyOrderClickListener, which does the navigation. The screen fields are
 * package-private so that listener can store the views it opens. rootView stays readable for the
 * hotel branch, which pushes it back onto the stack.
 */
package com.fenvatec.cl.views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;
import com.fenvatec.cl.checkout.OrderListView;
import com.fenvatec.cl.hotel.HotelOrderView;
import com.fenvatec.cl.travel.TravelOrderView;
import com.fenvatec.cl.util.DialogStack;

/**
 * 用户登录后个人订单
 * 
 */
public final class MyOrderView {

	InfoShowActivity activity;
	/**
	 * Taken from DialogStack.getInstance() in the constructor; the listener itself calls
	 * DialogStack's static methods.
	 */
	DialogStack viewStack;

	/**
	 * 我的订单
	 */
	MyOrdersView orderInfoView = null;

	
	/**
	 * 我的积分
	 */
	OrderListView pointView = null;

	
	/**
	 * 界面显示对象
	 */
	View rootView, currentView = null;
	
	/**
	 * 酒店订单
	 */
	HotelOrderView hotelOrderView = null;

	/**
	 * 旅行订单
	 */
	TravelOrderView travelOrderView = null;
	
	/**
	 * 视图资源对象
	 */
	private LayoutInflater inflater;

	private ImageView backButton;
	private LinearLayout orderInfoButton, travelButton, 
	 pointButton, orderHotelButton
			;

	public MyOrderView(InfoShowActivity activity) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		viewStack = DialogStack.getInstance();
	}

	/**
	 * 初始化界面
	 * 
	 * @return 订单界面的主View
	 */
	public final View createView() {
		rootView = inflater.inflate(R.layout.myorder_view, null);
		// Tags the root as ordermenu, which differs from the menu tag UcenterLoggedView sets on
		// its own root.
		rootView.setTag("ordermenu");
		backButton = (ImageView) rootView.findViewById(R.id.ucenter_logged_backBtn);
		orderInfoButton = (LinearLayout) rootView.findViewById(R.id.ucenter_logged_orderInfo);
		orderHotelButton = (LinearLayout) rootView.findViewById(R.id.ucenter_logged_orderHotel);
		travelButton = (LinearLayout) rootView.findViewById(R.id.ucenter_logged_travelBtn);
		pointButton = (LinearLayout) rootView.findViewById(R.id.ucenter_logged_pointBtn);
		// One listener serves all five controls and tells them apart by view id.
		MyOrderClickListener listener = new MyOrderClickListener(this);

		backButton.setOnClickListener(listener);
		orderInfoButton.setOnClickListener(listener);
		orderHotelButton.setOnClickListener(listener);
		travelButton.setOnClickListener(listener);
		pointButton.setOnClickListener(listener);
		return rootView;
	}
}
