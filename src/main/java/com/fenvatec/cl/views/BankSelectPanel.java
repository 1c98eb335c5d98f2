/*
 * Builds the bank selection page: inflates the layout, starts an asynchronous request for the
 * payable bank list, and wires the list and back button listeners. BankListCallback fills banks
 * and sets the adapter when the request returns. BankItemClickListener then reads the chosen bank
 * and passes it, with the fields kept from the constructor, to the payment view. The
 * package-private fields are the state shared with those three helper classes.
 */
package com.fenvatec.cl.views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;
import com.fenvatec.cl.adapter.TypedListAdapter;
import com.fenvatec.cl.http.ParamMapBuilder;
import com.fenvatec.cl.ui.CUCListview;
import com.fenvatec.cl.util.AppConfig;
import com.fenvatec.cl.util.DialogStack;
import com.fenvatec.cl.util.HttpRequestTask;
import com.fenvatec.cl.util.ResponseData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 银行选择页面
 * 
 *
 */
public final class BankSelectPanel {
	private View rootView;
	CUCListview bankListView;
	TypedListAdapter bankAdapter;
	/**
	 * Filled by BankListCallback; its positions match the list rows, which BankItemClickListener
	 * indexes into.
	 */
	List banks = new ArrayList();
	private ImageView logoButton;

	InfoShowActivity activity;
	String bankName;
	String bankCode;
	int payType;
	Map extras;
	ResponseData response;
	DialogStack navigator;

	public BankSelectPanel(InfoShowActivity activity, ResponseData response,
			String bankName, String bankCode, int payType, Map extras) {
		this.activity = activity;
		this.bankName = bankName;
		this.response = response;
		this.bankCode = bankCode;
		this.payType = payType;
		this.extras = extras;

		this.navigator = DialogStack.getInstance();
	}

	//创建选择银行主页面视图
	public final View createView() {
		LayoutInflater inflater = LayoutInflater.from(this.activity);

		this.rootView = inflater.inflate(R.layout.ticket_book_select_bank, null);

		this.bankListView = ((CUCListview) this.rootView
				.findViewById(R.id.select_banklistview)); //获取银行列表对象
		this.logoButton = ((ImageView) this.rootView
				.findViewById(R.id.select_orders_imageButton));

		HttpRequestTask task = new HttpRequestTask(this.activity, true,
				"正在获取可支付银行列表,请耐心等待...", true,
				new BankListCallback(this));

		// The request always sends Pay_by as A; narrowing by payType happens afterwards in
		// BankListCallback.
		Map param = ParamMapBuilder.buildArrayParamMap(
				"http://203.0.113.10:8080/cgishell/module/xml/banklist.pl", //银行列表URL
				new String[] { "Corp_ID", "Pay_by" },
				new String[] { AppConfig.getCorpId(), "A" });
		task.execute(new Map[] { param }); //统一获取银行列表

		//银行列表选择项事件处理函数
		this.bankListView.setOnItemClickListener(new BankItemClickListener(this));
		this.logoButton.setOnClickListener(new BankSelectBackListener(this));

		return this.rootView;
	}
}
