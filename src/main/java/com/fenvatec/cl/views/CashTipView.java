/*
 * Builds the cash account explanation screen. createView inflates the cash_tip layout and wires
 * only the back button, whose CashTipBackListener pops this view from the stack its opener pushed
 * it onto.
 */
package com.fenvatec.cl.views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;
import com.fenvatec.cl.util.DialogStack;

/**
 * 现金账户说明视图
 * */
public final class CashTipView
{
	private View view;
	InfoShowActivity activity;
	private LayoutInflater inflater;
	/**
	 * Package-visible so CashTipBackListener can pop from it.
	 */
	DialogStack dataManager;

	private ImageView backButton;
	private TextView cashTipText;

	public CashTipView(InfoShowActivity activity)
	{
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		dataManager = DialogStack.getInstance();
	}

	public final View createView()
	{
		view = inflater.inflate(R.layout.cash_tip, null);

		// 返回按钮
		backButton = (ImageView) view.findViewById(R.id.cash_backBtn);
		cashTipText = (TextView) view.findViewById(R.id.cash_tip);

		backButton.setOnClickListener(new CashTipBackListener(this));
		return view;
	}
}
