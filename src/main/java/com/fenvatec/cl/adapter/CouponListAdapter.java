/*
 * Lists coupons, each a Map with cid and cname, as rows with a toggle and a label. The row whose
 * cid matches the coupon_id of the given selected coupon is checked. Row backgrounds follow
 * position so the rows read as one grouped box, and mode "2" renders every row disabled and
 * unchecked.
 */
package com.fenvatec.cl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;
import com.fenvatec.cl.ui.CUCAgreeToggleButton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CouponListAdapter extends BaseAdapter {

    private List coupons;
    private Context context;
    Map extras = new HashMap();
    /**
     * Must hold a non-null coupon_id, since getView calls toString on it for every row.
     */
    private Map selectedCoupon;
    private LayoutInflater inflater;
    private String mode;

    public CouponListAdapter(InfoShowActivity infoshowactivity,
            List list, Map map, String mode) {
        context = infoshowactivity;
        coupons = list;
        inflater = LayoutInflater.from(infoshowactivity);
        selectedCoupon = map;
        this.mode = mode;
    }

    @Override
    public final int getCount() {
        return coupons.size();
    }

    @Override
    public final Object getItem(int i) {
        return coupons.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        if (view == null) {
            CouponViewHolder couponviewholder = new CouponViewHolder();
            view = inflater.inflate(R.layout.ticket_order_coupon_item, null);
            couponviewholder.container = (LinearLayout) view
                    .findViewById(R.id.choice_coupon_item_layer);
            couponviewholder.checkBox = (CUCAgreeToggleButton) view
                    .findViewById(R.id.coupon_type_btn);
            couponviewholder.typeLabel = (TextView) view
                    .findViewById(R.id.coupon_type_tv);
            view.setTag(couponviewholder);
        }
        CouponViewHolder holder = (CouponViewHolder) view.getTag();
        Map map = (Map) coupons.get(i);
        // Both ids are compared as strings, so a number 5 and the text "5" still match.
        if (selectedCoupon.get("coupon_id").toString().equals(
                map.get("cid").toString())) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        holder.typeLabel.setText(map.get("cname").toString());
        // A single coupon gets input_textarea; otherwise the first row gets list_item_t, the last
        // list_item_b and the rest list_item_m. With 3 coupons, rows 0, 1 and 2 get t, m and b.
        if (coupons.size() == 1) {
            holder.container.setBackgroundDrawable(context
                    .getResources().getDrawable(R.drawable.input_textarea));
        } else if (i == 0) {
            holder.container.setBackgroundDrawable(context
                    .getResources().getDrawable(R.drawable.list_item_t));
        } else if (i == coupons.size() - 1) {
            holder.container.setBackgroundDrawable(context
                    .getResources().getDrawable(R.drawable.list_item_b));
        } else {
            holder.container.setBackgroundDrawable(context
                    .getResources().getDrawable(R.drawable.list_item_m));
        }
        // Mode "2" overrides the checked state set above and greys the label. mode must not be
        // null, since equals is called on it.
        if (mode.equals("2")) {
            holder.container.setClickable(false);
            holder.container.setFocusable(false);
            holder.container.setFocusableInTouchMode(false);
            holder.checkBox.setClickable(false);
            holder.checkBox.setChecked(false);
            holder.typeLabel.setTextColor(context.getResources()
                    .getColor(R.color.unable_text_color));
        }
        return view;
    }

}
