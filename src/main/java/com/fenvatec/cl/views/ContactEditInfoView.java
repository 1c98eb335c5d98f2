/*
 * Builds the page for editing an existing traveller contact or adding a new one, and submits it to
 * the server. createView inflates the form, sends every click to onClick and adds a text watcher
 * to each field. In mode "1" it also fills the fields from userInfo. It must run before any click
 * or submit, because the widget fields stay null until then. The card-type dialog, the birthday
 * picker and the helper listeners in this package write the user's choices back through
 * package-private fields. submit validates in stages and sends the form through HttpRequestTask,
 * whose result goes to SubmitResultCallback.
 */
package com.fenvatec.cl.views;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;
import com.fenvatec.cl.ui.CUCAgreeToggleButton;
import com.fenvatec.cl.ui.CUCEditText;
import com.fenvatec.cl.util.AppConfig;
import com.fenvatec.cl.util.DialogHelper;
import com.fenvatec.cl.util.DialogStack;
import com.fenvatec.cl.util.HttpRequestTask;
import com.fenvatec.cl.util.IdCardValidator;
import com.fenvatec.cl.util.InputValidator;
import com.fenvatec.cl.http.ParamMapBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public final class ContactEditInfoView implements View.OnClickListener{
	InfoShowActivity activity;
	private View contentView;
	private LayoutInflater inflater;
	
	private ImageView backButton;//返回按钮
	private Button editButton;//保存按钮
	
	private CUCEditText nameView;//姓名
	ImageButton nameDeleteButton;//删除姓名
	
	private CUCEditText phoneView;//电话
	ImageButton phoneDeleteButton;//删除电话
	
	private CUCEditText cardView;//身份证件
	ImageButton cardDeleteButton;//删除身份证件
	TextView cardTypeView;//证件类型
	private LinearLayout cardTypeLayer,birthdayLayer;
	
	TextView birthdayView;//生日
	
	/**
	 * Numeric card type code, "1" to "6", used only to preselect the matching toggle when the
	 * card-type dialog opens; it stays "" until a type is chosen or prefilled.
	 */
	String cardTypeCode = "";//证件类型代码
	/**
	 * Two-letter card type code sent to the server (NI, PP, ID, SD, DD, OD); only "NI" makes
	 * submit check the number as a national ID, so while it is "" no format check is made.
	 */
	String idType = "";
	
    /**
     * Created once per page and reused by every birthday picker dialog this page opens.
     */
    private DatePickerDialog.OnDateSetListener birthdayListener = new BirthdayDateListener(this);//生日时间选择器
	
	
	private Map userInfo;
	/**
	 * Any value other than "1" or "2" leaves option, User_name and Card_ID empty in the request
	 * that submit builds.
	 */
	private String mode = "";//1为编辑已有信息，2为新增
	
	
	
	/**
	 * Stack of page views from DialogStack.getInstance(); back pops this page and shows the new
	 * top, and a successful save reorders the entries in SubmitResultCallback.
	 */
	DialogStack sessionManager;//用于管理页面堆栈
	
	
	/**
	 * Only stores its arguments; no view exists until createView is called.
	 */
	public ContactEditInfoView(InfoShowActivity activity,Map userInfo,String mode){//构造方法
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.userInfo = userInfo;
		this.mode = mode;
		this.sessionManager = DialogStack.getInstance();//获取页面堆栈的实例
	}
	




	/**
	 * Single handler for every clickable widget wired in createView, told apart by view id.
	 */
	@Override
	public void onClick(View view) {
		switch(view.getId())
		{
			case R.id.ucenter_uinfo_name_delete://清空姓名
				nameView.setText("");
				break;
			case R.id.ucenter_uinfo_phone_delete://清空电话
				phoneView.setText("");
				break;
			case R.id.ucenter_uinfo_card_delete: //清空身份证件
				cardView.setText("");
				break;
			case R.id.ucenter_uinfo_editBtn://保存
				submit();
				break;
			case R.id.ucenter_uinfo_backBtn://返回
				// Removes this page first, then shows whatever is now on top; if the stack is
				// empty after the pop, the screen is left as it is.
				sessionManager.pop();
				View backView = sessionManager.peek();
				if(backView != null){
					activity.updateContentContainerFromLeft(backView);
				}
				break;
			case R.id.ucenter_info_cardtypelayer://点击选择证件类型
				LayoutInflater linflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View cardtypeView = linflater.inflate(R.layout.ticket_order_bording_cardtype, null);
				// A new dialog and new toggle references are made on every tap, so the type
				// listeners, which read these fields, always act on the dialog currently shown.
				cardTypeDialog = new Dialog(activity,R.style.dialog_router);//创建自定义的Dialog
				cardTypeDialog.setContentView(cardtypeView);
				ImageView dismissButton = (ImageView) cardtypeView.findViewById(R.id.btn_close_card);//关闭dialog按钮
				LinearLayout niLayer = (LinearLayout) cardtypeView.findViewById(R.id.ticket_order_cardIdlayer);
				LinearLayout ppLayer = (LinearLayout) cardtypeView.findViewById(R.id.ticket_order_passportlayer);
				LinearLayout idLayer = (LinearLayout) cardtypeView.findViewById(R.id.ticket_order_officerlayer);
				LinearLayout sdLayer = (LinearLayout) cardtypeView.findViewById(R.id.ticket_order_soldierlayer);
				LinearLayout ddLayer = (LinearLayout) cardtypeView.findViewById(R.id.ticket_order_passlayer);
				LinearLayout odLayer = (LinearLayout) cardtypeView.findViewById(R.id.ticket_order_otherlayer);
				cardIdToggle = (CUCAgreeToggleButton) cardtypeView.findViewById(R.id.ticket_order_cardIdbtn);
				passportToggle = (CUCAgreeToggleButton) cardtypeView.findViewById(R.id.ticket_order_passportBtn);
				officerToggle = (CUCAgreeToggleButton) cardtypeView.findViewById(R.id.ticket_order_officerBtn);
				soldierToggle = (CUCAgreeToggleButton) cardtypeView.findViewById(R.id.ticket_order_soldierBtn);
				passToggle = (CUCAgreeToggleButton) cardtypeView.findViewById(R.id.ticket_order_passBtn);
				otherToggle = (CUCAgreeToggleButton) cardtypeView.findViewById(R.id.ticket_order_otherBtn);
				
				// Restores the last choice; while cardTypeCode is still "", every toggle stays
				// unchecked.
				if(cardTypeCode.equals(""+1))
				{
					cardIdToggle.setChecked(true);
				}else if(cardTypeCode.equals(""+2)){
					passportToggle.setChecked(true);
				}else if(cardTypeCode.equals(""+3)){
					officerToggle.setChecked(true);
				}else if(cardTypeCode.equals(""+4)){
					soldierToggle.setChecked(true);
				}else if(cardTypeCode.equals(""+5)){
					passToggle.setChecked(true);
				}else if(cardTypeCode.equals(""+6)){
					otherToggle.setChecked(true);
				}
				
				
				// Each listener checks one toggle, clears the other five, stores both codes,
				// updates the label and dismisses the dialog.
				niLayer.setOnClickListener(new NiCardTypeListener(this));
				ppLayer.setOnClickListener(new PassportCardTypeListener(this));
				idLayer.setOnClickListener(new OfficerCardTypeListener(this));
				sdLayer.setOnClickListener(new SoldierCardTypeListener(this));
				ddLayer.setOnClickListener(new PassCardTypeListener(this));
				odLayer.setOnClickListener(new OtherCardTypeListener(this));
				dismissButton.setOnClickListener(new DismissDialogListener(this));// 监听Button点击事件
				cardTypeDialog.setCanceledOnTouchOutside(false); // 点击Dialog外部区域不关闭Dialog
				cardTypeDialog.show();
				break;
			case R.id.ucenter_uinfo_birthdaylayer://点击出生时间按钮，出现时间选择器
				String initDateStr = "";
				Date initDateTime = null;
				if(birthdayView.getText()!=null)
				{
					initDateStr = birthdayView.getText().toString();
				}
				// Seeds the picker with the current birthday; empty or malformed text throws
				// ParseException, which is logged and leaves initDateTime null.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				try {
					initDateTime = sdf.parse(initDateStr);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
				int year,month,day;
				// Calendar.MONTH is zero-based, as DatePickerDialog expects, so "1990-05-17" opens
				// the picker at year 1990, month 4, day 17; without a parsed date the picker opens
				// at today.
				if(initDateTime != null)
				{
					 Calendar instance = Calendar.getInstance();
					 instance.setTime(initDateTime);
					 year = instance.get(Calendar.YEAR);
					 month = instance.get(Calendar.MONTH);
					 day = instance.get(Calendar.DAY_OF_MONTH);
				}else{
					 Calendar instance = Calendar.getInstance();
					 year = instance.get(Calendar.YEAR);
					 month = instance.get(Calendar.MONTH);
					 day = instance.get(Calendar.DAY_OF_MONTH);
				 }
				new DatePickerDialog(activity, birthdayListener, year, month, day).show();
				break;
		}
	}
	
	
	/**
	 * Runs three checks in a chain, each only if the one before passed, so one tap shows at most
	 * one error toast: phone format, then the ID number when idType is "NI", then that no field is
	 * blank. Only when all three pass does it build and send the request; RetryCallback calls it
	 * again after a failed reply.
	 */
	final void submit()//保存用户修改的用户信息
	{
		boolean phoneValid = false,cardValid = false,allFilled = false;
		
		if(InputValidator.isValidPhone(phoneView.getText().toString().trim()))//验证是否是手机号码格式
		{
			phoneValid = true;
		}else{
			DialogHelper.showToastResId(activity, R.string.incorrect_phone_format);
		}
		
		if(phoneValid == true)
		{
			// The card number is checked untrimmed, while the phone check and the blank check trim
			// their text.
			if(idType.equals("NI"))
			{
				//验证身份证号码是否正确
				if(IdCardValidator.isValidIdCard(cardView.getText().toString()))
				{
					cardValid = true;
				}else{
					DialogHelper.showToast(activity, "请输入正确的身份证号码");
				}
			}else{
				cardValid = true;	
			}
		}
		// A field holding only whitespace counts as blank here, because each text is trimmed
		// first.
		if(cardValid)
		{
			/*验证所有输入项已填写*/
			if(phoneView.getText().toString().trim()
				.equals("")||cardView.getText().toString().trim()
				.equals("")||nameView.getText().toString().trim()
				.equals("")||birthdayView.getText().toString().trim().equals(""))
			{
				DialogHelper.showToastResId(activity, R.string.register_fill_all_blank);
			}else{//执行
				allFilled = true;
			}
		}
		
		
		
		
		if(allFilled){
			// "X" when editing (mode "1") and "I" when adding (mode "2").
			String opton = "";//修改还是添加
			if(mode.equals("1"))
			{
				opton = "X";
			}else if(mode.equals("2")){
				opton = "I";
			}
			
			String custNo = "";//可提供修改的用户名
			// When editing, User_name and Card_ID carry the values the record was loaded with, so
			// userInfo must then hold "name" and "card_id"; the edited values travel in cust. When
			// adding, Card_ID is the newly typed number.
			if(mode.equals("1"))
			{
				custNo = userInfo.get("name").toString();
			}else if(mode.equals("2")){
				custNo = "";
			}
			
			String cardNo = "";//可提供修改的证件号
			if(mode.equals("1"))
			{
				cardNo = userInfo.get("card_id").toString();
			}else if(mode.equals("2")){
				cardNo = cardView.getText().toString();
			}
			
			//格式：姓名:证件类型:证件号码:联系电话:出生日期
			String cust = nameView.getText().toString()+":"
						 +idType+":"
						 +cardView.getText().toString()+":"
						 +phoneView.getText().toString()+":"
						 +birthdayView.getText().toString();
			
			// cust joins the edited fields as name:type:number:phone:birthday, for example
			// "A:PP:E123:13800000000:1990-05-17". The key array and the value array are matched by
			// position, so their order must stay aligned. Info_type is always "I".
			Map parameters = ParamMapBuilder.buildArrayParamMap("http://203.0.113.10:8080/cgishell/module/xml/reg_mod.pl",
					new String[]{
					"Corp_ID","User_ID", "Serial_no", "Info_type", "User_name","option",
					"cust","Card_ID","Card_type"},
					new String[]{
					AppConfig.getCorpId(),AppConfig.getUserId() ,AppConfig.getUserToken(), "I", custNo,
					opton,
					cust,cardNo,idType});
			
			// The outcome reaches SubmitResultCallback, which either returns to a rebuilt contact
			// list or offers a retry.
			new HttpRequestTask(activity,true,"正在提交旅客信息,请稍等...",true, new SubmitResultCallback(this)).execute(new Map[] { parameters });
		}
	}

	
	
	
	//选择证件类型的开关按钮
	CUCAgreeToggleButton passportToggle;//护照
	/**
	 * These six toggles are null until the card-type dialog first opens; the type listeners only
	 * run from inside that dialog, after the toggles are assigned.
	 */
	CUCAgreeToggleButton officerToggle;//军官证
	CUCAgreeToggleButton soldierToggle;//士兵证
	CUCAgreeToggleButton passToggle;//通行证 
	CUCAgreeToggleButton otherToggle;//其他
	CUCAgreeToggleButton cardIdToggle;//身份证
	
	
	/**
	 * Replaced each time the card-type dialog opens; the listeners dismiss whichever dialog is
	 * current.
	 */
	Dialog cardTypeDialog;//自定义对话框
	
	
	/**
	 * Inflates a fresh form on each call and returns it for the caller to push and display.
	 */
	public final View createView() {//创建联系人修改页面
		contentView = inflater.inflate(R.layout.contact_edit_info, null);
		backButton = (ImageView) contentView.findViewById(R.id.ucenter_uinfo_backBtn);
		editButton = (Button) contentView.findViewById(R.id.ucenter_uinfo_editBtn);
		nameView = (CUCEditText) contentView.findViewById(R.id.ucenter_uinfo_nameView);
		phoneView = (CUCEditText) contentView.findViewById(R.id.ucenter_uinfo_phoneView);
		cardView = (CUCEditText) contentView.findViewById(R.id.ucenter_uinfo_cardView);
		birthdayView = (TextView) contentView.findViewById(R.id.ucenter_uinfo__birthday);
		cardTypeLayer = (LinearLayout) contentView.findViewById(R.id.ucenter_info_cardtypelayer);
		cardTypeView = (TextView) contentView.findViewById(R.id.ucenter_info_cardtype);
		birthdayLayer = (LinearLayout) contentView.findViewById(R.id.ucenter_uinfo_birthdaylayer);
		nameDeleteButton = (ImageButton) contentView.findViewById(R.id.ucenter_uinfo_name_delete);
		phoneDeleteButton = (ImageButton) contentView.findViewById(R.id.ucenter_uinfo_phone_delete);
		cardDeleteButton = (ImageButton) contentView.findViewById(R.id.ucenter_uinfo_card_delete);
		// Every click goes to onClick on this object, which tells the widgets apart by id.
		nameDeleteButton.setOnClickListener(this);
		phoneDeleteButton.setOnClickListener(this);
		cardDeleteButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
		cardTypeLayer.setOnClickListener(this);
		birthdayLayer.setOnClickListener(this);
		
	
		
		
		//姓名栏添加一个TextChangedListener
		nameView.addTextChangedListener(new NameTextWatcher(this));
		
		//电话栏添加一个TextChangedListener
		phoneView.addTextChangedListener(new PhoneTextWatcher(this));
		
		//身份证添加一个TextChangedListener
		cardView.addTextChangedListener(new CardTextWatcher(this));
		
		
		
		// The watchers are added before this block, so the setText calls here trigger them and
		// show the delete icons for prefilled fields. userInfo must then hold name, tel, id_type,
		// card_id and birthday.
		if(mode.equals("1")&&userInfo!=null)//绑定修改页面的样式，给出原有的信息
		{
			nameView.setText(userInfo.get("name").toString());
			phoneView.setText(userInfo.get("tel").toString());
			// An id_type outside the six known codes gives a blank label and leaves cardTypeCode
			// as it was, so no toggle is preselected; idType still keeps the unknown code.
			idType = userInfo.get("id_type").toString();
			/*
					身份证（1）/护照（2）/军官证（3）/士兵证（4）/通行证（5）/其他（6）
					 
					NI、PP、ID、SD、DD、OD
			 */
			if(idType.equals("NI"))//证件类型
			{
				cardTypeView.setText("身份证");
				cardTypeCode = "1";
			}else if(idType.equals("PP")){
				cardTypeView.setText("护照");
				cardTypeCode = "2";
			}else if(idType.equals("ID")){
				cardTypeView.setText("军官证");
				cardTypeCode = "3";
			}else if(idType.equals("SD")){
				cardTypeView.setText("士兵证");
				cardTypeCode = "4";
			}else if(idType.equals("DD")){
				cardTypeView.setText("通行证");
				cardTypeCode = "5";
			}else if(idType.equals("OD")){
				cardTypeView.setText("其他");
				cardTypeCode = "6";
			}else{
				cardTypeView.setText("");
			}
			cardView.setText(userInfo.get("card_id").toString());
			// The birthday must be yyyy-MM-dd text for the picker to open on it; otherwise the
			// picker opens at today.
			birthdayView.setText(userInfo.get("birthday").toString());
		}
		
		
		
		
		return contentView;
	}


}
