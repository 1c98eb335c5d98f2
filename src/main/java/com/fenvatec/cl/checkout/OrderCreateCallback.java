/*
 * Handles the reply to an order submission. On result id 0000 it reads orderid from
 * product_order_res and builds an OrderSubmitResultView from that number and ProductOrder's
 * totals. It then pushes the new view onto the navigator and shows it. Other ids toast the server
 * comment, a null response toasts a generic error, and an error-flagged response shows nothing.
 */
package com.fenvatec.cl.checkout;

import android.view.View;

import com.fenvatec.cl.util.DialogHelper;
import com.fenvatec.cl.util.ResponseData;
import com.fenvatec.cl.util.ResultCallback;

import java.util.Map;

final class OrderCreateCallback implements ResultCallback
{
  final ProductOrder productOrder;
  
  OrderCreateCallback(ProductOrder productOrder)
  {
    this.productOrder = productOrder;
  }
  
  @Override
  public final void onResult(ResponseData response)
  {
    if (response == null)
    {
      DialogHelper.showToast(this.productOrder.activity, "积分订单生成异常，请稍后再试！");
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
        // 提取 本次生成的 订单编号
        Map orderInfoMap = response.getSubResponse("trans").getMap("product_order_res");
        String orderNo = orderInfoMap.get("orderid").toString();

        // 取出订单详情 跳转 订单提交成功页并显示订单号
        String totalNum = productOrder.totalNum + "";
        String totalPoints = productOrder.totalPoints + "";
        
        // 生成页
        View rootView;
        // 控制器
        OrderSubmitResultView orderSuccess = new OrderSubmitResultView(productOrder.activity, totalNum, totalPoints, orderNo);
        
        rootView = orderSuccess.createView();
        
        // 栈顶移入当前位置
        productOrder.navigator.push(rootView);
        // 重新在容器中载入订单提交成功页
        productOrder.activity.updateContentContainerFromLeft(rootView);
      }
      else
      {
        DialogHelper.showToast(productOrder.activity, resultMess);
      }
    }
  }
}
