/*
 * Handles the confirm button on the order detail page. If departure is more than an hour away,
 * order types "0" and "2" open the pay view and every other type opens the ticket notice view. The
 * new view is stored as the page's current view, pushed on the dialog stack and shown. Within the
 * hour only a toast is shown.
 */
package com.fenvatec.cl.views;

import android.view.View;

import com.fenvatec.cl.util.DialogHelper;

 final class PayDetailConfirmListener implements View.OnClickListener
{
   final PayDetailPage outer;

   PayDetailConfirmListener(PayDetailPage paramPayDetailPage)
   {
     this.outer = paramPayDetailPage;
   }

  @Override
  public final void onClick(View paramView)
  {
    // The time check reads the outbound date and time views, so this listener depends on the
    // detail response having filled them.
    if(this.outer.isDepartOverOneHourAway()){
    if ((this.outer.orderType.equals("0")) || (this.outer.orderType.equals("2")))
    {
      this.outer.payPage = new TicketOrderPayView(this.outer.activity, this.outer.reservation, 1, this.outer.containerView);
      this.outer.currentView = this.outer.payPage.createView();
      this.outer.dialogStack.push(this.outer.currentView);
      this.outer.activity.updateContentContainer(this.outer.currentView);
    }
    else
    {
      this.outer.noticeViewBuilder = new TicketNoticeViewBuilder(this.outer.activity, this.outer.detailView, this.outer.reservation);
      this.outer.currentView = this.outer.noticeViewBuilder.createView();
      this.outer.dialogStack.push(this.outer.currentView);
      this.outer.activity.updateContentContainer(this.outer.currentView);
    }
    }
    else{
    	DialogHelper.showToast(this.outer.activity,"您好，该航班已临近截止办理登机手续，为保障您的利益，无法进行下一步操作。如需帮助，请与客服400-555-0199/010-55550199联系，给您带来的不便敬请谅解。");
    }
  }
}
