/*
 * Serves as one click listener for both buttons of the ticket notice page, told apart by view id.
 * The back button pops the page and shows the previous one from the left. The order button
 * requires the agree toggle to be checked, then pushes and shows a TicketOrderPayView built from
 * the builder's container and order.
 */
package com.fenvatec.cl.views;

import android.view.View;

import com.fenvatec.client.R;
import com.fenvatec.cl.util.DialogHelper;

final class NoticeClickListener implements View.OnClickListener {

	final TicketNoticeViewBuilder owner;
	
	NoticeClickListener(TicketNoticeViewBuilder builder) {
		this.owner = builder;
	}
	
	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.notice_ticketorder_button:
			this.owner.manager.pop();
			View topView = owner.manager.peek();
			if (topView != null) {
				this.owner.activity.updateContentContainerFromLeft(topView);
			}
			break;
		case R.id.ticketorder_button:
			if (!this.owner.agreeToggle.isChecked()) {
				DialogHelper.showToast(this.owner.activity, "请仔细阅读并确认您已经同意了订票及退改签规定!");
				return;
			}
			View payPage = new TicketOrderPayView(this.owner.activity, this.owner.container, this.owner.order).createView();
			this.owner.manager.push(payPage);
			this.owner.activity.updateContentContainer(payPage);
			break;
		}
	}
}
