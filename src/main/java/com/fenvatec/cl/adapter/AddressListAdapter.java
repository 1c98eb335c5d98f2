/*
 * Feeds a list of contact-address maps into list rows and wires each row's edit, delete and
 * default checkbox to small listener classes that call back into this adapter. Each row reads
 * linkperson, tel, areamess, address, postcode, email and isChecked from its map, and hides the
 * postcode and email lines when they are empty. Deleting posts a request through ParamRequestTask
 * and leaves the list alone until AddressDeleteCallback sees success. The list, activity, dialog
 * stack, handler and orderItems are package-visible so those listener and callback classes can
 * reach them.
 */
package com.fenvatec.cl.adapter;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;
import com.fenvatec.cl.http.ParamMapBuilder;
import com.fenvatec.cl.util.DialogStack;
import com.fenvatec.cl.util.ParamRequestTask;

import java.util.List;
import java.util.Map;

/**
 * 地址列表Adapter
 */
public final class AddressListAdapter extends BaseAdapter {
    private LayoutInflater          inflater;                                 // 联系人信息布局填充器
    /**
     * Shared with AddressDeleteCallback, which removes entries from it; getCount reads it without
     * a null check, so it must be non-null.
     */
    List                    items;                                    // 联系人信息集合
    InfoShowActivity                 activity;                                 // 当前的activity
    /**
     * -1 means no row is highlighted; otherwise it is the index of the row drawn with orange name
     * text.
     */
    private int                     selectedPosition      = -1;               // 当前选择的联系人
    View                    dialogView;                               // 编辑联系人时，加载的编辑联系人的布局view
    /**
     * The shared DialogStack instance; EditInfoClickListener pushes the edit page view onto it.
     */
    DialogStack             dataManager;                              // 对话框数据
    /**
     * Receives the what=1 messages that ReceiverCheckListener builds when a row's default checkbox
     * is clicked.
     */
    Handler                         checkHandler;                             // 修改联系人中选中设为默认，发送的消息
    /**
     * Passed on unchanged to the address page that EditInfoClickListener builds.
     */
    List              orderItems;                               // 要兑换的商品列表
    private int                     pendingPosition       = -1;

    public AddressListAdapter(InfoShowActivity activity, List items, List orderItems, Handler checkHandler) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(this.activity);
        this.items = items;
        this.orderItems = orderItems;
        this.dataManager = DialogStack.getInstance();
        this.checkHandler = checkHandler;
    }

    // ================ 获取数据集合 ================
    public List getItems() {
        return items;
    }

    // ================ 设置选中的项 ================
    public void setSelectedPosition(int selectedPositionNew) {
        // Selecting the highlighted row again clears the highlight: with selectedPosition 2,
        // passing 2 sets -1 and passing 3 sets 3.
        if (selectedPositionNew != selectedPosition) {
            selectedPosition = selectedPositionNew;
        } else {
            selectedPosition = -1;
        }
        // Redraws so getView applies the new highlight to every visible row.
        notifyDataSetChanged();
    }

    // ================ 删除联系人信息 ================
    public void deleteAddress(Map map) {

        // The map must hold an id; if it is missing, toString throws before any request is built.
        String contactId = map.get("id").toString();

        // The request body is a form field "xml="
        // followed by an XML document, and req_seq is filled from the current time in
        // milliseconds.
        StringBuilder body = new StringBuilder();
        body.append("xml=<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        body.append("<trans version=\"1.0\">");
        body.append("<req_type>useraddress_d_req</req_type>");
        body.append("<req_seq>" + System.currentTimeMillis() + "</req_seq>");
        body.append("<plat_id>1000</plat_id>");
        body.append("<useraddress_d_req>");
        body.append("<ids>" + contactId + "</ids>");
        body.append("</useraddress_d_req>");
        body.append("</trans>");
        // The row is not removed here; AddressDeleteCallback removes it only after the server
        // returns success.
        ParamRequestTask requestTask = new ParamRequestTask(activity, false, "", new AddressDeleteCallback(this, map));
        // The endpoint and the XML body go into one parameter map, which is passed as the only
        // element of the array given to execute.
        Map paramMap = ParamMapBuilder.buildParamMap("http://www.service.example/sbnservice/a/proReq.action", body.toString());
        requestTask.execute(new Map[] { paramMap });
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

    // =============== 生成View ================
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A null list yields no view for the row.
        if (items == null) {
            return null;
        }
        View view;
        // A recycled row is reused, but its child views are looked up again on every call because
        // no holder is kept.
        if (convertView == null) {
            view = inflater.inflate(R.layout.receiver_info_item, null);
        } else {
            view = convertView;
        }

        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.choice_item_layer_receiver);
        CheckBox checkBoxReceive = (CheckBox) view.findViewById(R.id.choice_receiver);
        TextView nameText = (TextView) view.findViewById(R.id.tv_name);
        TextView phoneText = (TextView) view.findViewById(R.id.tv_phone);
        TextView addressText = (TextView) view.findViewById(R.id.tv_address);
        TextView zipCodeText = (TextView) view.findViewById(R.id.tv_zipcode);
        TextView emailText = (TextView) view.findViewById(R.id.tv_email);
        Button bt_edit = (Button) view.findViewById(R.id.btn_editInfo);
        Button bt_remove = (Button) view.findViewById(R.id.btn_deleteInfo);

        Map map = (Map) items.get(position);

        // Each missing field becomes an empty string, so the text setters and equals checks below
        // never see null.
        String name = map.get("linkperson") != null ? map.get("linkperson").toString() : "";
        String phone = map.get("tel") != null ? map.get("tel").toString() : "";
        String areamess = map.get("areamess") != null ? map.get("areamess").toString() : "";
        String detailaddress = map.get("address") != null ? map.get("address").toString() : "";
        String zipCode = map.get("postcode") != null ? map.get("postcode").toString() : "";
        String email = map.get("email") != null ? map.get("email").toString() : "";
        String isDefault = map.get("isChecked") != null ? map.get("isChecked").toString() : "";

        // Only "1" and "0" change the checkbox; any other value, including a missing one, leaves
        // whatever state the recycled view already had.
        if (isDefault.equals("1")) {
            checkBoxReceive.setChecked(true);
        } else if (isDefault.equals("0")) {
            checkBoxReceive.setChecked(false);
        }

        nameText.setText(name);
        phoneText.setText(phone);
        // Area text and detail address are joined with no separator.
        addressText.setText(areamess + detailaddress);

        // Visibility is set in both branches because a recycled row may have hidden this field for
        // an earlier entry.
        if (zipCode.equals("")) {
            zipCodeText.setVisibility(View.GONE);
        } else {
            zipCodeText.setVisibility(View.VISIBLE);
            zipCodeText.setText(zipCode);
        }

        if (email.equals("")) {
            emailText.setVisibility(View.GONE);
        } else {
            emailText.setVisibility(View.VISIBLE);
            emailText.setText(email);
        }

        // The highlighted row gets orange name text and a background chosen by where it sits: a
        // single row uses input_textarea, the first of several uses list_item_t, the last uses
        // list_item_b, and any other uses list_item_m.
        if (position == selectedPosition) {
            nameText.setTextColor(activity.getResources().getColor(R.color.orange_color));
            if (selectedPosition == 0) {
                if (items.size() == 1) {
                    linearLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.input_textarea));
                } else {
                    linearLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.list_item_t));
                }
            } else if (selectedPosition == items.size() - 1) {
                linearLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.list_item_b));
            } else {
                linearLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.list_item_m));
            }
        } else {
            nameText.setTextColor(activity.getResources().getColor(R.color.black));
            // Unhighlighted rows test for last before first, so a list with one row uses
            // list_item_b, not list_item_t.
            if (position == items.size() - 1) {
                linearLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.list_item_b));
            } else if (position == 0) {
                linearLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.list_item_t));
            } else {
                linearLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.list_item_m));
            }
        }

        // Listeners are set again on every bind so a recycled row acts on the map and position it
        // shows now.
        bt_edit.setOnClickListener(new EditInfoClickListener(this, map));
        bt_remove.setOnClickListener(new DeleteInfoClickListener(this, map));
        checkBoxReceive.setOnClickListener(new ReceiverCheckListener(this, position));

        return view;
    }
}
