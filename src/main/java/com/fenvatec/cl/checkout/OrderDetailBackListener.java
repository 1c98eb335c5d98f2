/*
 * Handles the order detail page's back button: it pops the top view from the shared navigator and,
 * when a view remains, shows that view sliding in from the left.
 */
package com.fenvatec.cl.checkout;

import android.view.View;

final class OrderDetailBackListener implements View.OnClickListener
{
  final OrderDetailView owner;

  OrderDetailBackListener(OrderDetailView owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view)
  {
    owner.navigator.pop();
    owner.contentView = owner.navigator.peek();
    // When nothing is left on the stack after the pop, no view is shown.
    if (owner.contentView != null)
    {
      owner.activity.updateContentContainerFromLeft(owner.contentView);
    }
  }
}
