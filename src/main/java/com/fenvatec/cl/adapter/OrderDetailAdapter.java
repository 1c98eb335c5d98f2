/*
 * Binds a list of order line maps to point_order_detail_item rows that show each map's proname,
 * num and points values. The views found when a row is first inflated are kept in an
 * OrderDetailHolder set as the row's tag, so recycled rows skip the lookups.
 */
package com.fenvatec.cl.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;
import com.fenvatec.cl.ui.CUCListview;

import java.util.List;
import java.util.Map;

public final class OrderDetailAdapter extends BaseAdapter {

    private List             items;
    /**
     * Holds the map bound most recently; each getView call overwrites it.
     */
    private Map              currentItem;
    private InfoShowActivity activity;
    private LayoutInflater   inflater;
    private CUCListview      listView;

    public OrderDetailAdapter(InfoShowActivity activity, CUCListview listView, List list) {
        this.items = list;
        this.activity = activity;
        this.inflater = LayoutInflater.from(this.activity);
        this.listView = listView;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        OrderDetailHolder orderDetailHolder = null;
        View view = convertView;
        // A new row stores its holder as the tag; a recycled row was made here too, so its tag is
        // an OrderDetailHolder.
        if (view == null) {
            orderDetailHolder = new OrderDetailHolder();
            view = inflater.inflate(R.layout.point_order_detail_item, null);
            orderDetailHolder.productName = (TextView) view.findViewById(R.id.product_name_detail);
            orderDetailHolder.productNum = (TextView) view.findViewById(R.id.product_num_detail);
            orderDetailHolder.productPoints = (TextView) view.findViewById(R.id.product_points_detail);

            view.setTag(orderDetailHolder);
        } else {
            orderDetailHolder = (OrderDetailHolder) view.getTag();
        }

        currentItem = (Map) getItem(position);
        // All three keys must be present, because a missing value throws on toString instead of
        // showing blank text.
        String productName = currentItem.get("proname").toString();
        String productNum = currentItem.get("num").toString();
        String productPoints = currentItem.get("points").toString();

        orderDetailHolder.productName.setText(productName);
        orderDetailHolder.productNum.setText(productNum);
        orderDetailHolder.productPoints.setText(productPoints);

        return view;
    }
}
