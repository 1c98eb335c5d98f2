/*
 * Runs cart work on the handler's thread, switching on the message code. Code 0 sends a quantity
 * change for one row to the server, and CartModifyCallback handles the reply. Code 1 rebuilds the
 * adapter from ShoppingCart.cartItems after a query, and code 2 removes the rows in
 * ShoppingCart.checkedItems after a delete. Codes 1 and 2 each end by recomputing the selected
 * points total: points times quantity over rows whose isChecked is true or absent.
 */
package com.fenvatec.cl.checkout;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.fenvatec.cl.adapter.CartListAdapter;
import com.fenvatec.cl.http.ParamMapBuilder;
import com.fenvatec.cl.util.AppConfig;
import com.fenvatec.cl.util.ParamRequestTask;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class CartHandler extends Handler
{
  final ShoppingCart cart;
  
  CartHandler(ShoppingCart cart)
  {
    this.cart = cart;
  }
  
  @Override
  public final void handleMessage(Message msg)
  {
    switch (msg.what)
    {
      // 增减商品数量时发送请求
      case 0:
      {
        Bundle bundle = msg.getData();
        // The row index comes from the message Bundle under "position"; a missing key falls back
        // to row 0.
        int position = bundle.getInt("position", 0);

        Map item = (Map) cart.cartAdapter.getItems().get(position);
        // The current time in milliseconds serves as the request sequence number.
        String reqseq = String.valueOf(System.currentTimeMillis());
        // Logged-out users send an empty userid element.
        String userId = "";
        if(AppConfig.isLoggedIn())
        {
          userId = AppConfig.getUserId();
        }

        // 参数构建 
        String paramstr = "xml=<?xml version=\"1.0\" encoding=\"UTF-8\"?><trans version=\"1.0\">" +
                
                      "<req_type>giftcart_s_req</req_type>" +
                      "<req_seq>"+ reqseq +"</req_seq>" +
                      "<plat_id>1000</plat_id>" +
                      
                      "<giftcart_s_req>" +
                          "<id>" + item.get("id").toString() + "</id>" +
                          "<proid>" + item.get("proid").toString() + "</proid>" +
                          "<num>" + item.get("num").toString() + "</num>" +
                          "<userid>" + userId + "</userid>" +
                      "</giftcart_s_req>" +
                          
                  "</trans>";
        
        Log.i("修改购物车", paramstr);

        // The row's id, proid and num are posted to the request action, and CartModifyCallback
        // receives the reply.
        new ParamRequestTask(cart.activity, false, "",
            new CartModifyCallback(cart)).execute(new Map[] { ParamMapBuilder
                .buildParamMap("http://www.shop.example/sbnservice/a/proReq.action", paramstr) });
        break;
      }
      // 更新adapter数据
      case 1:
      {
        // 列表中数据总数
        int count = cart.cartItems.size();
        
        // 显示商品数量
        cart.productCountText.setText("全部商品（" + count + "）");
        
        // A fresh adapter is built over cartItems on every query result and is given this cart's
        // handler.
        cart.cartAdapter = new CartListAdapter(cart.activity, cart.cartList, cart.cartItems, cart.handler);
        cart.cartList.setAdapter(cart.cartAdapter);
        
        // 进入购物车页 设置全选按钮为选中状态
        cart.checkAll.setChecked(true);
        // 把合计积分求出来
        // 计算选中项的积分总和
        List items = cart.cartAdapter.getItems();
        // For example, rows (points 50, num 2) and (points 30, num 1), both checked, give 130.
        // Setting checkAll above only notifies CartCheckListener if the box state changed, so the
        // total is always computed here.
        int sumPoints = 0;
        for(int i=0; i<items.size(); i++)
        {
          Map map = (Map) items.get(i);
          // 取出是否被选中
          boolean chk = true;
          if(map.get("isChecked") != null)
            chk = (Boolean) map.get("isChecked");
          if(chk == true)
          {
            String points = map.get("points").toString();
            String num = map.get("num").toString();
            int iPoint = Integer.parseInt(points);
            int iNum = Integer.parseInt(num);
            
            // 计算总积分
            sumPoints = sumPoints + (iPoint*iNum);
          }
        }
        // 设置积分
        cart.sumPointsText.setText(sumPoints+"");
        break;
      }
      // 删除商品后刷新
      case 2:
      {
        // 删除选中项
        List shopList = cart.cartAdapter.getItems();
        
        // checkedItems is filled by ShoppingCart.getCheckedIds when the delete button is pressed,
        // so it holds the rows sent in that delete request. Each row is removed from the list by
        // Map equality.
        Iterator iterator = cart.checkedItems.iterator();
        while (iterator.hasNext())
        {
          Map objMap = (Map)iterator.next();
          
          shopList.remove(objMap);
        }
        
        // 刷新数据
        cart.cartAdapter.setItems(shopList);
        
        // 列表中数据总数
        int count = cart.cartItems.size();
        
        // 显示商品数量
        cart.productCountText.setText("全部商品（" + count + "）");
        
        // 计算选中项的积分总和
        List items = cart.cartAdapter.getItems();
        // This is the same total as in case 1, now over the rows left after deletion.
        int sumPoints = 0;
        for(int i=0; i<items.size(); i++)
        {
          Map map = (Map) items.get(i);
          // 取出是否被选中
          boolean chk = true;
          if(map.get("isChecked") != null)
            chk = (Boolean) map.get("isChecked");
          if(chk == true)
          {
            String points = map.get("points").toString();
            String num = map.get("num").toString();
            int iPoint = Integer.parseInt(points);
            int iNum = Integer.parseInt(num);
            
            // 计算总积分
            sumPoints = sumPoints + (iPoint*iNum);
          }
        }
        // 设置积分
        cart.sumPointsText.setText(sumPoints+"");
        break;
      }
    }
  }
  
  
  
}
