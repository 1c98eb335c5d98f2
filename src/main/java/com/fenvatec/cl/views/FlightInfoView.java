/*
 * Builds the flight details page of the order form. It inflates the layout and binds a
 * FlightInfoAdapter over the search parameters and the chosen flights. When the outbound flight is
 * marked as a coupon fare, it adds a header row whose apply button opens the coupon page through
 * CouponApplyListener. It then sets the list's height to the summed height of its rows, so the
 * whole list is laid out at full length.
 */
package com.fenvatec.cl.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;
import com.fenvatec.cl.adapter.FlightInfoAdapter;
import com.fenvatec.cl.ui.CUCListview;

import java.util.List;
import java.util.Map;

/**
 * 机票的订单填写信息
 */
public final class FlightInfoView {
	private View rootView;
	private LayoutInflater inflater;
	private CUCListview flightListView;
	private FlightInfoAdapter flightAdapter;
	InfoShowActivity activity;
	Map leaveFlight;
	private Map backFlight;
	private Map searchParams;
	private List leaveList;
	private List returnList;

	public FlightInfoView(InfoShowActivity activity, Map searchParams,
			List leaveList, List returnList, Map leaveFlight, Map backFlight) {
		this.activity = activity;
		inflater = LayoutInflater.from(this.activity);
		this.leaveFlight = leaveFlight;
		this.backFlight = backFlight;
		this.searchParams = searchParams;
		this.leaveList = leaveList;
		this.returnList = returnList;
	}

	public final View createView() {
		rootView = inflater.inflate(R.layout.ticket_book_flight_information,
				null);
		flightListView = (CUCListview) rootView
				.findViewById(R.id.flight_informationlistview);
		flightAdapter = new FlightInfoAdapter(activity, searchParams,
				leaveList, returnList, leaveFlight, backFlight);

		// leaveFlight must hold a Boolean under "isCouponAir"; a missing key makes the unboxing
		// throw a NullPointerException.
		boolean isCouponAir = ((Boolean) this.leaveFlight.get("isCouponAir"))
				.booleanValue();
		if (isCouponAir) {
			View couponView = inflater.inflate(
					R.layout.ticket_book_coupon_flight_item, null);
			TextView applyButton = (TextView) couponView
					.findViewById(R.id.apply);
			flightListView.addHeaderView(couponView);

			View.OnClickListener couponApplyListener = new CouponApplyListener(this);

			applyButton.setOnClickListener(couponApplyListener);
		}
		flightListView.setAdapter(flightAdapter);
		// The list's own adapter also holds the coupon header when one was added.
		ListAdapter flightInfoAdapter = flightListView.getAdapter();

		if (flightInfoAdapter != null) {
			int totalHeight = 0;
			int count = flightInfoAdapter.getCount();
			int k = 0;

			// measure(0,0) is an UNSPECIFIED measure, so each row, the header included, reports its
			// natural height.
			for (; k < count; ++k) {
				View listView = flightInfoAdapter.getView(k, null,
						flightListView);
				listView.measure(0, 0);
				int height = listView.getMeasuredHeight();
				totalHeight += height;
			}

			// Relies on the list already having layout params from the inflated layout.
			ViewGroup.LayoutParams params = flightListView.getLayoutParams();
			int dividerHeight = flightListView.getDividerHeight();
			// Dividers lie only between rows, so n rows add n−1 divider heights; rows of 100, 120
			// and 80 px with 2 px dividers give 300 + 2×2 = 304 px.
			int flightInfoCount = flightInfoAdapter.getCount() - 1;
			params.height = totalHeight + flightInfoCount * dividerHeight;
			flightListView.setLayoutParams(params);
		}

		return rootView;
	}
}
