/*
 * Handles the server reply to the order detail request sent by the detail page. A null reply shows
 * a toast, an error reply is dropped, and a result id other than "0000" shows the server's
 * comment. On success the order fields and product list are copied into one map, stored as the
 * page's orderData, and message 1 is posted so the page's handler calls fillData.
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

final class OrderDetailCallback implements ResultCallback
{
    final OrderDetailView owner;
    OrderDetailCallback(OrderDetailView owner)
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
        }
        if (result.isError())
        {
            return;
        }
        // The reply must hold trans/result with both "id" and "comment", since both are read
        // before the id is checked.
        Map resultMap = result.getSubResponse("trans").getMap("result");
        String respstat = resultMap.get("id").toString();
        String comment = resultMap.get("comment").toString();
        if (respstat.equals("0000"))
        {
            ArrayList orderData = new ArrayList();
            ResponseData detail = result.getSubResponse("trans").getSubResponse("product_order_detail_res");
            HashMap order = new HashMap();
            // Every field is copied as read with getString, so fillData sees the server's codes
            // rather than labels.
            order.put("orderid", detail.getString("orderid"));
            order.put("num", detail.getString("num"));
            order.put("points", detail.getString("points"));
            order.put("money", detail.getString("money"));
            order.put("userid", detail.getString("userid"));
            order.put("username", detail.getString("username"));
            order.put("linkperson", detail.getString("linkperson"));
            order.put("tel", detail.getString("tel"));
            order.put("delivery", detail.getString("delivery"));
            order.put("postcode", detail.getString("postcode"));
            order.put("areaid", detail.getString("areaid"));
            order.put("cityid", detail.getString("cityid"));
            order.put("townid", detail.getString("townid"));
            order.put("adtime", detail.getString("adtime"));
            order.put("note", detail.getString("note"));
            order.put("ordertype", detail.getString("ordertype"));
            order.put("state", detail.getString("state"));
            order.put("checkstate", detail.getString("checkstate"));
            // The product rows are stored under the key "producList", the exact key fillData reads
            // back.
            List products = detail.getMapList("order_detail");
            order.put("producList", products);
            orderData.add(order);
            // The list holds exactly one map, which fillData reads at index 0.
            owner.orderData = orderData;
            Message message = new Message();
            message.what = 1;
            // The fields are filled through the handler rather than here, so fillData runs on the
            // handler's thread.
            owner.handler.sendMessage(message);
            return;
        } else {
            DialogHelper.showToast(owner.activity, comment);
            return;
        }
    }
    }
