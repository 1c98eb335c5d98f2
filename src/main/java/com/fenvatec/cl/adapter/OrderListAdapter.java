/*
 * Binds a list of order maps to ucenter_product_order_item rows that show each map's orderid,
 * adtime, num and points values. The views found when a row is first inflated are kept in an
 * OrderListHolder set as the row's tag, so recycled rows skip the lookups. The list, the list view
 * and the handler are stored at construction.
 */
package com.fenvatec.cl.adapter;

import android.os.Handler;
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

public final class OrderListAdapter extends BaseAdapter {

    private List             items;
    /**
     * Holds the map bound most recently; each getView call overwrites it.
     */
    private Map              currentItem;
    private InfoShowActivity activity;
    private LayoutInflater   inflater;
    private CUCListview      listView;
    private Handler handler;

    public OrderListAdapter(InfoShowActivity activity, CUCListview listView, List list, Handler handler) {
        this.items = list;
        this.activity = activity;
        this.inflater = LayoutInflater.from(this.activity);
        this.listView = listView;
        this.handler = handler;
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
        OrderListHolder orderListHolder = null;
        View view = convertView;
        // A new row stores its holder as the tag; a recycled row was made here too, so its tag is
        // an OrderListHolder.
        if (view == null) {
            orderListHolder = new OrderListHolder();
            view = inflater.inflate(R.layout.ucenter_product_order_item, null);
            orderListHolder.orderId = (TextView) view.findViewById(R.id.item_order_id);
            orderListHolder.orderDate = (TextView) view.findViewById(R.id.item_order_date);
            orderListHolder.orderNum = (TextView) view.findViewById(R.id.item_order_num);
            orderListHolder.pointsUsed = (TextView) view.findViewById(R.id.item_points_used);

            view.setTag(orderListHolder);
        } else {
            orderListHolder = (OrderListHolder) view.getTag();
        }

        currentItem = (Map) getItem(position);
        // All four keys must be present, because a missing value throws on toString instead of
        // showing blank text.
        String orderId = currentItem.get("orderid").toString();
        String orderDate = currentItem.get("adtime").toString();
        String orderNum = currentItem.get("num").toString();
        String pointsUsed = currentItem.get("points").toString();

        orderListHolder.orderId.setText(orderId);
        orderListHolder.orderDate.setText(orderDate);
        orderListHolder.orderNum.setText(orderNum);
        orderListHolder.pointsUsed.setText(pointsUsed);

        return view;
    }
}
