/*
 * Opens the order filter dialog each time the filter button is tapped. It inflates a new dialog,
 * stores it and its seven toggle buttons in MyOrdersView fields, checks the button matching
 * currentFilter, and gives each row a listener holding this object, through which that listener
 * reaches the view state as owner.owner. The row listeners read these fields when tapped, so they
 * act on the most recently opened dialog.
 */
package com.fenvatec.cl.views;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvatec.client.R;
import com.fenvatec.cl.ui.CUCAgreeToggleButton;

final class OrderFilterClickListener implements View.OnClickListener {
	final MyOrdersView owner;

	OrderFilterClickListener(MyOrdersView list) {
		this.owner = list;
	}

	@Override
	public final void onClick(View view) {
		LayoutInflater inflater = (LayoutInflater) owner.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View window = inflater
				.inflate(R.layout.ticket_order_choose_dialog, null);
		// A new Dialog is built per tap and replaces filterDialog; every dismiss in the filter
		// listeners goes through this field.
		owner.filterDialog = new Dialog(owner.activity, R.style.dialog_router);
		// 参数1，对话框的关联对象
		owner.filterDialog.setContentView(window);
		ImageView closeDialogBtn = (ImageView) window
				.findViewById(R.id.btn_close_choose);
		LinearLayout totalLayer = (LinearLayout) window
				.findViewById(R.id.ucenter_order_totallayer);
		LinearLayout newLayer = (LinearLayout) window
				.findViewById(R.id.ucenter_order_newlayer);
		LinearLayout changeLayer = (LinearLayout) window
				.findViewById(R.id.ucenter_order_changelayer);
		LinearLayout waitLayer = (LinearLayout) window
				.findViewById(R.id.ucenter_order_waitlayer);
		LinearLayout chupiaoLayer = (LinearLayout) window
				.findViewById(R.id.ucenter_order_chupiaolayer);
		LinearLayout deliverLayer = (LinearLayout) window
				.findViewById(R.id.ucenter_order_deliverlayer);
		LinearLayout payedLayer = (LinearLayout) window
				.findViewById(R.id.ucenter_order_payedlayer);

		// Each opening rebinds these MyOrdersView fields to the new dialog's toggles; every row
		// listener sets all seven, so only the tapped row's button ends up checked.
		owner.totalBtn = (CUCAgreeToggleButton) window
				.findViewById(R.id.ucenter_order_totalBtn);
		owner.newBtn = (CUCAgreeToggleButton) window
				.findViewById(R.id.ucenter_order_newBtn);
		owner.changeBtn = (CUCAgreeToggleButton) window
				.findViewById(R.id.ucenter_order_changeBtn);
		owner.waitBtn = (CUCAgreeToggleButton) window
				.findViewById(R.id.ucenter_order_waitBtn);
		owner.chupiaoBtn = (CUCAgreeToggleButton) window
				.findViewById(R.id.ucenter_order_chupiaoBtn);
		owner.deliverBtn = (CUCAgreeToggleButton) window
				.findViewById(R.id.ucenter_order_deliverBtn);
		owner.payedBtn = (CUCAgreeToggleButton) window
				.findViewById(R.id.ucenter_order_payedBtn);
		// 设置单选框状态
		if (owner.currentFilter.equals("")) {
			// At most one branch runs, e.g. currentFilter "P", stored by ChupiaoFilterListener,
			// checks chupiaoBtn, and "" after a successful load or TotalFilterListener checks
			// totalBtn; a value outside these seven checks none.
			owner.totalBtn.setChecked(true);
		} else if (owner.currentFilter.equals("W")) {
			owner.newBtn.setChecked(true);
		} else if (owner.currentFilter.equals("B")) {
			owner.changeBtn.setChecked(true);
		} else if (owner.currentFilter.equals("Y")) {
			owner.waitBtn.setChecked(true);
		} else if (owner.currentFilter.equals("P")) {
			owner.chupiaoBtn.setChecked(true);
		} else if (owner.currentFilter.equals("S")) {
			owner.deliverBtn.setChecked(true);
		} else if (owner.currentFilter.equals("H")) {
			owner.payedBtn.setChecked(true);
		}

		// 设置监听事件
		// 显示全部订单
		totalLayer.setOnClickListener(new TotalFilterListener(this));
		// 显示新订单
		newLayer.setOnClickListener(new NewFilterListener(this));
		// 显示已变更订单
		changeLayer.setOnClickListener(new ChangeFilterListener(this));
		// 显示已确认订单
		waitLayer.setOnClickListener(new WaitFilterListener(this));
		// 显示已出票订单
		chupiaoLayer.setOnClickListener(new ChupiaoFilterListener(this));
		// 显示已配送订单
		deliverLayer.setOnClickListener(new DeliverFilterListener(this));
		// 显示已支付订单
		payedLayer.setOnClickListener(new PayedFilterListener(this));
		//点击关闭对话框
		closeDialogBtn.setOnClickListener(new FilterDialogCloseListener(this));
		//禁止点击外部关闭对话框
		owner.filterDialog.setCanceledOnTouchOutside(false);
		// show comes last, after every listener is attached and touches outside the dialog no
		// longer dismiss it.
		owner.filterDialog.show();
	}
}
