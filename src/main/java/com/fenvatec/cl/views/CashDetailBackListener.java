/*
 * Handles the cash detail back button: pops the shared DialogStack and passes the view then on
 * top, if any, to the activity's updateContentContainerFromLeft.
 */
package com.fenvatec.cl.views;

import android.view.View;

final class CashDetailBackListener
  implements View.OnClickListener
{
  final CashDetailView cashDetailView;

  CashDetailBackListener(CashDetailView cashDetailView)
  {
    this.cashDetailView = cashDetailView;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.cashDetailView.cashManager.pop();
    View localView = this.cashDetailView.cashManager.peek();
    if (localView != null) {
    	this.cashDetailView.activity.updateContentContainerFromLeft(localView);
    }
  }
}
