/*
 * A confirm dialog that keeps the title, message and button texts passed to its constructor and
 * applies them to the my_dialog layout in onCreate. The left button's listener calls
 * confirmCallback and then dismisses the dialog. The right button's listener only dismisses it.
 * Both listeners are separate classes that hold this dialog.
 */
package com.fenvatec.cl.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenvatec.client.R;

public final class ConfirmDialog extends Dialog {

	private TextView titleView;
	private TextView contentView;
	private Button leftButton;
	private Button rightButton;

	private String title;
	private String content;
	private String leftText;
	private String rightText;

	/**
	 * Package-private so ConfirmLeftListener can read it when the button is clicked.
	 */
	ConfirmCallback confirmCallback;

	/**
	 * Built during field initialisation and holding this dialog, so they are ready before onCreate
	 * attaches them.
	 */
	private View.OnClickListener leftListener = new ConfirmLeftListener(this);
	private View.OnClickListener rightListener = new ConfirmRightListener(this);

	public ConfirmDialog(Context activity, String title, String content,
			String leftText, String rightText, ConfirmCallback confirmCallback) {
		super(activity, R.style.my_dialog);
		this.title = title;
		this.content = content;
		this.leftText = leftText;
		this.rightText = rightText;
		this.confirmCallback = confirmCallback;
	}

	/**
	 * rightButton is assigned only in onCreate, so call this after the dialog has been created,
	 * for example after show().
	 */
	public void hideRightButton() {
		rightButton.setVisibility(View.GONE);
	}

	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_dialog);
		titleView = (TextView) findViewById(R.id.dialog_title);
		contentView = (TextView) findViewById(R.id.dialog_content);
		leftButton = (Button) findViewById(R.id.left_btn);
		rightButton = (Button) findViewById(R.id.right_btn);
		titleView.setText(title);
		contentView.setText(content);
		leftButton.setText(leftText);
		rightButton.setText(rightText);
		leftButton.setOnClickListener(leftListener);
		rightButton.setOnClickListener(rightListener);
	}
}
