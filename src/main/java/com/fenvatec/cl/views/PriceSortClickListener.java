/*
 * Price sort button of the flight list, which toggles the sort direction and greys out the time
 * sort icon.
 */
package com.fenvatec.cl.views;

import android.view.View;

import com.fenvatec.client.R;

/**
 * 按价格排序，再次点击切换升序和降序
 */
final class PriceSortClickListener implements View.OnClickListener {
	final FlightListView owner;

	PriceSortClickListener(FlightListView flightlistview) {
		owner = flightlistview;
	}

	@Override
	public final void onClick(View view) {
		// Any value other than "0", including the "" left by the time sort, sorts ascending, while
		// "0" flips to descending.
		boolean ascending = !owner.priceSortValue.equals("0");
		owner.priceSortValue = ascending ? "0" : "1";
		owner.timeSortValue = "";
		owner.sortFlights("3", ascending, R.drawable.px_time_gray,
				ascending ? R.drawable.px_price_asc : R.drawable.px_price_desc);
	}
}
