/*
 * Builds the member center screen and holds the state its two listeners share. createView inflates
 * the layout, labels the logout button by the login state at that moment and finds sixteen
 * controls. It splits them between two listeners: back, logout, contact and invite go to
 * UcenterLoggedButtonListener, and the rest go to UcenterLoggedClickListener, which demands a
 * login. The listeners write each screen they open into the package-private fields below and into
 * currentView, and read activity and rootView back from here.
 */
package com.fenvatec.cl.views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;
import com.fenvatec.cl.activity.SpreadView;
import com.fenvatec.cl.checkout.OrderListView;
import com.fenvatec.cl.coupon.CouponView;
import com.fenvatec.cl.hotel.FavoritesView;
import com.fenvatec.cl.hotel.HotelOrderView;
import com.fenvatec.cl.travel.TravelOrderView;
import com.fenvatec.cl.util.AppConfig;
import com.fenvatec.cl.util.DialogStack;

/**
 * 用户登录后个人中心界面
 * 
 */
public final class UcenterLoggedView {

	InfoShowActivity activity;
	/**
	 * Set from DialogStack.getInstance(); the listeners use DialogStack's static push and pop
	 * instead.
	 */
	DialogStack viewStack;

	/**
	 * 我的订单
	 */
	MyOrdersView orderInfoView = null;

	/**
	 * 个人信息
	 */
	MemberInfoView userInfoView = null;

	/**
	 * 我的积分
	 */
	OrderListView pointView = null;

	/**
	 * 联系我们
	 */
	AboutUsView contactView = null;
	
	/**
	 * 邀请好友
	 */
	InviteView inviteView = null;
	
	/**
	 * 界面显示对象
	 */
	View rootView, currentView = null;
	
	/**
	 * 酒店订单
	 */
	HotelOrderView hotelOrderView = null;
	
	/**
	 * 优惠券
	 */
	CouponView couponView = null;

	/**
	 * 现金账户
	 */
	CashMainView cashView = null;
	
	/**
	 * 酒店收藏
	 */
	FavoritesView favoritesView = null;
	
	/**
	 * 旅行订单
	 */
	TravelOrderView travelOrderView = null;
	
	/**
	 * 订单
	 */
	MyOrderView myOrderView = null;
	
	/**
	 * 我的联系人
	 */
	ContactListPage myContactView = null;
	
	/**
	 * 推广
	 */
	SpreadView spreadView = null;

	/**
	 * 视图资源对象
	 */
	private LayoutInflater inflater;

	/**
	 * Control references are assigned only in createView, so they stay null until it runs.
	 */
	private ImageView backButton;
	private Button logoutButton;
	private LinearLayout orderInfoButton, cashButton, travelButton, userInfoButton,
			changePasswordButton, pointButton, orderHotelButton,
			favoriteHotelButton, couponButton, contactButton, myOrderButton, myContactButton,
			spreadButton,inviteButton
			;

	/**
	 * The constructor inflates nothing; createView must be called to build the screen and set
	 * rootView, which the hotel branches push back onto the stack.
	 */
	public UcenterLoggedView(InfoShowActivity activity) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		viewStack = DialogStack.getInstance();
	}

	/**
	 * 初始化界面
	 * 
	 * @return 会员中心界面的主View
	 */
	public final View createView() {
		rootView = inflater.inflate(R.layout.ucenter_logged, null);
		// Tags the root as menu; MyOrderView tags its own root ordermenu.
		rootView.setTag("menu");
		backButton = (ImageView) rootView.findViewById(R.id.ucenter_logged_backBtn);
		logoutButton = (Button) rootView.findViewById(R.id.ucenter_logged_logoutBtn);
		// The label is fixed when the view is built and is not updated here if the login state
		// changes later; the button listener checks the state again on each tap.
		if(AppConfig.isLoggedIn())
			logoutButton.setText(activity.getResources().getText(R.string.log_out));
		else 
			logoutButton.setText(activity.getResources().getText(R.string.log_in));
		
		userInfoButton = (LinearLayout) rootView.findViewById(R.id.ucenter_logged_uinfo);
		orderInfoButton = (LinearLayout) rootView.findViewById(R.id.ucenter_logged_orderInfo);
		orderHotelButton = (LinearLayout) rootView.findViewById(R.id.ucenter_logged_orderHotel);
		favoriteHotelButton = (LinearLayout) rootView.findViewById(R.id.ucenter_logged_favoriteHotel);
		changePasswordButton = (LinearLayout) rootView.findViewById(R.id.ucenter_logged_changepassword);
		pointButton = (LinearLayout) rootView.findViewById(R.id.ucenter_logged_pointBtn);
		travelButton = (LinearLayout) rootView.findViewById(R.id.ucenter_logged_travelBtn);
		couponButton = (LinearLayout) rootView.findViewById(R.id.ucenter_logged_couponBtn);
		myContactButton = (LinearLayout) rootView.findViewById(R.id.ucenter_logged_mycontactBtn);
		cashButton = (LinearLayout) rootView.findViewById(R.id.ucenter_logged_cashBtn);
		contactButton = (LinearLayout) rootView.findViewById(R.id.ucenter_logged_contactBtn);
		myOrderButton = (LinearLayout) rootView.findViewById(R.id.ucenter_logged_myorderInfo);
		spreadButton = (LinearLayout) rootView.findViewById(R.id.ucenter_logged_spreadBtn);
		inviteButton = (LinearLayout) rootView.findViewById(R.id.ucenter_logged_inviteBtn);
		// Both listeners share this owner: each reads activity and rootView and writes the screen
		// fields.
		UcenterLoggedClickListener listener = new UcenterLoggedClickListener(this);
		UcenterLoggedButtonListener buttonListener = new UcenterLoggedButtonListener(this);
		// An id moved to the other listener finds no case there and does nothing on tap. The one
		// exception is the login-checking listener, which still opens the login view whenever the
		// user is logged out.
		backButton.setOnClickListener(buttonListener);
		logoutButton.setOnClickListener(buttonListener);
		orderInfoButton.setOnClickListener(listener);
		userInfoButton.setOnClickListener(listener);
		orderHotelButton.setOnClickListener(listener);
		favoriteHotelButton.setOnClickListener(listener);
		travelButton.setOnClickListener(listener);
		couponButton.setOnClickListener(listener);
		cashButton.setOnClickListener(listener);
		changePasswordButton.setOnClickListener(listener);
		myOrderButton.setOnClickListener(listener);
		pointButton.setOnClickListener(listener);
		// Contact goes to the button listener, so it opens without a login, unlike the contact
		// list entry below.
		contactButton.setOnClickListener(buttonListener);
		myContactButton.setOnClickListener(listener);
		spreadButton.setOnClickListener(listener);
		inviteButton.setOnClickListener(buttonListener);
		return rootView;
	}
}
