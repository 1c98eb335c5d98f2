/*
 * Builds the content view picked by the activity's index, pushes it onto DialogStack and shows it
 * in contentContainer with right-slide animations. Index 0 finishes the activity instead, and any
 * index outside 0 to 7 builds nothing; in both cases the container is left as it is. The hotel,
 * travel and activity screens get a slash-joined user string when logged in and an empty string
 * otherwise.
 */
package com.fenvatec.client;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.fenvatec.cl.activity.ActivityMainView;
import com.fenvatec.cl.checkout.ProductListPage;
import com.fenvatec.cl.hotel.HotelMainView;
import com.fenvatec.cl.travel.TravelView;
import com.fenvatec.cl.util.AppConfig;
import com.fenvatec.cl.util.DialogStack;
import com.fenvatec.cl.util.PrefsWriter;
import com.fenvatec.cl.views.AboutUsView;
import com.fenvatec.cl.views.TicketBookPage;
import com.fenvatec.cl.views.UcenterLoggedView;

import java.util.ArrayList;
import java.util.HashMap;

final class InfoShowContentSwitcher implements Runnable {
	final InfoShowActivity activity;
	
	InfoShowContentSwitcher(InfoShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		View view = null;
		switch (activity.index) {
		case 6:
			view = new AboutUsView(activity).createView();
			DialogStack.push(view);
			break;
		case 2:
			ArrayList productList = new ArrayList();
			view = new ProductListPage(activity, productList).createView();
			DialogStack.push(view);
			break;
		case 3:
			// The keyboard starts hidden and the window resizes when it opens, so input fields on
			// this screen stay visible.
			activity.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
							| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			String hotelParams = "";
			if (AppConfig.isLoggedIn()) {
				String userId = AppConfig.getUserId();
				String userName = AppConfig.getUserName();
				String userToken = AppConfig.getUserToken();
				String mobile = AppConfig.getMobile();
				String totalReward = AppConfig.getTotalReward();
				// E.g. id "u1", name "Li", token "t", mobile "138" and reward "20" give
				// "u1/Li/t/138/20".
				hotelParams = userId + "/" + userName + "/" + userToken
						+ "/" + mobile + "/" + totalReward;
			}
			view = new HotelMainView(activity, hotelParams).getView();
			DialogStack.push(view);
			break;
		case 1:
			// The leavecity, arrivedcity and zhongzhuancity prefs are reset to the text "NULL"
			// before the page is built, so it does not start from earlier picks.
			PrefsWriter.putStringPref(activity, "ticketbook",
					"leavecity", "NULL");
			PrefsWriter.putStringPref(activity, "ticketbook",
					"arrivedcity", "NULL");
			PrefsWriter.putStringPref(activity, "ticketbook",
					"zhongzhuancity", "NULL");
			TicketBookPage booker = new TicketBookPage(activity,
					new HashMap<String, Object>());
			// Locating starts before buildView builds the page view.
			booker.startLocating();
			view = booker.buildView();
			DialogStack.push(view);
			break;
		case 0:
			activity.finish();
			break;
		case 5:
			activity.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
							| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			String travelParams = "";
			if (AppConfig.isLoggedIn()) {
				String userId = AppConfig.getUserId();
				String userName = AppConfig.getUserName();
				String userToken = AppConfig.getUserToken();
				String mobile = AppConfig.getMobile();
				String totalReward = AppConfig.getTotalReward();
				travelParams = userId + "/" + userName + "/" + userToken
						+ "/" + mobile + "/" + totalReward;
			}
			view = new TravelView(activity, travelParams).getView();
			DialogStack.push(view);
			break;
		case 4:
			view = new UcenterLoggedView(activity).createView();
			DialogStack.push(view);
			break;
		case 7:
			activity.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
							| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			String activityParams = "";
			if (AppConfig.isLoggedIn()) {
				String userId = AppConfig.getUserId();
				String userName = AppConfig.getUserName();
				String userToken = AppConfig.getUserToken();
				String mobile = AppConfig.getMobile();
				String totalReward = AppConfig.getTotalReward();
				activityParams = userId + "/" + userName + "/" + userToken
						+ "/" + mobile + "/" + totalReward;
			}
			view = new ActivityMainView(activity, activityParams).getView();
			DialogStack.push(view);
			break;
		}
		// The animations are set before the add below so that showNext uses them.
		activity.contentContainer.setInAnimation(activity
				.getApplicationContext(), R.anim.push_right_in);
		activity.contentContainer.setOutAnimation(activity
				.getApplicationContext(), R.anim.push_right_out);
		if (view != null) {
			synchronized (activity.contentContainer) {
				// The new view is appended after the existing children.
				activity.contentContainer.addView(view, activity.contentContainer.getChildCount(),
						new 
				FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT));
				// Drops the oldest child; e.g. one old view plus the new one makes two, and
				// removing index 0 leaves only the new view to show.
				if (activity.contentContainer.getChildCount() != 1) {
					activity.contentContainer.removeViewAt(0);
				}
				activity.contentContainer.showNext();
			}
		}
	}
}
