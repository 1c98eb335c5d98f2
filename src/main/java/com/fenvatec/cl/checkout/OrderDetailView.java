/*
 * Builds the order detail page for one order id. createView inflates the layout, looks up the text
 * fields, sends the detail request and wires the back button. The reply goes to
 * OrderDetailCallback, which stores orderData and signals the handler, and the handler calls
 * fillData to write the fields and product list. fillData depends on createView having run, since
 * it writes into the views createView looks up.
 */
package com.fenvatec.cl.checkout;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;
import com.fenvatec.cl.adapter.OrderDetailAdapter;
import com.fenvatec.cl.http.ParamMapBuilder;
import com.fenvatec.cl.ui.CUCListview;
import com.fenvatec.cl.util.DialogStack;
import com.fenvatec.cl.util.ParamRequestTask;

import java.util.List;
import java.util.Map;

public final class OrderDetailView
{
  InfoShowActivity activity;
  /**
   * The view shown after a back press; set by OrderDetailBackListener from the top of the
   * navigator.
   */
  View contentView;
  DialogStack navigator;
  /**
   * Set by OrderDetailCallback to a one-element list holding the order map; null until a reply
   * succeeds.
   */
  List orderData;
  /**
   * Created with the page, so its messages are handled on the looper of the thread that builds the
   * page.
   */
  Handler handler = new OrderDetailHandler(this);
  private TextView pointsText;
  private TextView orderIdText;
  private TextView stateText;
  private TextView receiverText;
  private TextView phoneText;
  private TextView deliverText;
  private CUCListview productListView;
  private ImageView backButton;
  private LayoutInflater inflater;
  private View rootView;
  private String orderId;

  public OrderDetailView(InfoShowActivity activity, String orderId)
  {
    this.activity = activity;
    inflater = LayoutInflater.from(activity);
    navigator = DialogStack.getInstance();
    this.orderId = orderId;
  }

  public final View createView()
  {
    rootView = inflater.inflate(R.layout.ucenter_product_order_detail, null);
    backButton = (ImageView)rootView.findViewById(R.id.points_order_detail_back);
    pointsText = (TextView)rootView.findViewById(R.id.used_points);
    orderIdText = (TextView)rootView.findViewById(R.id.point_order_id);
    stateText = (TextView)rootView.findViewById(R.id.point_order_state);
    receiverText = (TextView)rootView.findViewById(R.id.point_order_receiver);
    phoneText = (TextView)rootView.findViewById(R.id.point_order_phone);
    deliverText = (TextView)rootView.findViewById(R.id.point_order_deliver);
    productListView = (CUCListview)rootView.findViewById(R.id.ucenter_points_productList);
    // The request is an XML document sent as the form value "xml"; req_seq takes the current time
    // in milliseconds and the order id goes between the orderid tags as given.
    String requestXml = (new StringBuilder("xml=<?xml version=\"1.0\" encoding=\"UTF-8\"?>")).append("<trans version=\"1.0\">").append("<req_type>").append("product_order_detail_req").append("</req_type>").append("<req_seq>").append(System.currentTimeMillis()).append("</req_seq>").append("<plat_id>").append("1000").append("</plat_id>").append("<product_order_detail_req>").append("<orderid>").append(orderId).append("</orderid>").append("</product_order_detail_req>").append("</trans>").toString();
    System.out.println("订单详情:" + requestXml);
    (new ParamRequestTask(activity, false, "", new OrderDetailCallback(this))).execute(new Map[] { ParamMapBuilder.buildParamMap("http://www.shop-service.example/sbnservice/a/proReq.action", requestXml) });
    // The request is already under way when the back button is wired, and its reply arrives only
    // through OrderDetailCallback.
    backButton.setOnClickListener(new OrderDetailBackListener(this));
    return rootView;
  }

  public final void fillData()
  {
    Map order = (Map)orderData.get(0);
    String points = order.get("points").toString();
    pointsText.setText(points);
    // The id shown is the one passed to the constructor, not one read from the reply.
    orderIdText.setText(orderId);
    String state = order.get("state").toString();
    String receiver = order.get("linkperson").toString();
    receiverText.setText(receiver);
    String phone = order.get("tel").toString();
    phoneText.setText(phone);
    String delivery = order.get("delivery").toString();
    // Each state code from "1" to "6" gets its own label; any other value leaves the state text as
    // the layout set it.
    if (state.equals("1"))
    {
      stateText.setText("\u8ba2\u5355\u751f\u6210");
    } else if (state.equals("2"))
    {
      stateText.setText("\u914d\u8d27\u4e2d");
    } else if (state.equals("3"))
    {
      stateText.setText("\u5df2\u53d1\u8d27");
    } else if (state.equals("4"))
    {
      stateText.setText("\u5df2\u6536\u8d27");
    } else if (state.equals("5"))
    {
      stateText.setText("\u7528\u6237\u53d6\u6d88");
    } else if (state.equals("6"))
    {
      stateText.setText("\u540e\u53f0\u53d6\u6d88");
    }
    // Delivery codes "1" to "3" each get their own label; other codes leave the text unchanged.
    if (delivery.equals("1"))
    {
      deliverText.setText("\u6765\u661f\u6cb3\u5546\u5e97\u81ea\u63d0");
    } else if (delivery.equals("2"))
    {
      deliverText.setText("\u5e02\u533a\u514d\u8d39\u9001\u8d27");
    } else if (delivery.equals("3"))
    {
      deliverText.setText("\u90ae\u5bc4\u5230\u4ed8");
    }
    List products = (List)order.get("producList");
    // The adapter is built over the product list the callback stored under "producList".
    OrderDetailAdapter productAdapter = new OrderDetailAdapter(activity, productListView, products);
    productListView.setAdapter(productAdapter);
  }
}
