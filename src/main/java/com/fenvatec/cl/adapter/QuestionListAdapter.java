/*
 * Shows a question list in which each row holds a question prefixed with Q: and its answer, and at
 * most one answer is visible. setSelectedPosition opens a row, or closes it when called again with
 * the same index. It then redraws the list so that getView shows the answer only for
 * selectedPosition.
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
import java.util.Map;

public final class QuestionListAdapter extends BaseAdapter {
    private List items;
    private Context context;
    private LayoutInflater inflater;
    public QuestionListAdapter(Context context, List items){
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(this.context.getApplicationContext());
    }
    /**
     * A value of -1 means every answer is hidden.
     */
    private int selectedPosition = -1;
    /**
     * For example, selecting 3 and then 3 again ends at -1, while 3 then 5 leaves only row 5 open.
     */
    public final void setSelectedPosition(int position) {
        if(position != selectedPosition){
            selectedPosition = position;
        } else {
        	selectedPosition = -1;
        }
        notifyDataSetChanged();
    }
    public final int getCount(){
        return (items == null || items.size() == 0)? 0: items.size();
    }

    public final Object getItem(int position){
        return  items == null? null: items.get(position);
    }

    public final long getItemId(int position){
        return items == null ? 0 : position;
    }

    public final View getView(int position, View view, ViewGroup parent){
        if (items == null){
            return null;
        }
        View convertView = view;
        if (convertView == null){
            // Rows are recycled, so the answer layout's visibility is set on both branches below.
            convertView = inflater.inflate(R.layout.question_content_item, null);
        }
        Map preItem = (Map)items.get(position);
        TextView questionText = (TextView)convertView.findViewById(R.id.question_txt);
        LinearLayout answerLayout = (LinearLayout)convertView.findViewById(R.id.answer_layer);
        TextView answerText = (TextView)convertView.findViewById(R.id.answer_txt);
        // Every item needs question_content and question_answer, because a missing key throws on
        // toString.
        questionText.setText("Q:" + preItem.get("question_content").toString());
        answerText.setText(preItem.get("question_answer").toString());
        if(position == selectedPosition){
            answerLayout.setVisibility(View.VISIBLE);
        } else{
            answerLayout.setVisibility(View.GONE);
        }
        return convertView;
    }
}
