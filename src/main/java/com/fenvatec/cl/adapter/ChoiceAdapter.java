/*
 * Shows a list of comma-separated strings as rows with a checkbox image and a background that
 * depends on the row's place in the list. The constructor splits each raw string into a label
 * (part 0) and a value (part 1). getView shows the label and draws the checkbox checked when the
 * label equals selectedValue. setSelectedPosition toggles a picked position and redraws.
 */
package com.fenvatec.cl.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatec.client.R;

public final class ChoiceAdapter extends ArrayAdapter

{

    private int layoutRes;
    private Context context;
    String[] rawItems;
    /**
     * Parallel arrays: labels[i] and values[i] both come from rawItems[i].
     */
    String[] labels;
    String[] values;
    String selectedValue;
    private int selectedPosition = -1;

    public ChoiceAdapter(Context context, String[] values, String selectedValue) {
        super(context, R.layout.choice_view_item, values);
        this.context = context;
        layoutRes = R.layout.choice_view_item;
        rawItems = values;
        labels = new String[values.length];
        this.values = new String[values.length];
        // Each entry needs at least one comma; e.g. "Window,W" gives label Window and value W. An
        // entry without a comma throws ArrayIndexOutOfBoundsException on splitted[1], and text
        // after a second comma is dropped.
        for (int i = 0; i < values.length; i++) {
            String[] splitted = values[i].split(",");
            labels[i] = splitted[0];
            this.values[i] = splitted[1];
        }

        this.selectedValue = selectedValue;
    }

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
        Log.i("getView", "--------" + position + "--------");
        if (view == null) {
            view = ((LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutRes, null);
        }
        LinearLayout linearlayout = (LinearLayout) view
                .findViewById(R.id.choice_item_layer);
        ImageView imageview = (ImageView) view.findViewById(R.id.choice);
        TextView textview = (TextView) view.findViewById(R.id.choice_content);
        String s = labels[position];
        textview.setText(s);
        // A picked row gets list_item_m unless it is the last row and not row 0, in which case it
        // gets list_item_b. With 3 rows, picking row 2 gives list_item_b. In a single-row list,
        // picking row 0 gives list_item_m.
        if (position == selectedPosition) {
            if (selectedPosition == 0
                    || selectedPosition != rawItems.length - 1) {
                linearlayout.setBackgroundDrawable(context.getResources()
                        .getDrawable(R.drawable.list_item_m));
            } else {
                linearlayout.setBackgroundDrawable(context.getResources()
                        .getDrawable(R.drawable.list_item_b));
            }
            // The shown label, not the parsed value, is compared with selectedValue, so
            // selectedValue must hold a label for any row to appear checked.
            if (s.equals(selectedValue)) {
                imageview.setBackgroundDrawable(context.getResources()
                        .getDrawable(R.drawable.ic_checkbox_checked));
            } else {
                imageview.setBackgroundDrawable(context.getResources()
                        .getDrawable(R.drawable.ic_checkbox));
            }
        } else {
            // Unpicked rows use list_item_b only at the last position, so an unpicked single-row
            // list shows list_item_b here.
            if (position == rawItems.length - 1) {
                linearlayout.setBackgroundDrawable(context.getResources()
                        .getDrawable(R.drawable.list_item_b));
            } else {
                linearlayout.setBackgroundDrawable(context.getResources()
                        .getDrawable(R.drawable.list_item_m));
            }
            if (s.equals(selectedValue)) {
                imageview.setBackgroundDrawable(context.getResources()
                        .getDrawable(R.drawable.ic_checkbox_checked));
            } else {
                imageview.setBackgroundDrawable(context.getResources()
                        .getDrawable(R.drawable.ic_checkbox));
            }
        }
        return view;
    }
}
