/*
 * Builds the flight information page. It inflates the layout and fills the list with a
 * BackCabinAdapter over the search parameters and flights. When the return flight map says
 * isCouponAir, it adds a coupon header with an apply link. After setting the adapter, it measures
 * every row and sets the list view's height to their total, so the list takes the full height of
 * its rows.
 */
package com.fenvatec.cl.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;
import com.fenvatec.cl.adapter.BackCabinAdapter;
import com.fenvatec.cl.ui.CUCListview;

import java.util.List;
import java.util.Map;

/**
 * 航班信息页面
 * 
 *
 */
public final class FlightInfoPanel {
    private View rootView;
    private CUCListview listView;
    private BackCabinAdapter flightAdapter;

    InfoShowActivity activity;
    private LayoutInflater inflater;

    private Map leaveFlight;
    Map backFlight;
    private Map searchParams;
    private List leaveFlights;
    private List backFlights;

    public FlightInfoPanel(InfoShowActivity activity, Map searchParams,
            List leaveFlights, List backFlights, Map leaveFlight, Map backFlight) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(this.activity);

        this.leaveFlight = leaveFlight;
        this.backFlight = backFlight;
        this.searchParams = searchParams;
        this.leaveFlights = leaveFlights;
        this.backFlights = backFlights;
    }

    //创建航班信息视图
    public final View createView() {
        this.rootView = this.inflater.inflate(
                R.layout.ticket_book_flight_information, null);

        this.listView = ((CUCListview) this.rootView
                .findViewById(R.id.flight_informationlistview));

        this.flightAdapter = new BackCabinAdapter(this.activity,
                this.searchParams, this.leaveFlights, this.backFlights, this.leaveFlight,
                this.backFlight);

        //判断是否为优惠机票，如果是，显示优惠机票头，否则，不显示
        if ((Boolean) this.backFlight.get("isCouponAir")) {
            View headView = this.inflater.inflate(
                    R.layout.ticket_book_coupon_flight_item, null);
            TextView apply = (TextView) headView.findViewById(R.id.apply);
            this.listView.addHeaderView(headView);

            apply.setOnClickListener(new CouponApplyClickListener(this));
        }

        this.listView.setAdapter(this.flightAdapter);

        // The list's own adapter also holds the coupon header when one was added.
        ListAdapter listAdapter = this.listView.getAdapter();
        if (listAdapter == null) {
            return this.rootView;
        }

        int totalHeight = 0;
        // Each row, header included, is built without a recycled view and measured unconstrained.
        // For example, three rows of 100 px with a 2 px divider give 100*3 + 2*2 = 304 px.
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, this.listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = this.listView.getLayoutParams();
        // Dividers sit only between rows, hence the count minus one.
        params.height = (totalHeight + this.listView.getDividerHeight()
                * (listAdapter.getCount() - 1));

        this.listView.setLayoutParams(params);

        return this.rootView;
    }
}
