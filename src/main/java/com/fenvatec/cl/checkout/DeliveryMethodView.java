/*
 * Builds the delivery method page and holds the state its two listeners work on. The constructor
 * stores the activity, item list and shared params map, and fetches the page stack singleton.
 * createView inflates the layout, selects self pickup by default and attaches one
 * DeliverVoucherClickListener to all six clickable views. showDatePicker opens a date dialog
 * seeded from the shown date. The DeliverDateListener held in dateListener writes the picked date
 * back into the date texts.
 */
package com.fenvatec.cl.checkout;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;
import com.fenvatec.cl.util.DialogStack;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/*
 * 配送方式选择
 */
public final class DeliveryMethodView {
	
	/**
	 * Delivery method page. deliver_type is written into params as "1" for self
	 * pickup, "2" for free delivery and "3" for post, with the option's label in deliver_type_txt.
	 */
	InfoShowActivity activity;
	private LayoutInflater inflater;
	
	private View voucherView;
	private ImageView backButton;

	/**
	 * The fields without private are read and changed by DeliverVoucherClickListener and
	 * DeliverDateListener in this package.
	 */
	ImageView freeDeliverIcon;//免费配送选择图标
	ImageView myselfIcon;//自提选择图标
	ImageView postIcon;//邮寄选择图标
	LinearLayout myselfLayer;//自提的天蓝框
	LinearLayout deliverLayer;//免费送货的天蓝框
	
	private LinearLayout myselfContainer;//自提的容器
	private LinearLayout deliverTopLayout;//免费配送
	private LinearLayout postTopLayout;//邮寄配送
	private RelativeLayout deliverTimeLayout;//时间选择的父容器
	TextView deliverTimeText;//送货上门的时间
	TextView deliverWeekText;//星期
	private Button okButton;
	
	
	TextView myselfText;//自提文字
	TextView deliverFreeText;//免费配送文字
	TextView postText;//邮寄配送文字
	
	
	
	/**
	 * Shared page stack: the listener pops it on back and pushes the order page on confirm.
	 */
	DialogStack pageManager;
	List itemList;
	/**
	 * Raw map shared with the caller and later with ProductOrder. This page writes deliver_type
	 * and deliver_type_txt into it, plus deliverytime for free delivery.
	 */
	Map params;
	
	/**
	 * 构造方法
	 */
	public DeliveryMethodView(InfoShowActivity activity,List itemList,Map params) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.itemList = itemList;
		this.params = params;
		pageManager = DialogStack.getInstance();
	}

	/**
	 * 弹出送货日期选择框，默认显示已选日期，没有则显示今天
	 */
	static void showDatePicker(DeliveryMethodView page) {
		// Starts from the shown date; empty or unparsable text falls back to today.
		String oldDateText = "";
		if(page.deliverTimeText.getText() != null){
			oldDateText = page.deliverTimeText.getText().toString();
		}
		Date oldDate = null;
		if(!oldDateText.equals("")){
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			try {
				oldDate = simpleDateFormat.parse(oldDateText);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		int year, month, day;
		if(oldDate != null){
			final Calendar cal = Calendar.getInstance();
			cal.setTime(oldDate);
			year = cal.get(Calendar.YEAR);
			// Calendar months are zero-based, as DatePickerDialog expects, so no adjustment is
			// needed here.
			month = cal.get(Calendar.MONTH);
			day = cal.get(Calendar.DAY_OF_MONTH);
		}else{
			final Calendar c = Calendar.getInstance();
			year = c.get(Calendar.YEAR);
			month = c.get(Calendar.MONTH);
			day = c.get(Calendar.DAY_OF_MONTH);
		}
		// dateListener is set by its field initializer when the page is constructed, so it is
		// ready here.
		Dialog dateDialog = new DatePickerDialog(page.activity, page.dateListener, year, month, day);
		dateDialog.show();
	}

	public final View createView() {
		// Each call inflates a new layout and rebinds every view field, so the listeners act on
		// the latest view.
		voucherView = inflater.inflate(R.layout.product_voucher, null);
		backButton = (ImageView) voucherView.findViewById(R.id.product_voucher_back);
		
		freeDeliverIcon = (ImageView) voucherView.findViewById(R.id.choice_deliver_free);
		myselfIcon = (ImageView)  voucherView.findViewById(R.id.choice_myself);
		postIcon = (ImageView)  voucherView.findViewById(R.id.choice_voucher_post);
		myselfLayer = (LinearLayout) voucherView.findViewById(R.id.choice_myself_layer);
		deliverLayer = (LinearLayout)  voucherView.findViewById(R.id.choice_deliver_layer);
		
		myselfContainer = (LinearLayout) voucherView.findViewById(R.id.myself);
		deliverTopLayout = (LinearLayout) voucherView.findViewById(R.id.choice_deliver_top);
		postTopLayout = (LinearLayout) voucherView.findViewById(R.id.choice_post_top);
		deliverTimeLayout = (RelativeLayout)  voucherView.findViewById(R.id.deliver_time_lay);
		deliverTimeText = (TextView) voucherView.findViewById(R.id.deliver_time_txt);
		deliverWeekText = (TextView)  voucherView.findViewById(R.id.deliver_week_txt);
		
		okButton = (Button)  voucherView.findViewById(R.id.btn_ok_voucher);
		
		myselfText = (TextView)voucherView.findViewById(R.id.choice_myself_txt);
		deliverFreeText = (TextView)voucherView.findViewById(R.id.choice_deliver_free_txt);
		postText = (TextView)voucherView.findViewById(R.id.choice_voucher_post_txt);
		
		//默认选中‘自提
		myselfIcon.setImageResource(R.drawable.ic_radiobtn_checked);
		freeDeliverIcon.setImageResource(R.drawable.ic_radiobtn);
		postIcon.setImageResource(R.drawable.ic_radiobtn);
		myselfLayer.setVisibility(View.VISIBLE);
		deliverLayer.setVisibility(View.GONE);
		// Writes the defaults, so confirm without touching an option still sends self pickup with
		// its label.
		params.put("deliver_type", "1");//配送方式
		params.put("deliver_type_txt", myselfText.getText().toString());//配送方式
		
		
		// One listener serves all six views and tells them apart by id.
		DeliverVoucherClickListener deliverVoucherClickListener = new DeliverVoucherClickListener(this);

		backButton.setOnClickListener(deliverVoucherClickListener);
		myselfContainer.setOnClickListener(deliverVoucherClickListener);
		deliverTopLayout.setOnClickListener(deliverVoucherClickListener);
		postTopLayout.setOnClickListener(deliverVoucherClickListener);
		deliverTimeLayout.setOnClickListener(deliverVoucherClickListener);//送货上门
		okButton.setOnClickListener(deliverVoucherClickListener);
		return voucherView;
	}
	
	/**
	 * Runs during construction, before createView has found the date views; the listener only
	 * reads them when a date is set.
	 */
	DatePickerDialog.OnDateSetListener dateListener = new DeliverDateListener(this);
}
