/*
 * Lists question type strings in question_type_item rows and picks each row's background from its
 * place in the list and whether it is the selected row. Only row 0 can become selected, through
 * toggleSelection; a null list yields no rows.
 */
package com.fenvatec.cl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatec.client.R;

import java.util.List;

/**
 * 问题类型Adapter
 */
public final class QuestionTypeAdapter extends BaseAdapter {

    private Context          context;
    private LayoutInflater   inflater;
    private List             items;
    private int              selectedPosition = -1;

    public QuestionTypeAdapter(Context context, List list) {
        this.context = context;
        this.items = list;
        this.inflater = LayoutInflater.from(context.getApplicationContext());
    }

    /**
     * Switches row 0 between selected and unselected: from -1 it becomes 0, and from 0 it goes
     * back to -1.
     */
    public void toggleSelection() {
        if (selectedPosition != 0)
            selectedPosition = 0;
        else
            selectedPosition = -1;
        notifyDataSetChanged();
    }

    public int getCount() {
        if (items == null || items.size() == 0) {
            return 0;
        }
        return items.size();
    }

    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    public long getItemId(int position) {
        return items == null ? 0 : position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        if (items == null) {
            return null;
        }

        View view;
        if (convertView == null) {
            view = inflater.inflate(R.layout.question_type_item, null);
        } else {
            view = convertView;
        }

        String item = (String) items.get(position);

        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.lay_question_type);
        TextView questionTypeName = (TextView) view.findViewById(R.id.question_type_item_title);
        questionTypeName.setText(item);

        // The selected row uses the top drawable at position 0, the bottom one when it is last,
        // and the middle one otherwise; with one item, position 0 is tested first and gets the top
        // drawable.
        if (position == selectedPosition) {
            if (selectedPosition == 0) {
                linearLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.input_txt_r_t));
            } else if (selectedPosition == items.size() - 1) {
                linearLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.input_txt_r_b));
            } else {
                linearLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.input_txt_r_m));
            }
        } else {
            // Only the last position is singled out here: with 3 items and no selection, positions
            // 0 and 1 use input_txt_r_m and position 2 uses input_txt_r_b.
            if (position == items.size() - 1) {
                linearLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.input_txt_r_b));
            } else {
                linearLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.input_txt_r_m));
            }
        }
        return view;
    }
}
