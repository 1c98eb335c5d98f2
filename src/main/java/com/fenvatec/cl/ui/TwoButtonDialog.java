/*
 * A two-choice dialog built on the same my_dialog layout as ConfirmDialog. It hides the title view
 * and shows the constructor's title string as orange content text. Each button gets its own
 * background drawable. FirstActionListener and SecondActionListener each run one
 * DualActionCallback method and then dismiss the dialog. Texts and callback are stored in the
 * constructor and applied only when onCreate runs.
 */
package com.fenvatec.cl.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenvatec.client.R;

public final class TwoButtonDialog extends Dialog {

	private TextView titleView;
	private TextView contentView;
	private Button leftButton;
	private Button rightButton;

	private String title;
	private String leftText;
	private String rightText;

	/**
	 * Package-private so both button listeners can read it when a button is clicked.
	 */
	DualActionCallback callback;

	private View.OnClickListener leftListener = new FirstActionListener(this);
	private View.OnClickListener rightListener = new SecondActionListener(this);

	public TwoButtonDialog(Context activity, String title, String leftText,
			String rightText, DualActionCallback callback) {
		super(activity, R.style.my_dialog);
		this.title = title;
		this.leftText = leftText;
		this.rightText = rightText;
		this.callback = callback;
	}

	protected final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.my_dialog);
		titleView = (TextView) findViewById(R.id.dialog_title);
		// GONE removes the title from layout, so the content text takes its place at the top.
		titleView.setVisibility(View.GONE);
		contentView = (TextView) findViewById(R.id.dialog_content);
		contentView.setTextColor(getContext().getResources().getColor(
				R.color.orange_color));
		leftButton = (Button) findViewById(R.id.left_btn);
		rightButton = (Button) findViewById(R.id.right_btn);
		leftButton.setBackgroundDrawable(getContext().getResources()
				.getDrawable(R.drawable.bt_shoping));
		rightButton.setBackgroundDrawable(getContext().getResources()
				.getDrawable(R.drawable.bt_pay));
		// The title string goes into the content view because the title view is hidden.
		contentView.setText(title);
		leftButton.setText(leftText);
		rightButton.setText(rightText);
		leftButton.setOnClickListener(leftListener);
		rightButton.setOnClickListener(rightListener);
	}
}
