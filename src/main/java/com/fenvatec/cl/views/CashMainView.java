/*
 * Builds the cash-account main screen and fills it asynchronously. createView inflates the layout
 * and keeps the balance label, two rows and their status labels in package-visible fields. It then
 * sends a creditacount_req query for the current user through ParamRequestTask, and
 * CashAccountCallback later writes the balance or the not-opened state into those fields. The back
 * button, tip text, detail row and password row each get their own listener, which pops or pushes
 * on the shared DialogStack.
 */
package com.fenvatec.cl.views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;
import com.fenvatec.cl.http.ParamMapBuilder;
import com.fenvatec.cl.util.AppConfig;
import com.fenvatec.cl.util.DialogStack;
import com.fenvatec.cl.util.ParamRequestTask;

import java.util.Map;

/**
 * 现金主视图类
 * */
public final class CashMainView
{
	InfoShowActivity activity;
	DialogStack dataManager;
	/**
	 * Set by CashAccountCallback to the creditacount_res map on a "0000" reply; null until then or
	 * after any other reply.
	 */
	Map accountInfo;
	
	/** 返回按钮*/
	private ImageView backButton;
	private View view;
	private LayoutInflater inflater;
	
	TextView leftTotal;
	RelativeLayout detailRow;
	RelativeLayout psRow;
	TextView detailNoTip;
	TextView psNoTip;
	
	private TextView cashTip;
	
	/**
	 * Balance text taken from accountInfo; assigned only when the query succeeds.
	 */
	String amount;
	
	public CashMainView(InfoShowActivity activity)
	{
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		dataManager = DialogStack.getInstance();
	}
	
	/** 创建视图
	 * @return View 可用于添加到界面中
	 * */
	@SuppressWarnings("unchecked")
	public final View createView()
	{
		view = inflater.inflate(R.layout.cash_main, null);
		
		// 返回按钮
		backButton = (ImageView) view.findViewById(R.id.cash_backBtn);
		leftTotal =(TextView)view.findViewById(R.id.left_total);
		detailNoTip =(TextView)view.findViewById(R.id.detail_no_tip);
		psNoTip =(TextView)view.findViewById(R.id.ps_no_tip);
		cashTip =(TextView)view.findViewById(R.id.cash_tip);
		detailRow =(RelativeLayout)view.findViewById(R.id.detail_rl);
		psRow =(RelativeLayout)view.findViewById(R.id.ps_rl);
		
		long temp = System.currentTimeMillis();
		// req_seq is the current time in milliseconds, and the userid is read from AppConfig each
		// time the view is created.
		String xmlString = "xml=<?xml version=\"1.0\" encoding=\"UTF-8\"?><trans version=\"1.0\"><req_type>creditacount_req</req_type><req_seq>"
							+ temp + "</req_seq>"
							+ "<plat_id>1000</plat_id>"
							+ "<creditacount_req><userid>"
							+ AppConfig.getUserId() + "</userid></creditacount_req>"
							+ "</trans>";


		// The callback writes into leftTotal, detailRow, psRow and the two tip labels, so those
		// lookups above must happen before the request is started.
		ParamRequestTask task = new ParamRequestTask(activity, true, "正在查询现金账户，请耐心等侯...", new CashAccountCallback(this));
		task.execute(new Map[] { ParamMapBuilder.buildParamMap("http://www.service.example/sbnservice/a/proReq.action", xmlString) });

		backButton.setOnClickListener(new CashMainBackListener(this));
		cashTip.setOnClickListener(new CashMainTipListener(this));
		detailRow.setOnClickListener(new CashMainDetailListener(this));
		psRow.setOnClickListener(new CashMainPsListener(this));
		return view;
	}
}
