/*
 * Shows the logged-in user's delivery addresses for the items being exchanged, and lets the user
 * go back, add an address or confirm. createView builds a query with the user id, sends it through
 * ParamRequestTask, and lets AddressListCallback fill addresses, adapter and the list through the
 * package-visible fields. Confirmation is not handled here; it is posted as a message to the
 * AddressPageHandler created with this page.
 */
package com.fenvatec.cl.checkout;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;
import com.fenvatec.cl.http.ParamMapBuilder;
import com.fenvatec.cl.ui.CUCListview;
import com.fenvatec.cl.util.AppConfig;
import com.fenvatec.cl.util.DialogStack;
import com.fenvatec.cl.util.ParamRequestTask;
import com.fenvatec.cl.util.ResponseData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收货信息视图
 */
public final class ReceiverInfoView implements View.OnClickListener {

    private ImageView    backButton;        // 返回按钮
    private Button       addButton;        // 添加地址按钮
    private Button       okButton;        // 确认按钮
    TextView             emptyTip;        // 空列表提示
    CUCListview          receiverList;        // 收货信息列表
    private int          selectedIndex = -1;        // 当前选中的索引
    /**
     * Passed unchanged to the adapter and to the add-address page.
     */
    List                 orderItems;        // 要兑换的商品列表
    com.fenvatec.cl.adapter.AddressListAdapter adapter; // 适配器
    /**
     * Created with a reference to this page. The confirm button posts to it, and the adapter is
     * handed it too.
     */
    public Handler       handler       = new AddressPageHandler(this);        // 消息处理器
    private View         rootView;        // 根视图
    /**
     * Stays unset until AddressListCallback receives a successful response. Error or non-"0000"
     * replies leave it as it was.
     */
    List           addresses;        // 当前地址列表
    DialogStack          navigator;        // 页面栈
    InfoShowActivity activity;            // 当前Activity
    private LayoutInflater         inflater;            // 布局加载器

    /**
     * 构造函数
     *
     * @param activity    当前Activity
     * @param orderItems 要兑换的商品列表
     */
    public ReceiverInfoView(InfoShowActivity activity, List orderItems) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(this.activity);
        this.orderItems = orderItems;
        this.navigator = DialogStack.getInstance();
    }

    /**
     * 解析地址列表数据
     *
     * @param result API响应数据
     * @return 解析后的地址列表
     */
    public static List parseAddressList(ResponseData result) {
        List addressList = new ArrayList();
        ResponseData transData = result.getSubResponse("trans");
        ResponseData addressData = transData.getSubResponse("useraddress_q_res");
        // Each element of the user list is a map wrapped in ResponseData so its fields can be read
        // by name.
        List users = addressData.getMapList("user");
        for (int i = 0; i < users.size(); i++) {
            ResponseData userData = new ResponseData((Map) users.get(i));
            Map addressMap = new HashMap();
            addressMap.put("id", userData.getString("id"));
            addressMap.put("userid", userData.getString("userid"));
            addressMap.put("areaid", userData.getString("areaid"));
            addressMap.put("cityid", userData.getString("cityid"));
            addressMap.put("townid", userData.getString("townid"));
            addressMap.put("areamess", userData.getString("areamess"));
            addressMap.put("address", userData.getString("address"));
            addressMap.put("tel", userData.getString("tel"));
            addressMap.put("email", userData.getString("email"));
            addressMap.put("linkperson", userData.getString("linkperson"));
            addressMap.put("isdefault", userData.getString("isdefault"));
            addressMap.put("postcode", userData.getString("postcode"));
            addressMap.put("note", userData.getString("note"));
            // isChecked starts out as the same string as isdefault.
            addressMap.put("isChecked", userData.getString("isdefault"));
            // The list keeps the response order. An empty user list gives an empty list, which the
            // callback shows as the empty tip.
            addressList.add(addressMap);
        }
        return addressList;
    }

    /**
     * 创建并填充视图
     *
     * @return 填充后的视图
     */
    public final View createView() {
        rootView = inflater.inflate(R.layout.receiver_info, null);
        backButton = (ImageView) rootView.findViewById(R.id.receiver_info_backButton);
        receiverList = (CUCListview) rootView.findViewById(R.id.receiverInfolistView);
        emptyTip = (TextView) rootView.findViewById(R.id.noinfo_tip);
        addButton = (Button) rootView.findViewById(R.id.add_receiver_info);
        okButton = (Button) rootView.findViewById(R.id.receiver_ok);
        // The request is a form value named xml that holds the document. req_seq is the current
        // time in milliseconds, and a logged-out user sends an empty userid.
        String requestXml = "xml=<?xml version=\"1.0\" encoding=\"UTF-8\"?><trans version=\"1.0\"><req_type>useraddress_q_req</req_type>"
                + "<req_seq>" + System.currentTimeMillis()
                + "</req_seq><plat_id>1000</plat_id><useraddress_q_req>" + "<userid>"
                + (AppConfig.isLoggedIn() ? AppConfig.getUserId() : "") + "</userid>" + "</useraddress_q_req>" + "</trans>";
        // The request is sent before the listeners are attached. Its reply arrives through
        // AddressListCallback, which writes back into this page's fields.
        new ParamRequestTask(activity, true, "正在获取收货人信息，请稍后...",
                new AddressListCallback(this)).execute(new Map[] { ParamMapBuilder.buildParamMap("http://www.service.example/sbnservice/a/proReq.action", requestXml) });
        backButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        return rootView;
    }

    /**
     * 按钮点击事件
     */
    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.receiver_info_backButton:
                navigator.pop();
                View prevView = navigator.peek();
                if (prevView != null) {
                    activity.updateContentContainerFromLeft(prevView);
                }
                break;

            case R.id.add_receiver_info:
                // The new address page is pushed and slid in from the left, the same animation
                // used when going back.
                ReceiverAddressPage addressPage = new ReceiverAddressPage(activity, "1", null, orderItems);
                View addressView = addressPage.createView();
                navigator.push(addressView);
                activity.updateContentContainerFromLeft(addressView);
                break;

            case R.id.receiver_ok:
                // Confirmation is delegated to the handler as message code 2 rather than handled
                // here.
                Message msg = handler.obtainMessage();
                msg.what = 2;
                handler.sendMessage(msg);
                break;
        }
    }
}
