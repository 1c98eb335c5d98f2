/*
 * Builds the invoice-delivery screen for a ticket order and restores its state from the
 * voucherParams map. The map is stored by reference and createView writes defaults into it, so
 * whoever passed it in sees those changes. The voucher_ticket entry selects one of five options,
 * numbered 0 to 4. createView shows that option's layer with its radio image checked and refills
 * any text fields the option has from the map. One VoucherTypeClickListener handles every option
 * header, both post-type rows, back and confirm, while the city spinner reports to
 * ProvinceSelectListener. createView also computes payable from the reward strings in AppConfig.
 */
package com.fenvatec.cl.views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;
import com.fenvatec.cl.ui.CUCEditText;
import com.fenvatec.cl.util.AppConfig;
import com.fenvatec.cl.util.DialogStack;

import java.util.List;
import java.util.Map;

/**
 * 机票订单发票页面
 */
public final class TicketVoucherView {

	/**
	 * 页面对象
	 */
	View rootView;
	
	/**
	 * 发票类型单选框
	 */
	ImageView noChoiceCheck;
	/**
	 * Radio images for the remaining options; createView resets all of them to unchecked before
	 * checking the saved one.
	 */
	ImageView deliverCheck,airCheck,postCheck,selfCheck;
	
	/**
	 * 每个票发票配送方式的布局
	 */
	LinearLayout noLayer,deliverLayer,airLayer,postLayer,selfLayer;
	
	/**
	 * 邮递信息布局
	 */
	private LinearLayout pingyouLayer,huodaoLayer;
	
	/**
	 * 邮递方式
	 */
	ImageView pingyouCheck,huodaoCheck;
	
	/**
	 * 不需要发票顶部布局
	 */
	private LinearLayout noTop;
	
	/**
	 * 配送票发票顶部布局
	 */
	private LinearLayout deliverTop;
	
	/**
	 * 机场自取发票顶部布局
	 */
	private LinearLayout airTop;
	
	/**
	 * 邮寄行程单顶部布局
	 */
	private LinearLayout postTop;
	
	/**
	 * 门店自取布局
	 */
	private LinearLayout selfTop;
	
	/**
	 * 返回按钮
	 */
	private ImageView backBtn;
	
	/**
	 * 发票配送地址
	 */
	CUCEditText addressEdit;
	
	/**
	 * 发票配送联系电话
	 */
	CUCEditText phoneEdit;
	
	/**
	 * 发票邮寄姓名
	 */
	CUCEditText nameEdit;
	
	/**
	 * 发票邮寄邮编
	 */
	CUCEditText postcodeEdit;
	
	/**
	 * 发票邮寄地址
	 */
	CUCEditText postAddressEdit;
	
	/**
	 * 城市选择器
	 */
	Spinner citySpinner,countrySpinner;
	
	/**
	 * 城市适配器
	 */
	private ArrayAdapter cityAdapter;
	
	List passengers;
	
	/**
	 * 行政区域适配器
	 */
	ArrayAdapter countryAdapter;
	
	/**
	 * 行政区域列表
	 */
	int[] countryArrays = {R.array.diliver_country_zz,R.array.diliver_country_kf,R.array.diliver_country_jz};
	
	/**
	 * 完成按钮
	 */
	private Button confirmButton;
	
	/**
	 * 页面布局管理器
	 */
	private LayoutInflater inflater;
	
	/**
	 * 活动上下文
	 */
	InfoShowActivity activity;
	
	Map leaveFlight;
	
	Map backFlight;
	
	/**
	 * State map for the invoice choice; keys read here include voucher_ticket, address,
	 * deliver_phone, post_type, vouchername and postcode.
	 */
	Map voucherParams;
	
	/**
	 * Whole-number total parsed from AppConfig.getTotalReward() in createView; it stays 0 when
	 * that string is null or empty.
	 */
	int totalPrice;
	
	/**
	 * 应付
	 */
	int payable;
	
	/**
	 * Option number parsed from voucher_ticket; it stays at 0 when the map had no entry, which
	 * matches the option-0 default written into the map.
	 */
	int voucherType;
	
	List leaveFlights;
	List backFlights;
	
	Integer selectedId;
	
	/**
	 * Shared stack from DialogStack.getInstance(), the same accessor the order screens use.
	 */
	DialogStack manager;
	
	/**
	 * Parsed from AppConfig.getPayReward() and subtracted from totalPrice to give payable.
	 */
	private int discountPrice;
	
	/**
	 * Only stores references and gets the inflater and the stack; no views exist until createView
	 * runs.
	 */
	public TicketVoucherView(InfoShowActivity activity,List passengers,Map voucherParams,List leaveFlights,List backFlights,Map leaveFlight,Map backFlight) {
		
		this.activity = activity;
		
		this.passengers = passengers;
		
		this.leaveFlight = leaveFlight;
		
		this.backFlight = backFlight;
		
		this.voucherParams = voucherParams;
		
		this.leaveFlights = leaveFlights;
		
		this.backFlights = backFlights;
		
		inflater = LayoutInflater.from(activity);
		
		manager = DialogStack.getInstance();
	}

	/**
	 * 用指定的数组资源填充下拉框
	 */
	void setSpinnerAdapter(Spinner spinner, int arrayResId) {
		
		// Each call builds a new adapter from the array resource, so the spinner's items are
		// replaced rather than appended.
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(activity, arrayResId,
				android.R.layout.simple_spinner_item);
		
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		spinner.setAdapter(adapter);
	}

	/**
	 * 绑定事件
	 * @return
	 */
	public final View createView() {
		
		// Every call inflates a fresh layout, so the fields assigned below always refer to the
		// newest views.
		rootView = inflater.inflate(R.layout.ticket_order_voucher, null);
		
		noChoiceCheck = (ImageView) rootView.findViewById(R.id.choice_no);
		
		deliverCheck = (ImageView) rootView.findViewById(R.id.choice_deliver);
		
		airCheck = (ImageView) rootView.findViewById(R.id.choice_air);
		
		postCheck = (ImageView) rootView.findViewById(R.id.choice_post);
		
		selfCheck = (ImageView) rootView.findViewById(R.id.choice_self);
		
		noLayer = (LinearLayout) rootView.findViewById(R.id.choice_no_layer);
		
		deliverLayer = (LinearLayout) rootView.findViewById(R.id.choice_deliver_layer);
		
		airLayer = (LinearLayout) rootView.findViewById(R.id.choice_air_layer);
		
		postLayer = (LinearLayout) rootView.findViewById(R.id.choice_post_layer);
		
		selfLayer = (LinearLayout) rootView.findViewById(R.id.choice_self_layer);
		
		noTop = (LinearLayout) rootView.findViewById(R.id.choice_no_top);
		
		deliverTop = (LinearLayout) rootView.findViewById(R.id.choice_deliver_top);
		
		airTop = (LinearLayout) rootView.findViewById(R.id.choice_air_top);
		
		postTop = (LinearLayout) rootView.findViewById(R.id.choice_post_top);
		
		selfTop = (LinearLayout) rootView.findViewById(R.id.choice_self_top);
		
		addressEdit = (CUCEditText) rootView.findViewById(R.id.edit_deliver_address);
		
		phoneEdit = (CUCEditText) rootView.findViewById(R.id.edit_deliver_phone);
		
		nameEdit = (CUCEditText) rootView.findViewById(R.id.post_name);
		
		postcodeEdit = (CUCEditText) rootView.findViewById(R.id.postcode);
		
		postAddressEdit = (CUCEditText) rootView.findViewById(R.id.post_address);
		
		pingyouLayer = (LinearLayout) rootView.findViewById(R.id.choice_pingyou_layer);
		
		huodaoLayer = (LinearLayout) rootView.findViewById(R.id.choice_huodao_layer);
		
		pingyouCheck = (ImageView) rootView.findViewById(R.id.choice_pingyou);
		
		huodaoCheck = (ImageView) rootView.findViewById(R.id.choice_huodao);
		
		backBtn = (ImageView) rootView.findViewById(R.id.ticket_order_voucher_back);
		
		confirmButton = (Button) rootView.findViewById(R.id.btn_ok_voucher);
		
		// All five radio images and layers are reset to unchecked and hidden first, so only the
		// saved option ends up checked and visible.
		noChoiceCheck.setImageResource(R.drawable.ic_radiobtn);
		
		deliverCheck.setImageResource(R.drawable.ic_radiobtn);
		
		airCheck.setImageResource(R.drawable.ic_radiobtn);
		
		postCheck.setImageResource(R.drawable.ic_radiobtn);
		
		selfCheck.setImageResource(R.drawable.ic_radiobtn);
		
		noLayer.setVisibility(LinearLayout.GONE);
		
		deliverLayer.setVisibility(LinearLayout.GONE);
		
		airLayer.setVisibility(LinearLayout.GONE);
		
		postLayer.setVisibility(LinearLayout.GONE);
		
		selfLayer.setVisibility(LinearLayout.GONE);
		
		// With no saved choice, defaults to option 0 and writes matching entries into the shared
		// map: a name from a string resource, delivery "N" and an empty address.
		if(this.voucherParams.get("voucher_ticket")==null) {
			noChoiceCheck.setImageResource(R.drawable.ic_radiobtn_checked);
			
			noLayer.setVisibility(LinearLayout.VISIBLE);
			
			this.voucherParams.put("voucher_ticket", "0");
			
			this.voucherParams.put("voucher_ticket_name", activity.getResources().getString(R.string.ticket_order_voucher_no));
			
			this.voucherParams.put("delivery", "N");
			
			this.voucherParams.put("address", "");
			
		} else {
			
			// parseInt throws NumberFormatException if voucher_ticket is not a plain integer; a
			// number outside 0 to 4 matches no case and leaves every option unchecked and hidden.
			this.voucherType = Integer.parseInt(this.voucherParams.get("voucher_ticket").toString());
			
			switch(Integer.parseInt(this.voucherParams.get("voucher_ticket").toString())) {
			
				case 0:
					noChoiceCheck.setImageResource(R.drawable.ic_radiobtn_checked);
					
					noLayer.setVisibility(LinearLayout.VISIBLE);
					
					break;
					
				case 1:
					
					deliverCheck.setImageResource(R.drawable.ic_radiobtn_checked);
					
					deliverLayer.setVisibility(LinearLayout.VISIBLE);
					
					// Text fields are refilled only for keys present in the map, so missing
					// entries keep the layout's initial text.
					if(this.voucherParams.get("address")!=null) {
						
						addressEdit.setText(this.voucherParams.get("address").toString());
						
					}
					
					if(this.voucherParams.get("deliver_phone")!=null) {
						
						phoneEdit.setText(this.voucherParams.get("deliver_phone").toString());
						
					}
					
					break;
					
				case 2:
					
					airCheck.setImageResource(R.drawable.ic_radiobtn_checked);
					
					airLayer.setVisibility(LinearLayout.VISIBLE);
					
					break;
					
				case 3:
					
					postCheck.setImageResource(R.drawable.ic_radiobtn_checked);
					
					postLayer.setVisibility(LinearLayout.VISIBLE);
					
					// A missing post_type defaults to "邮费到付" and is written back; any other
					// unmatched value leaves both post-type images as the layout set them.
					if(this.voucherParams.get("post_type")==null) {
						pingyouCheck.setImageResource(R.drawable.ic_radiobtn);
						
						huodaoCheck.setImageResource(R.drawable.ic_radiobtn_checked);
						
						this.voucherParams.put("post_type","邮费到付");
						
					} else if(this.voucherParams.get("post_type").toString().equals("积分抵邮费")) {
						pingyouCheck.setImageResource(R.drawable.ic_radiobtn_checked);
						
						huodaoCheck.setImageResource(R.drawable.ic_radiobtn);
						
					} else if(this.voucherParams.get("post_type").toString().equals("邮费到付")) {
						pingyouCheck.setImageResource(R.drawable.ic_radiobtn);
						
						huodaoCheck.setImageResource(R.drawable.ic_radiobtn_checked);
					}
					
					// Applied only when option 3 is restored: a logged-out user gets the
					// pingyouLayer row disabled.
					if(!AppConfig.isLoggedIn()) {
						
						pingyouLayer.setEnabled(false);
					}
					
					if(this.voucherParams.get("vouchername")!=null) {
						
						nameEdit.setText(this.voucherParams.get("vouchername").toString());
					}
					
					if(this.voucherParams.get("postcode")!=null) {
						
						postcodeEdit.setText(this.voucherParams.get("postcode").toString());
					}
					
					// Reads the same address key as option 1, so both options show one stored
					// address.
					if(this.voucherParams.get("address")!=null) {
						
						postAddressEdit.setText(this.voucherParams.get("address").toString());
						
					}
					
					break;
					
				case 4:
					selfCheck.setImageResource(R.drawable.ic_radiobtn_checked);
					
					selfLayer.setVisibility(LinearLayout.VISIBLE);
					
					break;
			}
			
		}
		
        // Fills the city spinner from R.array.diliver_city and reports selection changes to
        // ProvinceSelectListener, with this view as owner.
        citySpinner = (Spinner) rootView.findViewById(R.id.city_spinner);
		
		citySpinner.setPrompt("城市");
		
		cityAdapter = ArrayAdapter.createFromResource(
				activity, R.array.diliver_city,
				android.R.layout.simple_spinner_item);
		
		cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		citySpinner.setAdapter(cityAdapter);
		
		citySpinner.setOnItemSelectedListener(new ProvinceSelectListener(this));
		
        // One VoucherTypeClickListener instance is attached to all nine clickable views below.
        View.OnClickListener listener = new VoucherTypeClickListener(this);
		
		noTop.setOnClickListener(listener);
		
		deliverTop.setOnClickListener(listener);
		
		airTop.setOnClickListener(listener);
		
		postTop.setOnClickListener(listener);
		
		selfTop.setOnClickListener(listener);
		
		pingyouLayer.setOnClickListener(listener);
		
		huodaoLayer.setOnClickListener(listener);
		
		backBtn.setOnClickListener(listener);
		
		confirmButton.setOnClickListener(listener);
        
        String totalReward = AppConfig.getTotalReward();
    	
    	String payReward = AppConfig.getPayReward();
    	
    	// Reward strings are parsed only when non-empty. Removing ".00" lets "1280.00" parse as
    	// 1280, while a value such as "12.50" still makes parseInt throw.
    	if(totalReward!=null && !totalReward.equals("")) {
    		totalPrice = Integer.parseInt(totalReward.replace(".00", ""));
    	}
    	
    	if(payReward!=null && !payReward.equals("")) {
    		discountPrice = Integer.parseInt(payReward.replace(".00", ""));
    	}
    	
    	// For example, a total of 1280 and a discount of 200 give payable 1080; with both strings
    	// empty, payable is 0.
    	payable = totalPrice - discountPrice;
        
        return rootView;
	}
}
