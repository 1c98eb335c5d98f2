/*
 * Builds the page that shows the user's available points and their point orders. createView
 * inflates the layout and requests the user's reward info; that reply goes through
 * PointsInfoCallback and the handler, which shows the points and only then calls loadOrders. The
 * order reply goes through OrderListCallback, which fills orderList and has the handler attach an
 * OrderListAdapter. Tapping a row opens OrderDetailView, and back pops the shared navigator.
 */
package com.fenvatec.cl.checkout;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;
import com.fenvatec.cl.adapter.OrderListAdapter;
import com.fenvatec.cl.http.ParamMapBuilder;
import com.fenvatec.cl.ui.CUCListview;
import com.fenvatec.cl.util.AppConfig;
import com.fenvatec.cl.util.DialogStack;
import com.fenvatec.cl.util.HttpRequestTask;
import com.fenvatec.cl.util.ParamRequestTask;

import java.util.List;
import java.util.Map;

public final class OrderListView
{
    private View rootView;
    private LayoutInflater inflater;
    InfoShowActivity activity;
    DialogStack navigator;
    private ImageView backButton;
    TextView pointsText;
    CUCListview orderListView;
    /**
     * The view shown after a back press; set by OrderListBackListener from the top of the
     * navigator.
     */
    View contentView;
    /**
     * Filled by OrderListCallback with one map per order; null until that reply succeeds.
     */
    List orderList;
    OrderListAdapter adapter;
    /**
     * Created with the page, so its messages run on the looper of the thread that builds the page.
     */
    Handler handler = new OrderListHandler(this);

    public OrderListView(InfoShowActivity activity)
    {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        navigator = DialogStack.getInstance();
    }

    /**
     * Asks for the user's registration info with Info_type "I", using the corp id, user id and
     * token from AppConfig. Called from createView and again by RetryCallback after an error
     * reply.
     */
    final void loadUserInfo()
    {
        String url = "http://203.0.113.42:8080/cgishell/module/xml/reg_info.pl";
        String[] keys = new String[]{"Corp_ID", "User_ID", "Serial_no", "Info_type"};
        // Keys and values pair up by index, so both arrays must keep the same order and length.
        String[] values = new String[]{AppConfig.getCorpId(), AppConfig.getUserId(), AppConfig.getUserToken(), "I"};
        Map params = ParamMapBuilder.buildArrayParamMap(url, keys, values);
        (new HttpRequestTask(activity, false, "", true, new PointsInfoCallback(this))).execute(new Map[] {
                params });
    }

    public final View createView()
    {
        rootView = inflater.inflate(R.layout.ucenter_product_order, null);
        backButton = (ImageView) rootView.findViewById(R.id.points_order_back);
        orderListView = (CUCListview) rootView.findViewById(R.id.ucenter_points_orderList);
        pointsText = (TextView) rootView.findViewById(R.id.available_points);
        // Only the user info is requested here; orders are requested later, after the points reply
        // arrives.
        loadUserInfo();

        backButton.setOnClickListener(new OrderListBackListener(this));
        orderListView.setOnItemClickListener(new OrderItemClickListener(this));
        return rootView;
    }

    /**
     * Requests the user's point orders with empty begin and end dates. When no user is logged in,
     * the userid tag is sent empty. Unlike the user info request, this task is given a progress
     * message.
     */
    public final void loadOrders()
    {
        String requestXml = (new StringBuilder("xml=<?xml version=\"1.0\" encoding=\"UTF-8\"?>")).append("<trans version=\"1.0\">").append("<req_type>").append("product_order_private_req").append("</req_type>").append("<req_seq>").append(System.currentTimeMillis()).append("</req_seq>").append("<plat_id>").append("1000").append("</plat_id>").append("<product_order_private_req><userid>").append(AppConfig.isLoggedIn() ? AppConfig.getUserId() : "").append("</userid>")
                .append("<begindt></begindt>")
                .append("<enddate></enddate>")
                .append("</product_order_private_req>").append("</trans>").toString();
        (new ParamRequestTask(activity, true, "\u6b63\u5728\u83b7\u53d6\u79ef\u5206\u8ba2\u5355\u4fe1\u606f\uff0c\u8bf7\u7a0d\u540e...", new OrderListCallback(this))).execute(new Map[]{ParamMapBuilder.buildParamMap("http://www.shop-service.example/sbnservice/a/proReq.action", requestXml)});
    }
}
