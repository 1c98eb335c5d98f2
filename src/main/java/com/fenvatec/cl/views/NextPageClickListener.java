/*
 * Registered as the list's bottom listener, it increments the shared page counter and calls
 * requestDetails, which turns that page into the next row range.
 */
package com.fenvatec.cl.views;

import android.view.View;

final class NextPageClickListener
  implements View.OnClickListener
{
  final CashDetailView cashDetailView;

  NextPageClickListener(CashDetailView cashDetailView)
  {
    this.cashDetailView = cashDetailView;
  }

  @Override
  public final void onClick(View paramView)
  {
	this.cashDetailView.page = (1 + this.cashDetailView.page);
	this.cashDetailView.requestDetails();
  }
}
