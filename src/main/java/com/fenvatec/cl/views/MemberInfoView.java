/*
 * Builds and runs the member profile page. createView inflates the layout, binds the widgets to
 * package-visible fields, wires the listeners and then calls loadMemberInfo. The fetch callback
 * writes into those same fields, so they must be bound before any request is sent.
 * MemberInfoClickListener, the fetch callback and the card-type dialog listeners all read and
 * write this object's fields directly, notably cardTypeId, cardTypeCode and the six toggles. The
 * clear buttons beside the inputs are handled by this class's own onClick.
 */
package com.fenvatec.cl.views;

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
import com.fenvatec.cl.http.ParamMapBuilder;
import com.fenvatec.cl.ui.CUCAgreeToggleButton;
import com.fenvatec.cl.ui.CUCEditText;
import com.fenvatec.cl.util.AppConfig;
import com.fenvatec.cl.util.DialogStack;
import com.fenvatec.cl.util.HttpRequestTask;

import java.util.Map;

/**
 * U中心个人资料页面
 */
public final class MemberInfoView implements View.OnClickListener {
	/**
	 * Host activity; used for resources, dialogs and swapping the visible page.
	 */
	InfoShowActivity activity;
	/**
	 * Built from the activity in the constructor and used to inflate the page layout.
	 */
	private LayoutInflater inflater;
	/** 姓名字段 **/
	CUCEditText nameInput;
	/** 积分 **/
	CUCEditText incomeInput;
	/** 邮币 **/
	CUCEditText payIncomeInput;
	/** 手机 **/
	CUCEditText phoneInput;
	/** 电子邮箱 **/
	CUCEditText emailInput;
	/** 证件号码输入框 **/
	CUCEditText cardInput;
	/** 证件类型空间 **/
	LinearLayout cardTypeLayer;
	/** 证件类型文本标签 **/
	TextView cardTypeText;
	/**
	 * Name clear button; its background switches to the delete icon when editing starts.
	 */
	ImageButton nameDeleteButton;
	/** 手机号码删除按钮 **/
	ImageButton phoneDeleteButton;
	/** 邮箱删除按钮 **/
	ImageButton emailDeleteButton;
	/** 证件号码删除按钮 **/
	ImageButton cardDeleteButton;
	/** 证件类型弹出框 **/
	Dialog cardTypeDialog;
	/** 身份证按钮 **/
	CUCAgreeToggleButton cardIdToggle;
	/** 护照按钮 **/
	CUCAgreeToggleButton passportToggle;
	/** 军官证按钮 **/
	CUCAgreeToggleButton officerToggle;
	/** 士兵证按钮 **/
	CUCAgreeToggleButton soldierToggle;
	/** 通行证按钮 **/
	CUCAgreeToggleButton passToggle;
	/** 其他证件按钮 **/
	CUCAgreeToggleButton otherToggle;
	/** 证件类型代码 **/
	String cardTypeCode = "";
	/** 证件类型ID **/
	String cardTypeId = "";
	/** 编辑按钮 **/
	Button editButton;
	/** 页面导航器 **/
	DialogStack viewNavigator;
	/** 页面容器 **/
	private View rootView;
	/** 返回按钮 **/
	private ImageView backButton;

	/**
	 * Only stores references; no widget exists until createView runs.
	 */
	public MemberInfoView(InfoShowActivity activity) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		// DialogStack.getInstance() supplies the navigator that the back button pops.
		this.viewNavigator = DialogStack.getInstance();
	}

	/**
	 * Requests the profile with Info_type "I", sending the corp id, the user id and the session
	 * token as Serial_no; MemberInfoFetchCallback applies the reply. Needs createView to have
	 * bound the inputs first.
	 */
	final void loadMemberInfo() {
		HttpRequestTask requestTask = new HttpRequestTask(this.activity, true, "正在获取会员信息,请稍候...", true, new MemberInfoFetchCallback(this));
		Map params = ParamMapBuilder.buildArrayParamMap("http://203.0.113.10:8080/cgishell/module/xml/reg_info.pl", new String[] { "Corp_ID", "User_ID", "Serial_no", "Info_type" }, new String[] { AppConfig.getCorpId(), AppConfig.getUserId(), AppConfig.getUserToken(), "I" });
		requestTask.execute(new Map[] { params });
	}

	/** 弹出证件类型选择框 **/
	final void showCardTypeDialog() {
		// A fresh dialog and fresh toggles are built on every call, and the toggle fields are
		// rebound to them, so the listeners attached below act on the dialog now shown.
		View dialogView = ((LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ticket_order_bording_cardtype, null);
		this.cardTypeDialog = new Dialog(this.activity, R.style.dialog_router);
		this.cardTypeDialog.setContentView(dialogView);
		ImageView closeButton = (ImageView) dialogView.findViewById(R.id.btn_close_card);
		LinearLayout cardIdLayer = (LinearLayout) dialogView.findViewById(R.id.ticket_order_cardIdlayer);
		LinearLayout passportLayer = (LinearLayout) dialogView.findViewById(R.id.ticket_order_passportlayer);
		LinearLayout officerLayer = (LinearLayout) dialogView.findViewById(R.id.ticket_order_officerlayer);
		LinearLayout soldierLayer = (LinearLayout) dialogView.findViewById(R.id.ticket_order_soldierlayer);
		LinearLayout passLayer = (LinearLayout) dialogView.findViewById(R.id.ticket_order_passlayer);
		LinearLayout otherLayer = (LinearLayout) dialogView.findViewById(R.id.ticket_order_otherlayer);
		this.cardIdToggle = (CUCAgreeToggleButton) dialogView.findViewById(R.id.ticket_order_cardIdbtn);
		this.passportToggle = (CUCAgreeToggleButton) dialogView.findViewById(R.id.ticket_order_passportBtn);
		this.officerToggle = (CUCAgreeToggleButton) dialogView.findViewById(R.id.ticket_order_officerBtn);
		this.soldierToggle = (CUCAgreeToggleButton) dialogView.findViewById(R.id.ticket_order_soldierBtn);
		this.passToggle = (CUCAgreeToggleButton) dialogView.findViewById(R.id.ticket_order_passBtn);
		this.otherToggle = (CUCAgreeToggleButton) dialogView.findViewById(R.id.ticket_order_otherBtn);
		//选中当前证件类型
		if (this.cardTypeCode.equals("1")) {
			this.cardIdToggle.setChecked(true);
		} else if (this.cardTypeCode.equals("2")) {
			this.passportToggle.setChecked(true);
		} else if (this.cardTypeCode.equals("3")) {
			this.officerToggle.setChecked(true);
		} else if (this.cardTypeCode.equals("4")) {
			this.soldierToggle.setChecked(true);
		} else if (this.cardTypeCode.equals("5")) {
			this.passToggle.setChecked(true);
		} else if (this.cardTypeCode.equals("6")) {
			this.otherToggle.setChecked(true);
		}
		// Each row gets its own listener; the "other" row's CardTypeOtherListener updates toggles,
		// code, id and label, then dismisses.
		cardIdLayer.setOnClickListener(new SelectIdCardTypeListener(this));
		passportLayer.setOnClickListener(new SelectPassportTypeListener(this));
		officerLayer.setOnClickListener(new SelectMilitaryIdTypeListener(this));
		soldierLayer.setOnClickListener(new SelectSoldierIdTypeListener(this));
		passLayer.setOnClickListener(new SelectPassTypeListener(this));
		otherLayer.setOnClickListener(new CardTypeOtherListener(this));
		closeButton.setOnClickListener(new CardTypeDismissListener(this));
		// Touching outside does not close the dialog; the close button dismisses it without
		// changing the type.
		this.cardTypeDialog.setCanceledOnTouchOutside(false);
		this.cardTypeDialog.show();
	}

	public final View createView() {
		// Inflated with no parent; the view is returned for the caller to display.
		this.rootView = this.inflater.inflate(R.layout.ucenter_uinfo, null);
		this.backButton = (ImageView) rootView.findViewById(R.id.ucenter_uinfo_backBtn);
		this.editButton = (Button) rootView.findViewById(R.id.ucenter_uinfo_editBtn);
		// Starts in view mode; MemberInfoClickListener reads this tag to choose between unlocking
		// and submitting.
		this.editButton.setTag("EDIT");
		this.nameInput = (CUCEditText) rootView.findViewById(R.id.ucenter_uinfo_nameView);
		this.incomeInput = (CUCEditText) rootView.findViewById(R.id.ucenter_uinfo_inteView);
		this.payIncomeInput = (CUCEditText) rootView.findViewById(R.id.ucenter_uinfo_payinteView);
		this.phoneInput = (CUCEditText) rootView.findViewById(R.id.ucenter_uinfo_phoneView);
		this.emailInput = (CUCEditText) rootView.findViewById(R.id.ucenter_uinfo_emailView);
		this.cardInput = (CUCEditText) rootView.findViewById(R.id.ucenter_uinfo_cardView);
		this.cardTypeLayer = (LinearLayout) rootView.findViewById(R.id.ucenter_info_cardtypelayer);
		this.cardTypeText = (TextView) rootView.findViewById(R.id.ucenter_info_cardtype);
		// Plain list background for view mode; editing swaps it and attaches the picker listener.
		this.cardTypeLayer.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.list_item_m));
		this.nameDeleteButton = (ImageButton) rootView.findViewById(R.id.ucenter_uinfo_name_delete);
		this.phoneDeleteButton = (ImageButton) rootView.findViewById(R.id.ucenter_uinfo_phone_delete);
		this.emailDeleteButton = (ImageButton) rootView.findViewById(R.id.ucenter_uinfo_email_delete);
		this.cardDeleteButton = (ImageButton) rootView.findViewById(R.id.ucenter_uinfo_card_delete);
		this.nameDeleteButton.setOnClickListener(this);
		this.phoneDeleteButton.setOnClickListener(this);
		this.emailDeleteButton.setOnClickListener(this);
		this.cardDeleteButton.setOnClickListener(this);
		// One listener handles both back and edit, told apart by view id.
		MemberInfoClickListener clickListener = new MemberInfoClickListener(this);
		this.backButton.setOnClickListener(clickListener);
		this.editButton.setOnClickListener(clickListener);
		// Called last, after every field is bound, because the reply is written into them.
		this.loadMemberInfo();
		return rootView;
	}

	@Override
	public final void onClick(View v) {
		// Each clear button empties only its own input; other ids are ignored.
		switch (v.getId()) {
			case R.id.ucenter_uinfo_name_delete:
				this.nameInput.setText("");
				break;
			case R.id.ucenter_uinfo_phone_delete:
				this.phoneInput.setText("");
				break;
			case R.id.ucenter_uinfo_card_delete:
				this.cardInput.setText("");
				break;
			case R.id.ucenter_uinfo_email_delete:
				this.emailInput.setText("");
				break;
			default:
				break;
		}

	}

}
