/*
 * Lists the products of an order, one recycled row per item map, showing name, points and quantity
 * as plain text. Missing keys show as empty text instead of failing. The adapter reads its list
 * and never changes it.
 */
package com.fenvatec.cl.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;

import java.util.List;
import java.util.Map;

/**
 * 订单商品列表的ListAdapter,组件：{商品名称，积分数量，商品数量}
 */
public final class ProductOrderListAdapter extends BaseAdapter {
    private InfoShowActivity activity;
    private List items;
    private LayoutInflater inflater;
    public ProductOrderListAdapter(InfoShowActivity activity, List items) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(this.activity);
        this.items = items;
    }

    /**
     * Requires items to be non-null.
     */
    public final int getCount() {
        return items.size();
    }

    public final Object getItem(int position) {
        return items.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View view, ViewGroup parent) {
        if (items == null) {
            return null;
        }
        // A recycled row is reused as it is, and all three texts are overwritten below, so no old
        // values remain.
        View convertView = view;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.product_order_list_item, null);
        }
        TextView productName = (TextView) convertView.findViewById(R.id.product_name_item);
        TextView productPoints = (TextView) convertView.findViewById(R.id.product_points_item);
        TextView productNum = (TextView)convertView.findViewById(R.id.product_num_item);
        Map item = (Map)items.get(position);
        
        // Each value defaults to an empty string, so a missing pname, num or points clears the
        // recycled text.
        String pname = "";
        if (item.get("pname") != null) {
        	pname = item.get("pname").toString();
        }
        
        String pnum = "";
        if (item.get("num") != null) {
        	pnum= item.get("num").toString();
        }
        
        String points = "";
        if (item.get("points") != null) {
        	points= item.get("points").toString();
        }
        
        productName.setText(pname);
        productPoints.setText(points);
        productNum.setText(pnum);
        return convertView;
    }
}
