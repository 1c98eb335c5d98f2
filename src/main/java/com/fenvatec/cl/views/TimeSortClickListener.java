/*
 * Departure-time sort button of the flight list, which toggles the sort direction and greys out
 * the price sort icon.
 */
package com.fenvatec.cl.views;

import android.view.View;

import com.fenvatec.client.R;

/**
 * 按起飞时间排序，再次点击切换升序和降序
 */
final class TimeSortClickListener implements View.OnClickListener {
	final FlightListView owner;

	TimeSortClickListener(FlightListView flightlistview) {
		owner = flightlistview;
	}

	@Override
	public final void onClick(View view) {
		// Any value other than "0", including the "" left by the price sort, sorts ascending,
		// while "0" switches to descending.
		boolean ascending = !owner.timeSortValue.equals("0");
		owner.timeSortValue = ascending ? "0" : "1";
		owner.priceSortValue = "";
		owner.sortFlights("1", ascending, ascending ? R.drawable.px_time_asc : R.drawable.px_time_desc,
				R.drawable.px_price_gray);
	}
}
