/*
 * Applies the coupon the user tapped to the pending order. Its id, price and name go into the
 * coupon list view's shared extra map. The top two views are removed from the dialog stack, and
 * the order view is rebuilt from that map and pushed.
 */
package com.fenvatec.cl.views;

import android.view.View;
import android.widget.AdapterView;

import com.fenvatec.cl.util.DialogStack;

import java.util.Map;

final class CouponItemClickListener implements AdapterView.OnItemClickListener {
  final CouponListView outer;
  
  CouponItemClickListener(CouponListView paramCouponListView)
  {
    this.outer = paramCouponListView;
  }
  
  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // Position 0 is the "no coupon" entry added by CouponQueryCallback, with an empty id and price
    // "0.0", so tapping it clears the coupon values.
    Map coupon = (Map)this.outer.usableAdapter.getItem(paramInt);
    this.outer.extraMap.put("coupon_id", coupon.get("cid").toString());
    this.outer.extraMap.put("coupon_price", coupon.get("cPrice").toString());
    this.outer.extraMap.put("coupon_type", coupon.get("cname").toString());
    // Both pops run before the push, so the stack ends one entry shorter than before the click.
    DialogStack.pop();
    DialogStack.pop();
    View orderView = new TicketOrderView(this.outer.activity, this.outer.passengers, this.outer.extraMap, this.outer.leaveFlights, this.outer.backFlights, this.outer.flightMap, this.outer.backFlight).createView();
    DialogStack.push(orderView);
    this.outer.activity.updateContentContainerFromLeft(orderView);
  }
}
