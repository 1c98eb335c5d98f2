/*
 * Shows category names built from a list of "code,name" strings. The row whose code equals
 * selectedCode is painted with the pressed colour and every other row is white. The constructor
 * splits each string once into the parallel codes and names arrays, which getView reads by
 * position.
 */
package com.fenvatec.cl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenvatec.client.R;

import java.util.List;

public final class ProductCategoryAdapter extends ArrayAdapter {

    private int      layoutResId;
    private Context  context;
    String[]         names;
    String[]         codes;
    private String   selectedCode = "";

    public ProductCategoryAdapter(Context context, List list) {
        super(context, R.layout.category_item, list);

        this.context = context;
        this.layoutResId = R.layout.category_item;
        codes = new String[list.size()];
        names = new String[list.size()];
        // 每项格式为 "编码,名称"
        for (int i = 0; i < list.size(); i++) {
            // Each entry needs a comma: "12,Books" gives code "12" and name "Books". An entry
            // without a comma makes entry[1] throw, and text after a second comma is dropped.
            String[] entry = ((String) list.get(i)).split(",");
            codes[i] = entry[0];
            names[i] = entry[1];
        }
    }

    /**
     * Redraws so each visible row compares its code with the new value.
     */
    public void setSelectedCode(String code) {
        this.selectedCode = code;
        notifyDataSetChanged();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(layoutResId, null);
        }

        TextView textView = (TextView) convertView.findViewById(R.id.category_txt);

        String name = names[position];
        String code = codes[position];

        textView.setText(name);
        
        // Both branches set a background so a recycled view never keeps the pressed colour.
        if (code.equals(selectedCode))
            textView.setBackgroundDrawable(context.getResources().getDrawable(R.color.category_press_color));
        else
            textView.setBackgroundDrawable(context.getResources().getDrawable(R.color.white));

        return convertView;
    }

}
