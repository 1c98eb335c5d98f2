package com.fenvatec.cl.checkout;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;
import com.fenvatec.cl.util.AppConfig;
import com.fenvatec.cl.util.DialogStack;

/*
 * 订单提交结果
 */
public final class OrderSubmitResultView {
	
	/**
	 * Builds the order-submitted page from the order number, points deducted and
	 * order id passed in by the caller.
	 */
	InfoShowActivity activity;
	private LayoutInflater inflater;
	
	private View resultView;
	private TextView orderNumView;
	private TextView cutPointsNumView;
	private TextView remainderPointsNumView;
	private TextView orderIdView;
	private Button backUserCenterButton;
	private Button backIndexButton;
	
	DialogStack pageManager;
	View contentView;
	
	private String orderNum;
	private String cutPoints;
	private String orderId = "";
	
	
	/**
	 * 构造方法
	 */
	public OrderSubmitResultView(InfoShowActivity activity,String orderNum, String cutPoints, String orderId) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.orderNum = orderNum;
		this.cutPoints = cutPoints;
		this.orderId = orderId;
		pageManager = DialogStack.getInstance();
	}

	/**
	 * Inflates the layout, fills the fields and wires both return buttons to one shared listener.
	 */
	public final View createView() {
		resultView = inflater.inflate(R.layout.product_order_submit_result, null);
		orderNumView = (TextView) resultView.findViewById(R.id.order_num);
		cutPointsNumView = (TextView) resultView.findViewById(R.id.cut_points_num);
		remainderPointsNumView = (TextView) resultView.findViewById(R.id.remainder_points_num);
		orderIdView = (TextView) resultView.findViewById(R.id.points_order_id);
		backUserCenterButton = (Button) resultView.findViewById(R.id.back_usercenter);
		backIndexButton = (Button) resultView.findViewById(R.id.back_index);
		
		orderNumView.setText(this.orderNum);
		cutPointsNumView.setText(this.cutPoints);
		// Available points (total less used) less this order's points. All three strings must parse
		// as numbers, or this throws NumberFormatException and no view is returned. The result is a
		// double, so the text always has a decimal part: 500 minus 0 minus 120 is shown as "380.0".
		double remainderPoints = Double.parseDouble(AppConfig.getTotalReward()) - Double.parseDouble(AppConfig.getPayReward()) - Double.parseDouble(this.cutPoints);
		remainderPointsNumView.setText(remainderPoints+"");
		orderIdView.setText(this.orderId);
		
		
		// One listener serves both buttons and tells them apart by view id.
		OrderResultClickListener orderResultClickListener = new OrderResultClickListener(this);
		backUserCenterButton.setOnClickListener(orderResultClickListener);
		backIndexButton.setOnClickListener(orderResultClickListener);
		
		return resultView;
	}

}
