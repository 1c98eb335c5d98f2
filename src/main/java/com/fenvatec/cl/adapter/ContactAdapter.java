/*
 * Lists saved contacts, each a Map with name, tel, card_id and id_type, and lets each row start a
 * delete. getView turns a CHD or INF marker in the name into a contact-type label and maps id_type
 * codes to document labels. Each row's delete button gets a DeleteClickListener bound to its
 * position. That leads through DeleteConfirmListener and ContactDeleteCallback back to this
 * adapter's items and activity fields, which is why those fields are package-visible.
 */
package com.fenvatec.cl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ContactAdapter extends BaseAdapter {

    /**
     * Shared with the delete classes, which read an entry to build the request and remove it after
     * a successful delete.
     */
    List items = new ArrayList();
    InfoShowActivity activity;
    private LayoutInflater inflater;

    public ContactAdapter(InfoShowActivity infoShowActivity) {
        activity = infoShowActivity;
        if (inflater == null) {
            inflater = (LayoutInflater) infoShowActivity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    public final Map getItemMap(int i) {
        return (Map) items.get(i);
    }

    public final void appendItems(List li) {
        if (items == null) {
            items = new ArrayList();
        }
        items.addAll(li);
        notifyDataSetChanged();
    }

    /**
     * Stores the caller's list by reference, so later appendItems calls add into that same list.
     */
    public final void setItems(List li) {
        items = li;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int i) {
        return getItemMap(i);
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewgroup) {
        if (view == null) {
            ContactViewHolder holder = new ContactViewHolder(this);
            view = inflater.inflate(R.layout.contact_list_item, null);
            holder.nameTitleView = (TextView) view
                    .findViewById(R.id.name_title_tv);
            holder.deleteButton = (Button) view.findViewById(R.id.delete_btn);
            holder.nameView = (TextView) view.findViewById(R.id.name_tv);
            holder.mobileView = (TextView) view.findViewById(R.id.mobile_tv);
            holder.contactTypeView = (TextView) view.findViewById(R.id.contact_type_tv);
            holder.idTypeView = (TextView) view.findViewById(R.id.id_type_tv);
            holder.idNumberView = (TextView) view.findViewById(R.id.id_tv);
            view.setTag(holder);
        }
        ContactViewHolder holder = (ContactViewHolder) view.getTag();
        Map map = (Map) items.get(position);
        // The keys name, tel, card_id and id_type must all be present and non-null, since each is
        // read with toString.
        String name = map.get("name").toString();
        String contactType = "成人";
        // CHD is checked before INF, and the marker is removed wherever it appears in the name.
        // Names with neither marker keep the default label set just above.
        if (name.contains("CHD")) {
            name = name.replace("CHD", "");
            contactType = "儿童";
        } else if (name.contains("INF")) {
            name = name.replace("INF", "");
            contactType = "婴儿";
        }
        holder.nameTitleView.setText(name);
        holder.nameView.setText(name);
        holder.mobileView.setText(map.get("tel").toString());
        holder.contactTypeView.setText(contactType);
        holder.idNumberView.setText(map.get("card_id").toString());
        String idType = map.get("id_type").toString();
        // Any code not listed here, including an empty one, falls through to the last label.
        if (idType.equals("NI")) {
            holder.idTypeView.setText("身份证");
        } else if (idType.equals("PP")) {
            holder.idTypeView.setText("护照");
        } else if (idType.equals("ID")) {
            holder.idTypeView.setText("军官证");
        } else if (idType.equals("SD")) {
            holder.idTypeView.setText("士兵证");
        } else if (idType.equals("DD")) {
            holder.idTypeView.setText("通行证");
        } else {
            holder.idTypeView.setText("其他");
        }
        // A new listener is set on every bind, so a recycled row's button always deletes the
        // position it currently shows.
        holder.deleteButton
                .setOnClickListener(new DeleteClickListener(this, position));
        return view;
    }

}
