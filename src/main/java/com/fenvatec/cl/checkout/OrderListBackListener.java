/*
 * Handles the order list page's back button: it pops the top of the shared navigator and, when a
 * view remains, shows that view sliding in from the left.
 */
package com.fenvatec.cl.checkout;

import android.view.View;

final class OrderListBackListener implements View.OnClickListener
{
  final OrderListView owner;

  OrderListBackListener(OrderListView owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view)
  {
    owner.navigator.pop();
    owner.contentView = owner.navigator.peek();
    if (owner.contentView != null)
    {
      owner.activity.updateContentContainerFromLeft(owner.contentView);
    }
  }
}
