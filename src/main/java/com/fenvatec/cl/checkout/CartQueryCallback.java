/*
 * Turns the cart query reply into the list that backs the cart screen. On result id 0000, each
 * giftcart entry under giftcart_q_res is copied into a new HashMap with its string fields and with
 * isChecked set to true. That list replaces ShoppingCart.cartItems, and message 1 tells
 * CartHandler to rebuild the adapter. Other ids toast the server comment, and a null response
 * toasts a generic error.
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

/**
 * 购物车查询结果反馈
 */
final class CartQueryCallback implements ResultCallback
{
  private final ShoppingCart cart;

  CartQueryCallback(ShoppingCart cart)
  {
    this.cart = cart;
  }

  /**
   * A response flagged as an error matches neither branch and shows nothing.
   */
  @Override
  public final void onResult(ResponseData response)
  {
    if (response == null) // 未知异常
    {
      DialogHelper.showToast(this.cart.activity, "数据查询异常，请稍后再试！");
    }
    else if (!response.isError())
    {
      // 反馈结果信息
      Map resultMap = response.getSubResponse("trans").getMap("result");
      // 返回码ID 字符串
      String resultId = resultMap.get("id").toString();
      // 提示信息
      String resultMess = resultMap.get("comment").toString();

      if (resultId.equals("0000"))
      {
        // A new list is built rather than edited in place, so cartItems is swapped in only after
        // every entry has been converted.
        List list = new ArrayList();
        // giftcart_q_res下的 giftcart
        List giftcarts = response.getSubResponse("trans").getSubResponse("giftcart_q_res").getMapList("giftcart");
        for(int j=0; j<giftcarts.size(); j++)
        {
          ResponseData cartItem = new ResponseData((Map) giftcarts.get(j));

          // listview的数据项为Map类型，需要转换一下
          Map map=new HashMap();
          
          map.put("id", cartItem.getString("id"));
          map.put("proid", cartItem.getString("proid"));
          map.put("pname", cartItem.getString("pname"));
          map.put("points", cartItem.getString("points"));
          map.put("num", cartItem.getString("num"));
          map.put("userid", cartItem.getString("userid"));
          map.put("adtime", cartItem.getString("adtime"));
          map.put("endedittime", cartItem.getString("endedittime"));
          map.put("isChecked", true);   // 此处必须设置好默认选中
          map.put("savepath", cartItem.getString("savepath"));
          map.put("sortid", cartItem.getString("sortid"));
          
          // 数据刷新到客户端页面
          list.add(map);
        }
        
        // 反馈回来的物品清单值赋物品清单数据集
        this.cart.cartItems = list;
        
        // 通知handler刷新列表
        Message msg = new Message();
        // cartItems must be assigned before this message is sent, because case 1 of CartHandler
        // reads it.
        msg.what = 1;
        this.cart.handler.sendMessage(msg);
      }
      else
      {
        DialogHelper.showToast(this.cart.activity, resultMess);
      }

    }
  }
}
