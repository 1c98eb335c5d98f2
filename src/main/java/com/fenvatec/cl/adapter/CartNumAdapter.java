/*
 * Lists string options, each row showing the string beside a toggle that marks the one chosen
 * item. Until a row is picked through setSelectedPosition, the value given to the constructor
 * decides which row is checked. Once a position is set, the position alone decides, and picking
 * the same position again clears it so rows fall back to the initial value.
 */
package com.fenvatec.cl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenvatec.client.R;
import com.fenvatec.cl.ui.CUCAgreeToggleButton;

public final class CartNumAdapter extends ArrayAdapter {
    
    private int layoutRes;
    private Context context;
    String[] items;
    private String selectedValue;
    /**
     * -1 means no row has been picked, so getView matches each row's text against selectedValue
     * instead of comparing positions.
     */
    private int selectedPosition = -1;

    public CartNumAdapter(Context context, String[] values, String selectedValue) {
        super(context, R.layout.cart_num_item, values);
        this.context = context;
        layoutRes = R.layout.cart_num_item;
        items = values;
        this.selectedValue = selectedValue;
    }

    /**
     * Picking the current position again resets to -1; e.g. calling with 2 and then 2 again
     * returns to value-based checking. The list is redrawn after every call.
     */
    public final void setSelectedPosition(int position) {
        if (position != selectedPosition) {
            selectedPosition = position;
        } else {
            selectedPosition = -1;
        }
        notifyDataSetChanged();
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewgroup) {
        if (view == null) {
            view = ((LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutRes, null);
        }
        CUCAgreeToggleButton cucagreetogglebutton = (CUCAgreeToggleButton) view
                .findViewById(R.id.check_num);
        TextView textview = (TextView) view.findViewById(R.id.cart_num);
        String s = items[position];
        textview.setText(s);
        if (selectedPosition == -1) {
            if (s.equals(selectedValue)) {
                cucagreetogglebutton.setChecked(true);
            } else {
                cucagreetogglebutton.setChecked(false);
            }
        } else {
            if (position == selectedPosition) {
                cucagreetogglebutton.setChecked(true);
            } else {
                cucagreetogglebutton.setChecked(false);
            }
        }
        return view;
    }
}
