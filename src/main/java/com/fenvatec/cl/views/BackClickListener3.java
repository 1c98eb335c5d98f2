package com.fenvatec.cl.views;

import android.view.View;

final class BackClickListener3
  implements View.OnClickListener
{
  final CashDetailView cashDetailView;

  BackClickListener3(CashDetailView paramUserCenterIndexView)
  {
    this.cashDetailView = paramUserCenterIndexView;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.cashDetailView.cashManager.pop();
    View localView = this.cashDetailView.cashManager.peek();
    if (localView != null) {
    	this.cashDetailView.activity.updateContentContainer2(localView);
    }
  }
}
