/*
 * Builds the booking-notice page, whose text scrolls and whose agree toggle controls whether the
 * user can move on to payment. createView inflates the layout and binds one NoticeClickListener to
 * both the back image and the confirm button. That listener reads agreeToggle, manager, activity,
 * container and order from this object, so those fields are package-visible. container and order
 * are not used here and are handed unchanged to TicketOrderPayView.
 */
package com.fenvatec.cl.views;

import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;
import com.fenvatec.cl.ui.CUCNoticeAgreeToggleButton;
import com.fenvatec.cl.util.DialogStack;
import com.fenvatec.cl.util.ResponseData;

public final class TicketNoticeViewBuilder {
	InfoShowActivity activity;//主界面Activity
	private LayoutInflater inflater;
	View container;
	DialogStack manager;
	private View noticeView;
	private TextView noticeTextView;
	CUCNoticeAgreeToggleButton agreeToggle;
	private ImageView orderButton;
	private Button confirmButton;
	ResponseData order;
	
	public TicketNoticeViewBuilder(InfoShowActivity activity,View container ,ResponseData order) {
		this.activity = activity;
		this.container = container;
		this.order = order;
		this.inflater = LayoutInflater.from(this.activity);
		this.manager = DialogStack.getInstance();
	}
	
	/**
	 * Must run before either button can be clicked, since agreeToggle is assigned only here.
	 */
	public final View createView() {
		this.noticeView = this.inflater.inflate(R.layout.ticket_book_notice_text, null);
		this.agreeToggle = (CUCNoticeAgreeToggleButton) this.noticeView.findViewById(R.id.ticket_book_notice_text_isRead);
		this.noticeTextView = (TextView) this.noticeView.findViewById(R.id.notice_text);
		this.noticeTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
		this.orderButton = ((ImageView) this.noticeView.findViewById(R.id.notice_ticketorder_button));
		this.confirmButton = (Button) this.noticeView.findViewById(R.id.ticketorder_button);
		NoticeClickListener clickListener = new NoticeClickListener(this);
		this.orderButton.setOnClickListener(clickListener);
		this.confirmButton.setOnClickListener(clickListener);
		return this.noticeView;
	}
}
