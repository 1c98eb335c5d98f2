/*
 * Routes clicks on the order page. The back button pops the current view from the shared
 * DialogStack and, if a view remains beneath it, shows that view through
 * updateContentContainerFromLeft. The submit button calls ProductOrder.submitOrder.
 */
package com.fenvatec.cl.checkout;

import android.view.View;

import com.fenvatec.client.R;

/**
 * 订单页的点击事件处理
 */ 
final class OrderClickListener implements View.OnClickListener
{
  final ProductOrder productOrder;
  
  OrderClickListener(ProductOrder productOrder)
  {
    this.productOrder = productOrder;
  }
  
  @Override
  public final void onClick(View v)
  {
    switch (v.getId())
    {
      case R.id.product_order_back:  // 返回按钮
        // 栈中移除当前视图显示上一页
        productOrder.navigator.pop();
        View previousView = productOrder.navigator.peek();
        if (previousView != null)
        {
          productOrder.activity.updateContentContainerFromLeft(previousView);
        }
        break;
        
      case R.id.btn_submit_order:  // 提交订单
          productOrder.submitOrder();
          break;
        
      default:
        break;
    }
  }
}
