/*
 * Handles every member center entry that needs a login. Each branch builds the target screen,
 * stores it in the matching UcenterLoggedView field and in currentView, pushes it onto DialogStack
 * and shows it through the activity. Without a session, any tap pushes and shows a login view
 * instead. The hotel order and hotel favorites branches differ: they adjust the keyboard mode and
 * replace the stack's top entry with the member center root before pushing. Several branches pass
 * the user id or a packed session string into the screen they open.
 */
package com.fenvatec.cl.views;

import android.view.View;
import android.view.WindowManager;

import com.fenvatec.client.R;
import com.fenvatec.cl.activity.SpreadView;
import com.fenvatec.cl.checkout.OrderListView;
import com.fenvatec.cl.coupon.CouponView;
import com.fenvatec.cl.hotel.FavoritesView;
import com.fenvatec.cl.hotel.HotelOrderView;
import com.fenvatec.cl.travel.TravelOrderView;
import com.fenvatec.cl.util.AppConfig;
import com.fenvatec.cl.util.DialogStack;

final class UcenterLoggedClickListener implements View.OnClickListener {

	private final UcenterLoggedView owner;

	UcenterLoggedClickListener(UcenterLoggedView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		if (AppConfig.isLoggedIn()) {
			switch (v.getId()) {
			// Each case must match an id wired to this listener in UcenterLoggedView.createView;
			// ids wired to the button listener never reach here.
			case R.id.ucenter_logged_uinfo:
				owner.userInfoView = new MemberInfoView(owner.activity);
				owner.currentView = owner.userInfoView.createView();
				DialogStack.push(owner.currentView);
				owner.activity
						.updateContentContainer(owner.currentView);
				break;
			case R.id.ucenter_logged_orderInfo:
				owner.orderInfoView = new MyOrdersView(owner.activity);
				owner.currentView = owner.orderInfoView.createView();
				DialogStack.push(owner.currentView);
				owner.activity
						.updateContentContainer(owner.currentView);
				break;
			case R.id.ucenter_logged_travelBtn:
				String userInfo = "";
				// userInfo becomes id/name/token/mobile/reward joined by slashes; for example,
				// values u1, n, t, m and 5 give u1/n/t/m/5.
				if (AppConfig.isLoggedIn()) {
					userInfo = AppConfig.getUserId() + "/"
							+ AppConfig.getUserName() + "/"
							+ AppConfig.getUserToken() + "/"
							+ AppConfig.getMobile() + "/"
							+ AppConfig.getTotalReward();
				}
				owner.travelOrderView = new TravelOrderView(owner.activity, userInfo);
				owner.currentView = owner.travelOrderView.getView();
				DialogStack.push(owner.currentView);
				owner.activity
						.updateContentContainer(owner.currentView);

				break;
			case R.id.ucenter_logged_changepassword:
				// The password screen is kept only in a local variable, not in currentView or an
				// owner field.
				ChangePwdView pwdView = new ChangePwdView(owner.activity);
				View pwdContent = pwdView.createView();
				DialogStack.push(pwdContent);
				owner.activity.updateContentContainer(pwdContent);
				break;
			case R.id.ucenter_logged_pointBtn:
				owner.pointView = new OrderListView(owner.activity);
				owner.currentView = owner.pointView.createView();
				DialogStack.push(owner.currentView);
				owner.activity
						.updateContentContainer(owner.currentView);
				break;
			case R.id.ucenter_logged_orderHotel:
				String memberCode = AppConfig.isLoggedIn() ? AppConfig.getUserId() : "";
				// Lets the window resize for the keyboard and starts with the keyboard hidden
				// before the hotel order screen is shown.
				owner.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE|WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
				// Popping and then pushing rootView makes the member center root the entry
				// directly under the hotel order view.
				DialogStack.pop();
				DialogStack.push(owner.rootView);
				owner.hotelOrderView = new HotelOrderView(owner.activity, memberCode);
				owner.currentView = owner.hotelOrderView.getView();
				DialogStack.push(owner.currentView);
				owner.activity
						.updateContentContainer(owner.currentView);
				break;
			case R.id.ucenter_logged_couponBtn:
				// Reuses memberCode, which is declared in the hotel case; all cases of a Java
				// switch share one scope, and the plain assignment here is what gives it a value
				// on this path.
				memberCode = AppConfig.isLoggedIn() ? AppConfig.getUserId() : "";
				owner.couponView = new CouponView(owner.activity, memberCode);
				owner.currentView = owner.couponView.getView();
				DialogStack.push(owner.currentView);
				owner.activity
						.updateContentContainer(owner.currentView);
				break;
			case R.id.ucenter_logged_cashBtn:
				owner.cashView = new CashMainView(owner.activity);
				owner.currentView = owner.cashView.createView();
				DialogStack.push(owner.currentView);
				owner.activity
						.updateContentContainer(owner.currentView);
				break;
			case R.id.ucenter_logged_favoriteHotel:
				memberCode = AppConfig.isLoggedIn() ? AppConfig.getUserId() : "";
				// Same keyboard and stack handling as the hotel order branch, so the favorites
				// view also sits directly above the member center root.
				owner.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE|WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
				DialogStack.pop();
				DialogStack.push(owner.rootView);
				owner.favoritesView = new FavoritesView(owner.activity, memberCode);
				owner.currentView = owner.favoritesView.getView();
				DialogStack.push(owner.currentView);
				owner.activity
						.updateContentContainer(owner.currentView);
				break;
			case R.id.ucenter_logged_myorderInfo:
				// Opens the order menu, whose own listener handles its buttons.
				owner.myOrderView = new MyOrderView(owner.activity);
				owner.currentView = owner.myOrderView.createView();
				DialogStack.push(owner.currentView);
				owner.activity
						.updateContentContainer(owner.currentView);
				break;
			case R.id.ucenter_logged_mycontactBtn:
				owner.myContactView = new ContactListPage(owner.activity);
				owner.currentView = owner.myContactView.createView();
				DialogStack.push(owner.currentView);
				owner.activity
						.updateContentContainer(owner.currentView);
				break;
			case R.id.ucenter_logged_spreadBtn:
				String sendInfo = "";
				if (AppConfig.isLoggedIn()) {
					// Built the same way as the travel string, so SpreadView receives
					// id/name/token/mobile/reward joined by slashes.
					sendInfo = AppConfig.getUserId() + "/"
							+ AppConfig.getUserName() + "/"
							+ AppConfig.getUserToken() + "/"
							+ AppConfig.getMobile() + "/"
							+ AppConfig.getTotalReward();
				}
				owner.spreadView = new SpreadView(owner.activity, sendInfo);
				owner.currentView = owner.spreadView.getView();
				DialogStack.push(owner.currentView);
				owner.activity.updateContentContainer(owner.currentView);

				break;
			
			}
		} else {
			LoginView loginView = new LoginView(owner.activity);
			View view = loginView.createView();
			DialogStack.push(view);
			owner.activity.updateContentContainer(view);
		}
	}
}
