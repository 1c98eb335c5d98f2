/*
 * Handles the server reply to a cart delete request. A null response shows a generic error toast,
 * and result id 0000 posts message 2 so CartHandler drops the rows recorded in
 * ShoppingCart.checkedItems. Any other id shows the server's comment text.
 */
package com.fenvatec.cl.checkout;

import android.os.Message;

import com.fenvatec.cl.util.DialogHelper;
import com.fenvatec.cl.util.ResponseData;
import com.fenvatec.cl.util.ResultCallback;

import java.util.Map;

final class CartDeleteCallback implements ResultCallback
{
  final ShoppingCart cart;
  
  CartDeleteCallback(ShoppingCart cart)
  {
    this.cart = cart;
  }

  /**
   * A response flagged as an error matches neither branch and shows nothing.
   */
  @Override
  public final void onResult(ResponseData response)
  {
    // 未知异常
    if (response == null)
    {
      DialogHelper.showToast(this.cart.activity, "操作异常，请稍后再试！");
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
        // 通知handler刷新列表
        Message msg = new Message();
        msg.what = 2;
        this.cart.handler.sendMessage(msg);
      }
      else  // 删除失败有相应提示
      {
        DialogHelper.showToast(this.cart.activity, resultMess);
      }
    }
  }
}
