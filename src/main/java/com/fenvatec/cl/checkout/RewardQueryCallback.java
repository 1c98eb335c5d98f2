/*
 * Handles the points balance reply that decides whether checkout can go on. An error response is
 * logged and triggers the activity's signature error prompt with a SignatureCallback that can
 * retry the pay click. Otherwise the available points are computed, stored on the cart and
 * compared with the selected total. Only when enough points remain is the receiver information
 * page opened with the selected rows.
 */
package com.fenvatec.cl.checkout;

import android.util.Log;
import android.view.View;

import com.fenvatec.cl.util.DialogHelper;
import com.fenvatec.cl.util.ResponseData;
import com.fenvatec.cl.util.ResultCallback;

import java.util.List;

final class RewardQueryCallback implements ResultCallback
{
  /**
   * The checked cart rows gathered by the pay button, handed on to ReceiverInfoView.
   */
  private final List products;
  
  final ShoppingCart cart;
  
  RewardQueryCallback(ShoppingCart cart, List data)
  {  
    this.cart = cart;
    this.products = data;
  }
  
  @Override
  public final void onResult(ResponseData response)
  {
    if (response.isError())
    {
      Log.i("signature", response.getErrorMessage());
      
      this.cart.activity.showSignatureError(new SignatureCallback(this));

    }
    else
    {
      // 内容包体
      ResponseData responseData = response.getSubResponse("INFO");
      
      // 总积分
      String sumPoint = responseData.getString("Total_reward").toString();
      // 已使用积分
      String usedPoints = responseData.getString("Pay_reward").toString();
      
      // 总积分器
      double totalPointCache = 0;
      // 已使用积分器
      double usedPointCache = 0;
      // Empty or null balances count as 0; for example, Total_reward "120.5" and Pay_reward "20"
      // give 100.5, which the int cast truncates to 100.
      if(sumPoint != null && !sumPoint.equals(""))
        totalPointCache = Double.parseDouble(sumPoint);
      if(usedPoints != null && !usedPoints.equals(""))
        usedPointCache = Double.parseDouble(usedPoints);
      
      // 可用的积分
      this.cart.availablePoints = (int)(totalPointCache - usedPointCache);
      
      // 当前选中商品的合计积分
      int selectedPoints = Integer.parseInt(cart.sumPointsText.getText().toString());
      
      // The selected total is read back from the label text, which the cart's sum loops set as a
      // plain integer.
      if(selectedPoints > this.cart.availablePoints)
      {
        DialogHelper.showToast(this.cart.activity, "您的积分不足！");
      }
      else  // 用户可以支付积分
      {
        // 生成页
        View rootView;
        // 控制器
        ReceiverInfoView receiverInfoView = new ReceiverInfoView(this.cart.activity, products);
        
        
        rootView = receiverInfoView.createView();
        
        // 栈顶移入当前位置
        this.cart.navigator.push(rootView);
        // 重新在容器中载入收货信息页面
        this.cart.activity.updateContentContainerFromLeft(rootView);
      }
    }
  }
}
