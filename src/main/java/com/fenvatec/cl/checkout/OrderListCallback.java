/*
 * Handles the reply to the order list request. A null reply shows a toast, an error reply is
 * ignored, and a result id other than "0000" shows the server's comment. On success the orders are
 * copied into plain maps, stored as the page's orderList, and message 1 is posted so the page's
 * handler builds the list adapter.
 */
package com.fenvatec.cl.checkout;

import android.os.Message;

import com.fenvatec.cl.util.DialogHelper;
import com.fenvatec.cl.util.ResponseData;
import com.fenvatec.cl.util.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class OrderListCallback implements ResultCallback
{
  final OrderListView owner;

  OrderListCallback(OrderListView owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onResult(ResponseData result)
  {
    if (result == null)
    {
      DialogHelper.showToast(owner.activity, "\u6570\u636e\u67e5\u8be2\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01");
      return;
    } else if (result.isError())
    {
      return;
    } else {
        // "id" and "comment" are both read before the id is compared, so the reply must contain
        // both.
        Map resultMap = result.getSubResponse("trans").getMap("result");
        String respstat = resultMap.get("id").toString();
        String comment = resultMap.get("comment").toString();
        if (respstat.equals("0000"))
        {
            // orderList is set before the message is sent, because the handler reads it when it
            // builds the adapter.
            owner.orderList = parseOrderList(result);
            Message dataMessage = new Message();
            dataMessage.what = 1;
            owner.handler.sendMessage(dataMessage);
            return;
        } else {
            DialogHelper.showToast(owner.activity, comment);
            return;
        }
    }
  }

    /**
     * Copies each order under trans/product_order_private_res/order into a new HashMap of string
     * fields, keeping the server's order. Unlike the detail reply, no product list is copied. An
     * empty order list gives an empty result.
     */
    private List parseOrderList(ResponseData response) {
        ResponseData orderRes = response.getSubResponse("trans").getSubResponse("product_order_private_res");
        List orders = orderRes.getMapList("order");
        List orderList = new ArrayList();
        for (int index = 0; index < orders.size(); index++) {
            // Each raw map is wrapped so its fields can be read with getString.
            ResponseData order = new ResponseData((Map) orders.get(index));
            HashMap map = new HashMap();
            map.put("orderid", order.getString("orderid"));
            map.put("num", order.getString("num"));
            map.put("points", order.getString("points"));
            map.put("money", order.getString("money"));
            map.put("userid", order.getString("userid"));
            map.put("username", order.getString("username"));
            map.put("linkperson", order.getString("linkperson"));
            map.put("tel", order.getString("tel"));
            map.put("delivery", order.getString("delivery"));
            map.put("postcode", order.getString("postcode"));
            map.put("areaid", order.getString("areaid"));
            map.put("cityid", order.getString("cityid"));
            map.put("townid", order.getString("townid"));
            map.put("adtime", order.getString("adtime"));
            map.put("note", order.getString("note"));
            map.put("ordertype", order.getString("ordertype"));
            map.put("state", order.getString("state"));
            map.put("checkstate", order.getString("checkstate"));
            orderList.add(map);
        }
        return orderList;
    }
}
