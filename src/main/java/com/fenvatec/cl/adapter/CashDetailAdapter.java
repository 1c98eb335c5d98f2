/*
 * Shows a growing list of records, each a Map keyed by strings, in rows whose views are cached in
 * a CashItemHolder. Callers push pages of records through addItems, which appends them and
 * redraws. getView then copies five map entries (res_id, sale_credit, reward_credit, sale_date,
 * remark) into the row's text views.
 */
package com.fenvatec.cl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class CashDetailAdapter extends BaseAdapter {

    /**
     * Starts as an empty list so getCount returns 0 before any addItems call.
     */
    private List items = new ArrayList();
    private Context context;
    private LayoutInflater inflater;

    public CashDetailAdapter(InfoShowActivity infoshowactivity) {
        context = infoshowactivity;
        inflater = LayoutInflater.from(infoshowactivity);
    }

    /**
     * Appends rather than replaces, so each call adds a page after the rows already shown.
     */
    public final void addItems(List list) {
        if (items == null) {
            items = new ArrayList();
        }
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // Row ids are just positions; the records supply no stable id.
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        // The holder is built only when a fresh row is inflated; recycled rows already carry it as
        // their tag, which the code after this block reads back.
        if (view == null) {
            CashItemHolder cashitemholder = new CashItemHolder();
            view = inflater.inflate(R.layout.cash_list_item, null);
            cashitemholder.orderIdView = (TextView) view
                    .findViewById(R.id.cash_item_orderid);
            cashitemholder.consumeAmountView = (TextView) view
                    .findViewById(R.id.consume_amount);
            cashitemholder.leftAmountView = (TextView) view
                    .findViewById(R.id.left_amount);
            cashitemholder.consumeDateView = (TextView) view
                    .findViewById(R.id.consume_date);
            cashitemholder.remarkView = (TextView) view.findViewById(R.id.note);
            view.setTag(cashitemholder);
        }
        CashItemHolder holder = (CashItemHolder) view.getTag();
        Map map = (Map) getItem(i);
        // Setting empty text in each else branch matters because a recycled row would otherwise
        // keep the previous record's text. A missing or null entry shows as empty, and any other
        // value is shown through toString.
        if (map.get("res_id") != null) {
            holder.orderIdView.setText(map.get("res_id").toString());
        } else {
            holder.orderIdView.setText("");
        }
        if (map.get("sale_credit") != null) {
            holder.consumeAmountView.setText(map.get("sale_credit")
                    .toString());
        } else {
            holder.consumeAmountView.setText("");
        }
        if (map.get("reward_credit") != null) {
            holder.leftAmountView.setText(map.get("reward_credit")
                    .toString());
        } else {
            holder.leftAmountView.setText("");
        }
        if (map.get("sale_date") != null) {
            holder.consumeDateView.setText(map.get("sale_date")
                    .toString());
        } else {
            holder.consumeDateView.setText("");
        }
        if (map.get("remark") != null) {
            holder.remarkView.setText(map.get("remark").toString());
        } else {
            holder.remarkView.setText("");
        }
        return view;
    }
}
