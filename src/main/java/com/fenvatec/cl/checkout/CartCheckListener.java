/*
 * Reacts to the cart's select-all checkbox by writing the new checked state into every cart row
 * and handing the list back to the adapter. It then updates the total points label. When checked,
 * the total is the sum of points times quantity over the checked rows; when unchecked it is set
 * straight to 0.
 */
package com.fenvatec.cl.checkout;

import android.widget.CompoundButton;

import java.util.List;
import java.util.Map;

/**
 * 购物车页标题处全选checkBox事件监听
 */
final class CartCheckListener implements CompoundButton.OnCheckedChangeListener
{
  final ShoppingCart cart;
  
  CartCheckListener(ShoppingCart cart)
  {
    this.cart = cart;
  }
  
  /**
   * 全选状态改变时的处理
   */
  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    /**
     * 是否选中都要刷新listview数据保证是全部都选或者都不选
     */
    // 把原始数据都贴上选中或不中的标记
    List dataList = cart.cartAdapter.getItems();
    for (int i=0; i<dataList.size(); i++)
    {
      // Rows are Maps, and put overwrites any existing isChecked flag, so after this loop every
      // row carries the box's state.
      Map map = (Map) dataList.get(i);

      // 重新put，如果没有就直接新添值，如果原来有就覆盖原来的
      map.put("isChecked", isChecked);
    }
    // 重新设置数据刷新listview
    cart.cartAdapter.setItems(dataList);
    
    // 若刷新本次选中，要重新计算总积分
    if(isChecked == true)
    {
      // 计算选中项的积分总和
      List items = cart.cartAdapter.getItems();
      int sumPoints = 0;
      for(int i=0; i<items.size(); i++)
      {
        Map map = (Map) items.get(i);
        // 取出是否被选中
        boolean chk = true;
        // A row with no isChecked entry counts as selected.
        if(map.get("isChecked") != null)
          chk = (Boolean) map.get("isChecked");
        if(chk == true)
        {
          // points and num are stored as strings and must parse as ints; for example, points "50"
          // with num "2" adds 100.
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
    }
    else if(isChecked == false)
    {
      // 取消全选后积分一定为0
      cart.sumPointsText.setText(0+"");
    }
  }
}
