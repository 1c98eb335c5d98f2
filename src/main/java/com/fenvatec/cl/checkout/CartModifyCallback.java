/*
 * Handles the server reply to a quantity change. On result id 0000 it recomputes the cart's
 * selected points total from the adapter's rows, since a row's num may have changed. Other ids
 * show the server's comment as a toast, and a null response shows a generic error toast.
 */
package com.fenvatec.cl.checkout;

import com.fenvatec.cl.util.DialogHelper;
import com.fenvatec.cl.util.ResponseData;
import com.fenvatec.cl.util.ResultCallback;

import java.util.List;
import java.util.Map;

final class CartModifyCallback implements ResultCallback
{
  final ShoppingCart cart;
  
  CartModifyCallback(ShoppingCart cart)
  {
    this.cart = cart;
  }

  /**
   * A response flagged as an error shows nothing.
   */
  @Override
  public final void onResult(ResponseData response)
  {
    // 未知异常
    if (response == null)
    {
      DialogHelper.showToast(this.cart.activity, "修改购物车异常，请稍后再试！");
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
        // 刷新合计积分
        List items = this.cart.cartAdapter.getItems();
        // Rows without isChecked count as selected, and each selected row adds points times num;
        // for example, 20 points at num 3 adds 60.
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
        this.cart.sumPointsText.setText(sumPoints+"");
        
      }
      else
      {
        DialogHelper.showToast(this.cart.activity, resultMess);
      }

    }
  }
}
