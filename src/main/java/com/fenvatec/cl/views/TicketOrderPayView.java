/*
 * Drives a flight-ticket payment screen. createView inflates the layouts, binds every widget
 * field, fills trip and price data through fillOrderInfo, sends a cash-account query and a
 * used-coupon query, and attaches the click listeners. A cash-account payment runs
 * requestCreditSms and then payWithCredit, and each posts an XML request. A bank-card payment runs
 * requestCardSms (authStep 0) to get an SMS code and then submitCardPay (authStep 1). Both post an
 * encrypted payload from buildCreditCardPayload or buildDebitCardPayload, chosen by payType. The
 * amount views double as storage: their "￥"-prefixed text is parsed back later, and createView
 * must run before any method that reads a widget field.
 */
package com.fenvatec.cl.views;

import android.app.Dialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;
import com.fenvatec.cl.ui.CUCEditText;
import com.fenvatec.cl.ui.CUCNoticeAgreeToggleButton;
import com.fenvatec.cl.ui.MonthYearPickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单确认页面
 * 
 */
public final class TicketOrderPayView
{
	/**
	 * Written only by requestCardSms (set to 0) and submitCardPay (set to 1). Both payload
	 * builders read it to decide between the sms op-type tag and the SMS-code, token and reference
	 * tags.
	 */
	int authStep = 0; // 认证步骤，0为获取短信验证码，1为带短信验证码提交支付
	/**
	 * Starts empty. It is written into pToken only when authStep is 1, so it must be assigned
	 * before submitCardPay for the card submission to carry a token.
	 */
	String token = "";
	/**
	 * Starts empty. It is written into pRxternalRefNumber only when authStep is 1, alongside
	 * token.
	 */
	String externalRef = "";
	/**
	 * Drawable resource name, looked up in createView only when the bank label differs from the
	 * placeholder prompt. With the first two constructors it stays null.
	 */
	String bankIconName;
	/**
	 * Initial bank label. The default is the same placeholder that both form-completeness checks
	 * compare against, so any other text counts as a chosen bank.
	 */
	String defaultBankText = "请选择支付银行";
	/**
	 * Also picks which card form createView attaches and which branch both card requests take. Any
	 * value other than 0 or 1 attaches no card form and makes both card requests do nothing.
	 */
	int payType = 0; // 0为信用卡支付，1为借记卡支付
	/**
	 * Prefill values. When non-empty, fillOrderInfo calls toString on seven keys, so each of them
	 * must be present with a non-null value. The third constructor may set it to null, which
	 * fillOrderInfo treats like empty.
	 */
	Map passengerInfo = new HashMap();
	InfoShowActivity activity;
	private View containerView;
	/**
	 * Source of res_id, amount_total, left_total, book_type and the passengers sub-response read
	 * throughout the class.
	 */
	com.fenvatec.cl.util.ResponseData reservationInfo;
	/**
	 * Fetched from the singleton in every constructor. showOrderDetail pushes through the static
	 * DialogStack.push instead of this reference.
	 */
	com.fenvatec.cl.util.DialogStack viewUtils;
	/**
	 * Stored by the second constructor only; no method in this class reads it.
	 */
	private int itemIndex;
	private View itemView;
	BankSelectPanel bankSelectPanel = null;
	/**
	 * Holds the last detail page built by showOrderDetail.
	 */
	View contentView = null;
	/**
	 * Raw amount_total string from the reservation, shown with a "￥" prefix in paySumPriceView.
	 */
	String amountTotal;
	private String leftTotal;
	/**
	 * Formatted totals ("￥" plus a double) summed over every passenger in fillOrderInfo. They are
	 * kept in fields and not displayed by this class.
	 */
	String ticketPriceTotal;
	String yqFeeTotal;
	String taxFeeTotal;
	String insuranceTotal;
	/**
	 * Its text is "￥" plus left_total. payWithCredit and both payload builders recover the number
	 * with substring(1), so the text must keep exactly one leading prefix character.
	 */
	TextView leftSumPriceView;
	CheckBox creditCheckBox;
	/**
	 * payWithCredit reads this the same way as leftSumPriceView: one prefix character, then a
	 * number.
	 */
	TextView availableCreditView;
	Map creditAccount;
	String availableCredit;
	String creditMobile;
	LinearLayout creditLayout;
	/**
	 * Created in createView with its own style; the content view and showing happen outside this
	 * class.
	 */
	Dialog creditDialog;
	View creditDialogView;
	EditText payAmountEdit;
	EditText payPasswordEdit;
	TextView mobileView;
	EditText creditSmsCodeEdit;
	Button getCreditCodeButton;
	/**
	 * Created in createView with this instance.
	 */
	CodeCountdownTimer creditCountdown;
	private Button creditCancelButton;
	private Button creditSureButton;
	TextView usedCouponView;
	/**
	 * payWithCredit parses this with substring(1), so its text must be a one-character prefix
	 * followed by a number.
	 */
	TextView payedCreditView;
	float creditAmount;
	
	// 结果
	View payView;
	private Button priceDetailButton;
	
	private ImageView orderBtn;
	private Button confirmButton;
	private TextView orderIdView;
	private TextView departCityView;
	private TextView arriveCityView;
	private ImageView arriveIconView;
	private TextView arriveAirportView;
	private TextView departDateView;
	private TextView departTimeView;
	private TextView arriveDateView;
	private TextView arriveTimeView;
	private LinearLayout fromContentLayout;
	private TextView fromDepartCityView;
	private TextView fromArriveCityView;
	private ImageView fromIconView;
	private TextView fromAirportView;
	private TextView fromDateView;
	private TextView fromTimeView;
	private TextView fromArriveDateView;
	private TextView fromArriveTimeView;
	private TextView paySumPriceView;
	/**
	 * These three passenger fields feed both payload builders and the ID-card and phone validation
	 * in both card requests.
	 */
	CUCEditText nameEdit;
	CUCEditText idEdit;
	CUCEditText phoneEdit;
	private View cardView;
	TextView bankNameView;
	ImageView bankIcon;
	/**
	 * Must hold exactly six characters after trimming before submitCardPay sends anything.
	 */
	EditText smsCodeEdit;
	Button getSmsCodeButton;
	/**
	 * Started only by the credit-card branch of requestCardSms, before the request goes out.
	 */
	SmsCountdownTimer smsCountdown;
	/**
	 * Found inside creditCardView, which is inflated even when it is not attached, so this
	 * reference is never left unset after createView.
	 */
	CUCEditText cardNumberEdit;
	private LinearLayout validityDateLayout;
	TextView validityDateView;
	CUCEditText verificationCodeEdit;
	/**
	 * Inflated in every createView call but added to bankLayout only when payType is 1.
	 */
	View debitCardView;
	
	//借记卡
	CUCEditText debitCardNumberEdit;
	//信用卡
	LinearLayout bankLayout;
	/**
	 * Inflated in every createView call but added to bankLayout only when payType is 0.
	 */
	View creditCardView;
	CUCNoticeAgreeToggleButton creditCardToggle;
	CUCNoticeAgreeToggleButton debitCardToggle;
	
	
	/**
	 * 构造函数
	 * 
	 * @param activity
	 *            当前活动
	 * @param containerView
	 *            容器页面
	 * @param reservationInfo
	 *            预订信息
	 */
	public TicketOrderPayView(InfoShowActivity activity, View containerView,
			com.fenvatec.cl.util.ResponseData reservationInfo)
	{
		// Leaves payType at 0, the bank label at the placeholder and passengerInfo as an empty
		// map. createView therefore attaches the credit-card form, and fillOrderInfo falls back to
		// the stored user name and ID.
		this.activity = activity;
		this.containerView = containerView;
		this.reservationInfo = reservationInfo;
		this.viewUtils = com.fenvatec.cl.util.DialogStack.getInstance();
	}

	/**
	 * 构造函数
	 * 
	 * @param activity
	 *            当前活动
	 * @param reservationInfo
	 *            预订信息
	 */
	public TicketOrderPayView(InfoShowActivity activity,
			com.fenvatec.cl.util.ResponseData reservationInfo, int itemIndex,
			View itemView)
	{
		// Keeps the same defaults as the first constructor; containerView stays null here.
		this.activity = activity;
		this.reservationInfo = reservationInfo;
		this.itemIndex = itemIndex;
		this.itemView = itemView;
		this.viewUtils = com.fenvatec.cl.util.DialogStack.getInstance();

	}

	/**
	 * 构造函数
	 * 
	 * @param activity
	 *            当前活动
	 * @param reservationInfo
	 *            预订信息
	 */
	public TicketOrderPayView(InfoShowActivity activity,
			com.fenvatec.cl.util.ResponseData reservationInfo,
			String defaultBankText, String bankIconName, int payType,
			Map passengerInfo)
	{
		// Overrides the bank label, icon name, pay type and prefill map, so createView can reopen
		// the form with earlier input restored.
		this.activity = activity;
		this.defaultBankText = defaultBankText;
		this.bankIconName = bankIconName;
		this.payType = payType;
		this.reservationInfo = reservationInfo;
		this.passengerInfo = passengerInfo;
		this.viewUtils = com.fenvatec.cl.util.DialogStack.getInstance();
	}

	/**
	 * 使用现金账户支付
	 */
	final void payWithCredit()
	{
		// Holds the amount typed in the cash dialog; an empty or non-numeric entry is reported and
		// the method returns before anything else is read.
		float payAmount;
		try
		{
			payAmount = Float.parseFloat(this.payAmountEdit.getText().toString());
		}
		catch (NumberFormatException e)
		{
			com.fenvatec.cl.util.DialogHelper.showToast(this.activity, "请检查支付金额！");
			return;
		}
		// These three reads are not guarded. Each view must hold a prefix character plus a
		// parsable number; for example "￥350.0" gives 350.0.
		float availableCredit = Float.parseFloat(this.availableCreditView.getText().toString().substring(1));
		float leftAmount = Float.parseFloat(this.leftSumPriceView.getText().toString().substring(1));
		float payedCredit = Float.parseFloat(this.payedCreditView.getText().toString().substring(1));
		// The amount may not exceed the available balance or the amount still due. With 200
		// available and 350 left, 250 is rejected while 200 passes.
		if (payAmount <= availableCredit && payAmount <= leftAmount)
		{
			// Password is checked before the SMS code, so only the first missing field is
			// reported.
			if (this.payPasswordEdit.getText().toString().trim().equals(""))
			{
				com.fenvatec.cl.util.DialogHelper.showToast(this.activity, "请输入支付密码！");
			}
			else if (this.creditSmsCodeEdit.getText().toString().trim().equals(""))
			{
				com.fenvatec.cl.util.DialogHelper.showToast(this.activity, "请输入验证码！");
			}
			else
			{
				// Escaped once and kept so the logging line can mask the exact string that was
				// inserted.
				String payPassword = escapeXml(this.payPasswordEdit.getText().toString().trim());
				// pay_credit carries the trimmed dialog text rather than the parsed float, so the
				// server receives the string as typed, without surrounding spaces.
				String xml = "xml=<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
						+ "<trans version=\"1.0\">" + "<req_type>creditpay_req</req_type>"
						+ "<plat_id>1000</plat_id>" + "<req_seq>000000001</req_seq>"
						+ "<creditpay_req>" + "<userid>"
						+ com.fenvatec.cl.util.AppConfig.getUserId() + "</userid>"
						+ "<serial_no>" + com.fenvatec.cl.util.AppConfig.getUserToken() + "</serial_no>"
						+ "<res_id>" + this.reservationInfo.getString("res_id") + "</res_id>"
						+ "<sms_code>" + escapeXml(this.creditSmsCodeEdit.getText().toString().trim()) + "</sms_code>"
						+ "<pay_credit>" + this.payAmountEdit.getText().toString().trim() + "</pay_credit>"
						+ "<pay_pass>" + payPassword + "</pay_pass>"
						+ "</creditpay_req>" + "</trans>";
				// 日志中隐藏支付密码
				Log.i("现金账户查询请求--支付", xml.replace("<pay_pass>" + payPassword + "</pay_pass>",
						"<pay_pass>******</pay_pass>"));
				// The callback gets the parsed amount and the three balances read above, so it
				// works with the values that passed the check instead of re-reading the views.
				new com.fenvatec.cl.util.ParamRequestTask(this.activity, true, "正在处理支付请求,请稍等...",
						new PaymentResultCallback(this, payAmount, leftAmount, availableCredit, payedCredit))
						.execute(new Map[] { com.fenvatec.cl.http.ParamMapBuilder.buildParamMap(
								"http://service.example/sbnservice/a/proReq.action", xml) });
			}
		}
		else
		{
			// Reached when the amount exceeds either limit.
			com.fenvatec.cl.util.DialogHelper.showToast(this.activity, "请检查支付金额！");
		}
	}

	/**
	 * 获取现金账户支付的验证码
	 */
	final void requestCreditSms()
	{
		// No input check or countdown here. The request carries the user id, the token as
		// serial_no and the reservation id, and CreditSmsCallback handles the reply.
		String xml = "xml=<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<trans version=\"1.0\">" + "<req_type>creditsms_req</req_type>"
				+ "<plat_id>1000</plat_id>" + "<req_seq>000000001</req_seq>"
				+ "<creditsms_req>" + "<userid>"
				+ com.fenvatec.cl.util.AppConfig.getUserId() + "</userid>"
				+ "<serial_no>" + com.fenvatec.cl.util.AppConfig.getUserToken() + "</serial_no>"
				+ "<res_id>" + this.reservationInfo.getString("res_id") + "</res_id>"
				+ "</creditsms_req>" + "</trans>";
		new com.fenvatec.cl.util.ParamRequestTask(this.activity, false, "", new CreditSmsCallback(this))
				.execute(new Map[] { com.fenvatec.cl.http.ParamMapBuilder.buildParamMap(
						"http://service.example/sbnservice/a/proReq.action", xml) });
	}

	/**
	 * 获取银行卡支付的短信验证码
	 */
	final void requestCardSms()
	{
		// Token and sign time are captured once before the branch, so both card types share one
		// timestamp per call.
		String serialNo = com.fenvatec.cl.util.AppConfig.getUserToken();
		String signTime = com.fenvatec.cl.util.DateUtil.getCurrentDisplayTime();
		// Reset before validation, so the payload built below carries the sms op-type tag. A
		// failed validation still leaves the step at 0.
		this.authStep = 0;
		switch (this.payType)
		{
		// Credit-card checks run in a fixed order: completeness, ID card, phone, card number, then
		// a three-character security code. The length check uses the untrimmed text.
		case 0:
		{
			if (!this.isCreditFormComplete())
			{
				com.fenvatec.cl.util.DialogHelper.showToast(this.activity, "请将上面信息填写完整再获取");
			}
			else if (!com.fenvatec.cl.util.IdCardValidator.isValidIdCard(this.idEdit.getText().toString()))
			{
				com.fenvatec.cl.util.DialogHelper.showToast(this.activity, "请输入合法的身份证号码");
			}
			else if (!com.fenvatec.cl.util.InputValidator.isValidPhone(this.phoneEdit.getText().toString()))
			{
				com.fenvatec.cl.util.DialogHelper.showToast(this.activity, "请输入正确的电话号码");
			}
			else if (!com.fenvatec.cl.util.ValidateUtil.isValidCardNumber(this.cardNumberEdit.getText().toString()))
			{
				com.fenvatec.cl.util.DialogHelper.showToast(this.activity, "请输入正确的信用卡号");
			}
			else if (this.verificationCodeEdit.getText().toString().length() != 3)
			{
				com.fenvatec.cl.util.DialogHelper.showToast(this.activity, "请输入正确的三位验证码");
			}
			else
			{
				// The countdown starts before the request is sent. The debit branch does not start
				// it.
				this.smsCountdown.start();
				// Names and values are parallel arrays matched by position. User_ID and Member
				// both carry the same encrypted uid, Sign_info carries the encrypted payload, and
				// the remaining values are constants shared with every card request in this class.
				new com.fenvatec.cl.util.HttpRequestTask(this.activity, true, "正在获取验证码,请稍等...", true,
						new SignatureCallback(this))
						.execute(new Map[] { com.fenvatec.cl.http.ParamMapBuilder.buildArrayParamMap(
								"http://203.0.113.10:8080/cgishell/golden/pub/airline/kqian_shortcutpay.pl",
								new String[] { "Corp_ID", "S_code", "User_ID", "Serial_no", "Member",
										"Sign_info", "Sign_time", "Version", "Pay_type" },
								new String[] { com.fenvatec.cl.util.AppConfig.getCorpId(), "cod101",
										com.fenvatec.cl.util.CryptoUtil.encrypt(
												com.fenvatec.cl.util.PrefsReader.getStringPref(this.activity, "login_config", "uid"),
												com.fenvatec.cl.util.AppConfig.getAppPackage()),
										serialNo,
										com.fenvatec.cl.util.CryptoUtil.encrypt(
												com.fenvatec.cl.util.PrefsReader.getStringPref(this.activity, "login_config", "uid"),
												com.fenvatec.cl.util.AppConfig.getAppPackage()),
										new com.fenvatec.cl.util.PayloadCipher("YOUR_KEY").encrypt(this.buildCreditCardPayload()),
										signTime, "2.23", "A" }) });
			}
			break;
		}
		// The debit branch skips the card-number and security-code checks, because the debit form
		// has neither a validated number format nor a code field.
		case 1:
		{
			if (!this.isDebitFormComplete())
			{
				com.fenvatec.cl.util.DialogHelper.showToast(this.activity, "请将上面信息填写完整再获取");
			}
			else if (!com.fenvatec.cl.util.IdCardValidator.isValidIdCard(this.idEdit.getText().toString()))
			{
				com.fenvatec.cl.util.DialogHelper.showToast(this.activity, "请输入合法的身份证号码");
			}
			else if (!com.fenvatec.cl.util.InputValidator.isValidPhone(this.phoneEdit.getText().toString()))
			{
				com.fenvatec.cl.util.DialogHelper.showToast(this.activity, "请输入正确的电话号码");
			}
			else
			{
				// Same endpoint and parameter layout as the credit branch; only the payload
				// builder and the callback differ.
				new com.fenvatec.cl.util.HttpRequestTask(this.activity, true, "正在获取验证码,请稍等...", true,
						new DebitSignatureCallback(this))
						.execute(new Map[] { com.fenvatec.cl.http.ParamMapBuilder.buildArrayParamMap(
								"http://203.0.113.10:8080/cgishell/golden/pub/airline/kqian_shortcutpay.pl",
								new String[] { "Corp_ID", "S_code", "User_ID", "Serial_no", "Member",
										"Sign_info", "Sign_time", "Version", "Pay_type" },
								new String[] { com.fenvatec.cl.util.AppConfig.getCorpId(), "cod101",
										com.fenvatec.cl.util.CryptoUtil.encrypt(
												com.fenvatec.cl.util.PrefsReader.getStringPref(this.activity, "login_config", "uid"),
												com.fenvatec.cl.util.AppConfig.getAppPackage()),
										serialNo,
										com.fenvatec.cl.util.CryptoUtil.encrypt(
												com.fenvatec.cl.util.PrefsReader.getStringPref(this.activity, "login_config", "uid"),
												com.fenvatec.cl.util.AppConfig.getAppPackage()),
										new com.fenvatec.cl.util.PayloadCipher("YOUR_KEY").encrypt(this.buildDebitCardPayload()),
										signTime, "2.23", "A" }) });
			}
			break;
		}
		// Unknown pay types send nothing and show no message.
		default:
			break;
		}
	}

	/**
	 * 提交银行卡支付
	 */
	final void submitCardPay()
	{
		// Set before validation, so the payload includes the SMS code, token and reference. If
		// validation fails the step stays at 1 until requestCardSms resets it.
		this.authStep = 1;
		String serialNo = com.fenvatec.cl.util.AppConfig.getUserToken();
		String signTime = com.fenvatec.cl.util.DateUtil.getCurrentDisplayTime();
		switch (this.payType)
		{
		// Repeats the SMS-request checks and adds the six-character SMS-code rule at the end.
		case 0:
		{
			if (!this.isCreditFormComplete())
			{
				com.fenvatec.cl.util.DialogHelper.showToast(this.activity, "请将信息填写完整再支付");
			}
			else if (!com.fenvatec.cl.util.IdCardValidator.isValidIdCard(this.idEdit.getText().toString()))
			{
				com.fenvatec.cl.util.DialogHelper.showToast(this.activity, "请输入合法的身份证号码");
			}
			else if (!com.fenvatec.cl.util.InputValidator.isValidPhone(this.phoneEdit.getText().toString()))
			{
				com.fenvatec.cl.util.DialogHelper.showToast(this.activity, "请输入正确的电话号码");
			}
			else if (!com.fenvatec.cl.util.ValidateUtil.isValidCardNumber(this.cardNumberEdit.getText().toString()))
			{
				com.fenvatec.cl.util.DialogHelper.showToast(this.activity, "请输入正确的信用卡号");
			}
			else if (this.verificationCodeEdit.getText().toString().length() != 3)
			{
				com.fenvatec.cl.util.DialogHelper.showToast(this.activity, "请输入正确的三位验证码");
			}
			else if (this.smsCodeEdit.getText().toString().trim().length() != 6)
			{
				com.fenvatec.cl.util.DialogHelper.showToast(this.activity, "请先获取6位短信验证码");
			}
			else
			{
				// The parameter layout is identical to the SMS request. Whether this submits a
				// payment or asks for a code depends only on the payload content selected through
				// authStep.
				new com.fenvatec.cl.util.HttpRequestTask(this.activity, true, "正在处理支付请求,请稍等...", true,
						new PayInfoCallback(this))
						.execute(new Map[] { com.fenvatec.cl.http.ParamMapBuilder.buildArrayParamMap(
								"http://203.0.113.10:8080/cgishell/golden/pub/airline/kqian_shortcutpay.pl",
								new String[] { "Corp_ID", "S_code", "User_ID", "Serial_no", "Member",
										"Sign_info", "Sign_time", "Version", "Pay_type" },
								new String[] { com.fenvatec.cl.util.AppConfig.getCorpId(), "cod101",
										com.fenvatec.cl.util.CryptoUtil.encrypt(
												com.fenvatec.cl.util.PrefsReader.getStringPref(this.activity, "login_config", "uid"),
												com.fenvatec.cl.util.AppConfig.getAppPackage()),
										serialNo,
										com.fenvatec.cl.util.CryptoUtil.encrypt(
												com.fenvatec.cl.util.PrefsReader.getStringPref(this.activity, "login_config", "uid"),
												com.fenvatec.cl.util.AppConfig.getAppPackage()),
										new com.fenvatec.cl.util.PayloadCipher("YOUR_KEY").encrypt(this.buildCreditCardPayload()),
										signTime, "2.23", "A" }) });
			}
			break;
		}
		// The debit submission checks completeness, ID, phone and SMS-code length, with no
		// card-number check.
		case 1:
		{
			if (!this.isDebitFormComplete())
			{
				com.fenvatec.cl.util.DialogHelper.showToast(this.activity, "请将信息填写完整再支付");
			}
			else if (!com.fenvatec.cl.util.IdCardValidator.isValidIdCard(this.idEdit.getText().toString()))
			{
				com.fenvatec.cl.util.DialogHelper.showToast(this.activity, "请输入合法的身份证号码");
			}
			else if (!com.fenvatec.cl.util.InputValidator.isValidPhone(this.phoneEdit.getText().toString()))
			{
				com.fenvatec.cl.util.DialogHelper.showToast(this.activity, "请输入正确的电话号码");
			}
			else if (this.smsCodeEdit.getText().toString().trim().length() != 6)
			{
				com.fenvatec.cl.util.DialogHelper.showToast(this.activity, "请先获取6位短信验证码");
			}
			else
			{
				new com.fenvatec.cl.util.HttpRequestTask(this.activity, true, "正在处理支付请求,请稍等...", true,
						new DebitPayInfoCallback(this))
						.execute(new Map[] { com.fenvatec.cl.http.ParamMapBuilder.buildArrayParamMap(
								"http://203.0.113.10:8080/cgishell/golden/pub/airline/kqian_shortcutpay.pl",
								new String[] { "Corp_ID", "S_code", "User_ID", "Serial_no", "Member",
										"Sign_info", "Sign_time", "Version", "Pay_type" },
								new String[] { com.fenvatec.cl.util.AppConfig.getCorpId(), "cod101",
										com.fenvatec.cl.util.CryptoUtil.encrypt(
												com.fenvatec.cl.util.PrefsReader.getStringPref(this.activity, "login_config", "uid"),
												com.fenvatec.cl.util.AppConfig.getAppPackage()),
										serialNo,
										com.fenvatec.cl.util.CryptoUtil.encrypt(
												com.fenvatec.cl.util.PrefsReader.getStringPref(this.activity, "login_config", "uid"),
												com.fenvatec.cl.util.AppConfig.getAppPackage()),
										new com.fenvatec.cl.util.PayloadCipher("YOUR_KEY").encrypt(this.buildDebitCardPayload()),
										signTime, "2.23", "A" }) });
			}
			break;
		}
		default:
			break;
		}
	}

	/**
	 * 显示订单详情页面
	 */
	final void showOrderDetail()
	{
		// The page is pushed onto the dialog stack before it slides in, so stack order matches
		// what is shown.
		String bookId = this.reservationInfo.getString("res_id");
		this.contentView = new PayDetailPage(this.activity, bookId, this.payView, "2").createView();
		com.fenvatec.cl.util.DialogStack.push(this.contentView);
		this.activity.updateContentContainerFromLeft(this.contentView);
	}
	
	/**
	 * 根据航空公司代码获取对应图标的id
	 * 
	 * @param airCode
	 *            航空公司代码
	 * @return 对应图标的id
	 */
	private int airlineDrawableId(String airCode)
	{
		// The code must have at least two characters. The drawable name is built as follows: if
		// the first character is "3" or "8", it is "c" plus those two characters with the second
		// lowercased, so "3U" gives "c3u". Otherwise, if the second character is "5", only the
		// first two characters are used. Otherwise the whole code is lowercased, so "CA" gives
		// "cca". getIdentifier returns 0 when no drawable matches.
		String firstCode = airCode.substring(0, 1);
		String secondCode = airCode.substring(1, 2);

		if (firstCode.equals("3") || firstCode.equals("8"))
		{
			return this.activity.getResources().getIdentifier(
					"c" + firstCode + secondCode.toLowerCase(), "drawable", this.activity.getPackageName());
		
		} 
		else
		{
			if (secondCode.equals("5"))
			{
				return this.activity.getResources().getIdentifier(
						"c" + firstCode.toLowerCase() + secondCode, "drawable", this.activity.getPackageName());
			} 
			else
			{
				return this.activity.getResources().getIdentifier(
						"c" + airCode.toLowerCase(), "drawable", this.activity.getPackageName());
			}
		}
	}
	
	/**
	 * 填写订单信息
	 */
	@SuppressWarnings("unchecked")
	private void fillOrderInfo()
	{
		// 填充旅客信息
		if (this.passengerInfo != null && this.passengerInfo.size() != 0)
		{
			// Runs only for a non-empty map, and every listed key must be present because toString
			// is called on each value.
			this.nameEdit.setText(this.passengerInfo.get("name").toString());
			this.idEdit.setText(this.passengerInfo.get("id").toString());
			this.phoneEdit.setText(this.passengerInfo.get("phone").toString());
			//信用卡
			this.cardNumberEdit.setText(this.passengerInfo.get("orders_cardnumber").toString());
			this.validityDateView.setText(this.passengerInfo.get("validity_date").toString());
			this.verificationCodeEdit.setText(this.passengerInfo.get("orders_verificationcode").toString());
			//借记卡
			this.debitCardNumberEdit.setText(this.passengerInfo.get("debitcard").toString());
		} 
		else
		{
			// Without prefill, only name and ID come from the stored login data. Phone and card
			// fields stay empty.
			this.nameEdit.setText(com.fenvatec.cl.util.AppConfig.getUserName());
			this.idEdit.setText(com.fenvatec.cl.util.AppConfig.getCardId());
		}

		// 填充订单信息
		com.fenvatec.cl.util.ResponseData responseData = this.reservationInfo
				.getSubResponse("passengers");
		// Entry 0 is read as the outbound leg, so the list must be non-empty.
		List<Map> passengerInfoList = responseData.getMapList("passenger");
		Map goMap = passengerInfoList.get(0);
		com.fenvatec.cl.util.ResponseData goInfo = new com.fenvatec.cl.util.ResponseData(
				(Map) goMap.get("airline"));

		String bookId, airCode, flightCode, equipment, departDate, departDate2, departTime, arriveTime;
		
		bookId = this.reservationInfo.getString("res_id");
		airCode = goInfo.getString("air_code");
		flightCode = goInfo.getString("flight_no");
		equipment = goInfo.getString("equipment");
		// The dotted air_date must split into at least three parts; parts 1 and 2 become the month
		// and day labels, leading zeros included.
		departDate = goInfo.getString("air_date").split("\\.")[1] + "月"
				+ goInfo.getString("air_date").split("\\.")[2] + "日";
		// The full dotted date is kept as the view's tag so isDepartOverOneHourAway can rebuild a
		// complete timestamp.
		departDate2 = goInfo.getString("air_date");
		departTime = com.fenvatec.cl.util.DateUtil.formatHourMinute(goInfo.getString("depart_time"));
		arriveTime = com.fenvatec.cl.util.DateUtil.formatHourMinute(goInfo.getString("arrive_time"));
		
		this.amountTotal = this.reservationInfo.getString("amount_total");
		this.leftTotal = this.reservationInfo.getString("left_total");
		// The "￥" prefix added here is what later substring(1) calls strip off.
		this.paySumPriceView.setText("￥" + this.amountTotal);
		this.leftSumPriceView.setText("￥" + this.leftTotal);
		// 计算总价格
		Map passengerMap;
		String taxFee, yqFee, agtPrice,insAmount;
		// Every entry in the list is summed, and each of the four price keys must parse as a
		// double. Two entries with agt_price "600" give 1200.0, shown as "￥1200.0".
		double totalTicketPrice = 0, totalTaxFee = 0, totalInsuranceFee = 0, totalYqFee = 0;
		for(int i = 0, n = passengerInfoList.size(); i < n; ++i)
		{
			passengerMap = passengerInfoList.get(i);
			agtPrice = passengerMap.get("agt_price").toString();
			yqFee = passengerMap.get("yq_fee").toString();
			taxFee = passengerMap.get("tax_fee").toString();
			insAmount = passengerMap.get("ins_amount").toString();
			totalTicketPrice += Double.parseDouble(agtPrice);
			totalYqFee += Double.parseDouble(yqFee);
			totalTaxFee += Double.parseDouble(taxFee);
			totalInsuranceFee += Double.parseDouble(insAmount);
		}
		this.ticketPriceTotal = "￥" + totalTicketPrice;
		this.yqFeeTotal = "￥" + totalYqFee;
		this.taxFeeTotal = "￥" + totalTaxFee;
		this.insuranceTotal = "￥" + totalInsuranceFee;
		String departCity = goInfo.getString("depart_name"), arriveCity = goInfo
				.getString("arrive_name");
		
		this.orderIdView.setText(bookId);
		this.departDateView.setText(departDate);
		this.departDateView.setTag(departDate2);
		this.departTimeView.setText(departTime);
		// The arrival date label reuses the departure date.
		this.arriveDateView.setText(departDate);
		this.arriveTimeView.setText(arriveTime);
		this.arriveIconView.setImageResource(airlineDrawableId(airCode));
		this.arriveAirportView.setText(airCode + flightCode + " " + equipment);
		this.departCityView.setText(departCity);
		this.arriveCityView.setText(arriveCity);

		// book_type must be an integer string, otherwise parseInt throws.
		int orderType = Integer.parseInt(this.reservationInfo
				.getString("book_type").toString());

		// Types 1 and 2 show the return section. Any other value hides it.
		if (orderType == 1 || orderType == 2)
		{
			this.fromContentLayout.setVisibility(View.VISIBLE);
			// The return leg is read from the middle entry: with 4 entries index 2, with 2 entries
			// index 1.
			Map backMap = passengerInfoList.get(passengerInfoList.size() / 2);
			com.fenvatec.cl.util.ResponseData backInfo = new com.fenvatec.cl.util.ResponseData(
					(Map) backMap.get("airline"));

			String fromAirCode, fromFlightCode, fromEquipment, fromDepartDate, fromDepartTime, fromArriveTime;
			fromAirCode = backInfo.getString("air_code");
			fromFlightCode = backInfo.getString("flight_no");
			fromEquipment = backInfo.getString("equipment");
			fromDepartDate = backInfo.getString("air_date").split("\\.")[1] + "月"
					+ backInfo.getString("air_date").split("\\.")[2] + "日";
			fromDepartTime = com.fenvatec.cl.util.DateUtil.formatHourMinute(backInfo.getString("depart_time"));
			fromArriveTime = com.fenvatec.cl.util.DateUtil.formatHourMinute(backInfo.getString("arrive_time"));
			String fromDepartCity = backInfo.getString("depart_name");
			String fromArriveCity = backInfo.getString("arrive_name");
			
			this.fromDateView.setText(fromDepartDate);
			this.fromTimeView.setText(fromDepartTime);
			this.fromArriveDateView.setText(fromDepartDate);
			this.fromArriveTimeView.setText(fromArriveTime);
			this.fromIconView.setImageResource(airlineDrawableId(fromAirCode));
			this.fromAirportView.setText(fromAirCode + fromFlightCode + " "
					+ fromEquipment);
			this.fromDepartCityView.setText(fromDepartCity);
			this.fromArriveCityView.setText(fromArriveCity);
		} 
		else
		{
			this.fromContentLayout.setVisibility(View.GONE);
		}

		// The tag records the reservation id behind a fixed prefix.
		this.payView.setTag("paytodetail:" + bookId);
	}

	/*
	 * 判断时间差 true 为起飞时间大于一小时 false 为起飞时间小于一小时
	 */
	final boolean isDepartOverOneHourAway()
	{	
		long diff = 0;
		// Combines the full dotted date tag with the displayed HH:mm and appends seconds, matching
		// the pattern on the next line.
		String start = (String) this.departDateView.getTag() + " " + this.departTimeView.getText() + ":00";
		SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");//设置日期格式
		Date departDate = null;
		try
		{
			// A parse failure is only printed, so departDate is not assigned.
			departDate = df.parse(start);
		}catch (ParseException e){e.printStackTrace();}
		
		Date now = Calendar.getInstance().getTime(); //获取系统时间
		// The difference in seconds minus 3600 must be positive. 3700 seconds ahead gives 100 and
		// true; exactly 3600 gives 0 and false.
		diff = (departDate.getTime() - now.getTime()) / 1000;	//计算时间差（秒）
		diff = diff - 60 * 60;
		
		Log.i("航班起飞时间差", String.valueOf((float) diff));
		return diff > 0;
	}
	
	/**
	 * 组装信用卡的参数字符串
	 * 
	 * @return 参数字符串
	 */
	final String buildCreditCardPayload()
	{
		// 订单号
		StringBuffer xmlBuffer = new StringBuffer();
		// Tags are concatenated with no root element; callers encrypt the whole string.
		xmlBuffer.append("<pBillNo>");
		xmlBuffer.append(this.reservationInfo.getString("res_id"));
		xmlBuffer.append("</pBillNo>");

		// 交易金额
		xmlBuffer.append("<pAmount>");
		// The amount is the outstanding total read from its view, so "￥350.0" becomes "350.0".
		xmlBuffer.append(this.leftSumPriceView.getText().toString().substring(1));
		xmlBuffer.append("</pAmount>");

		// 姓名
		xmlBuffer.append("<pName>");
		// Typed user input is escaped. The reservation id and bank label are inserted unescaped.
		xmlBuffer.append(escapeXml(this.nameEdit.getText().toString().trim()));
		xmlBuffer.append("</pName>");

		// 证件类型
		xmlBuffer.append("<pIdtype>");
		xmlBuffer.append("A");
		xmlBuffer.append("</pIdtype>");

		// 证件号
		xmlBuffer.append("<pPassid>");
		xmlBuffer.append(escapeXml(this.idEdit.getText().toString().trim().toUpperCase()));
		xmlBuffer.append("</pPassid>");

		// 电话
		xmlBuffer.append("<pTel>");
		xmlBuffer.append(escapeXml(this.phoneEdit.getText().toString().trim()));
		xmlBuffer.append("</pTel>");

		// 信用卡有限期
		xmlBuffer.append("<pVali_date>");
		// The label must split on "-" with a four-digit year first; the tag gets MM followed by
		// the year's last two digits.
		String dates[] = this.validityDateView.getText().toString().trim().split("-");
		String year = dates[0];
		String month = dates[1];
		year = year.substring(2, 4);
		xmlBuffer.append(month + year);
		xmlBuffer.append("</pVali_date>");

		// 发卡行
		xmlBuffer.append("<pBank>");
		xmlBuffer.append(this.bankNameView.getText().toString().trim());
		xmlBuffer.append("</pBank>");

		// 信用卡号
		xmlBuffer.append("<pCardno>");
		xmlBuffer.append(escapeXml(this.cardNumberEdit.getText().toString().trim()));
		xmlBuffer.append("</pCardno>");

		// 验证码
		xmlBuffer.append("<pVali_code>");
		xmlBuffer.append(escapeXml(this.verificationCodeEdit.getText().toString().trim()));
		xmlBuffer.append("</pVali_code>");
		
		//信用卡
		xmlBuffer.append("<pCardType>");
		xmlBuffer.append("A");
		xmlBuffer.append("</pCardType>");
		// 判断认证方式
		if (this.authStep == 1)
		{
			// 短信验证码
			xmlBuffer.append("<pSmsCode>");
			xmlBuffer.append(escapeXml(this.smsCodeEdit.getText().toString().trim()));
			xmlBuffer.append("</pSmsCode>");

			// 令牌
			xmlBuffer.append("<pToken>");
			xmlBuffer.append(this.token);
			xmlBuffer.append("</pToken>");

			// 交易序列号
			xmlBuffer.append("<pRxternalRefNumber>");
			xmlBuffer.append(this.externalRef);
			xmlBuffer.append("</pRxternalRefNumber>");
		} else if (this.authStep == 0)
		{
			xmlBuffer.append("<pOpType>");
			xmlBuffer.append("sms");
			xmlBuffer.append("</pOpType>");
		}
		return xmlBuffer.toString();

	}

	/**
	 * 组装借记卡的参数字符串
	 * 
	 * @return 参数字符串
	 */
	final String buildDebitCardPayload()
	{

		// 订单号
		StringBuffer xmlBuffer = new StringBuffer();
		// Same layout as the credit payload, without expiry and security code, and with card type
		// B.
		xmlBuffer.append("<pBillNo>");
		xmlBuffer.append(this.reservationInfo.getString("res_id"));
		xmlBuffer.append("</pBillNo>");

		// 交易金额
		xmlBuffer.append("<pAmount>");
		// Same one-character prefix rule as the credit payload.
		xmlBuffer.append(this.leftSumPriceView.getText().toString().substring(1));
		xmlBuffer.append("</pAmount>");
		
		// 姓名
		xmlBuffer.append("<pName>");
		xmlBuffer.append(escapeXml(this.nameEdit.getText().toString().trim()));
		xmlBuffer.append("</pName>");

		// 证件类型
		xmlBuffer.append("<pIdtype>");
		xmlBuffer.append("A");
		xmlBuffer.append("</pIdtype>");

		// 证件号
		xmlBuffer.append("<pPassid>");
		xmlBuffer.append(escapeXml(this.idEdit.getText().toString().trim().toUpperCase()));
		xmlBuffer.append("</pPassid>");

		// 电话
		xmlBuffer.append("<pTel>");
		xmlBuffer.append(escapeXml(this.phoneEdit.getText().toString().trim()));
		xmlBuffer.append("</pTel>");

		// 发卡行
		xmlBuffer.append("<pBank>");
		xmlBuffer.append(this.bankNameView.getText().toString().trim());
		xmlBuffer.append("</pBank>");

		// 借记卡号
		xmlBuffer.append("<pCardno>");
		// The card number comes from the debit form, not cardNumberEdit.
		xmlBuffer.append(escapeXml(this.debitCardNumberEdit.getText().toString().trim()));
		xmlBuffer.append("</pCardno>");

		//借记卡
		xmlBuffer.append("<pCardType>");
		xmlBuffer.append("B");
		xmlBuffer.append("</pCardType>");

		// 判断认证方式
		if (this.authStep == 1)
		{
			// 短信验证码
			xmlBuffer.append("<pSmsCode>");
			xmlBuffer.append(escapeXml(this.smsCodeEdit.getText().toString().trim()));
			xmlBuffer.append("</pSmsCode>");

			// 令牌
			xmlBuffer.append("<pToken>");
			xmlBuffer.append(this.token);
			xmlBuffer.append("</pToken>");

			// 交易序列号
			xmlBuffer.append("<pRxternalRefNumber>");
			xmlBuffer.append(this.externalRef);
			xmlBuffer.append("</pRxternalRefNumber>");
		} else if (this.authStep == 0)
		{
			xmlBuffer.append("<pOpType>");
			xmlBuffer.append("sms");
			xmlBuffer.append("</pOpType>");
		}
		return xmlBuffer.toString();
	}
		
	/*
	 * 判断信用卡支付信息是否填写完整
	 */
	final boolean isCreditFormComplete()
	{
		// Returns false if the bank label still equals the placeholder or any of six fields is
		// blank after trimming. Spaces alone count as blank.
		if (this.bankNameView.getText().toString().trim().equals("请选择支付银行")
				|| this.nameEdit.getText().toString().trim().equals("")
				|| this.idEdit.getText().toString().trim().equals("")
				|| this.validityDateView.getText().toString().trim().equals("")
				|| this.verificationCodeEdit.getText().toString().trim().equals("")
				|| this.cardNumberEdit.getText().toString().trim().equals("")
				|| this.phoneEdit.getText().toString().trim().equals(""))
		{
			return false;
		} else
		{
			return true;
		}
	}

	/**
	 * The debit check covers the bank label and four fields, skipping expiry and security code.
	 */
	final boolean isDebitFormComplete()
	{
		if (this.bankNameView.getText().toString().trim().equals("请选择支付银行")
				|| this.nameEdit.getText().toString().trim().equals("")
				|| this.idEdit.getText().toString().trim().equals("")
				|| this.debitCardNumberEdit.getText().toString().trim().equals("")
				|| this.phoneEdit.getText().toString().trim().equals(""))
		{
			return false;
		} else
		{
			return true;
		}
	}


	/**
	 * 创建控件
	 * 
	 * @return 创建的页面
	 */
	@SuppressWarnings("unchecked")
	public final View createView()
	{
		// 结果
		this.payView = LayoutInflater.from(activity).inflate(
				R.layout.ticket_order_pay, null);
		
		// Both card forms are inflated on every call so their fields are always bound, whichever
		// one is attached.
		this.creditCardView = LayoutInflater.from(activity).inflate(
				R.layout.ticket_book_orders_credit, null);
		this.debitCardView = LayoutInflater.from(activity).inflate(
				R.layout.ticket_book_orders_debit, null);
		
		this.orderBtn = (ImageView) this.payView
				.findViewById(R.id.ticket_order_pay_orderBtn);
		this.confirmButton = (Button) this.payView
				.findViewById(R.id.ticket_order_pay_confirmBtn);
		this.orderIdView = (TextView) this.payView
				.findViewById(R.id.ticket_order_pay_id);
		this.departCityView = (TextView) this.payView
				.findViewById(R.id.ticket_order_pay_toDepartCityView);
		this.arriveCityView = (TextView) this.payView
				.findViewById(R.id.ticket_order_pay_toArriveCityView);
		this.arriveIconView = (ImageView) this.payView
				.findViewById(R.id.ticket_order_pay_toIconView);
		this.arriveAirportView = (TextView) this.payView
				.findViewById(R.id.ticket_order_pay_toAirportView);
		this.departDateView = (TextView) this.payView
				.findViewById(R.id.ticket_order_pay_s_dateView);
		this.departTimeView = (TextView) this.payView
				.findViewById(R.id.ticket_order_pay_s_timeView);
		this.arriveDateView = (TextView) this.payView
				.findViewById(R.id.ticket_order_pay_s_arriveddateView);
		this.arriveTimeView = (TextView) this.payView
				.findViewById(R.id.ticket_order_pay_s_toArriveTimeView);

		this.fromContentLayout = (LinearLayout) this.payView
				.findViewById(R.id.ticket_order_pay_fromcontentLayout);
		this.fromDepartCityView = (TextView) this.payView
				.findViewById(R.id.ticket_order_pay_fromtoDepartCityView);
		this.fromArriveCityView = (TextView) this.payView
				.findViewById(R.id.ticket_order_pay_fromtoArriveCityView);
		this.fromIconView = (ImageView) this.payView
				.findViewById(R.id.ticket_order_pay_fromtoIconView);
		this.fromAirportView = (TextView) this.payView
				.findViewById(R.id.ticket_order_pay_fromtoAirportView);
		this.fromDateView = (TextView) this.payView
				.findViewById(R.id.ticket_order_pay_s_fromdateView);
		this.fromTimeView = (TextView) this.payView
				.findViewById(R.id.ticket_order_pay_s_fromtimeView);
		this.fromArriveDateView = (TextView) this.payView
				.findViewById(R.id.ticket_order_pay_s_fromarriveddateView);
		this.fromArriveTimeView = (TextView) this.payView
				.findViewById(R.id.ticket_order_pay_s_fromtoArriveTimeView);
		this.paySumPriceView = (TextView) this.payView
				.findViewById(R.id.pay_sumprice);
		this.priceDetailButton = (Button) this.payView
				.findViewById(R.id.price_detail);
		this.leftSumPriceView = (TextView) this.payView
				.findViewById(R.id.left_sumprice);
		this.creditLayout = (LinearLayout) this.payView
				.findViewById(R.id.credit_ll);
		this.creditCheckBox = (CheckBox) this.payView
				.findViewById(R.id.choice_credit);
		this.availableCreditView = (TextView) this.payView
				.findViewById(R.id.aviable_credit);
		// The cash-payment dialog layout is inflated here and its fields are bound from it, not
		// from payView.
		this.creditDialogView = LayoutInflater.from(activity).inflate(
				R.layout.credit_diglog, null);
		this.payAmountEdit = (EditText) this.creditDialogView
				.findViewById(R.id.credit_payamount_et);
		this.payPasswordEdit = (EditText) this.creditDialogView
				.findViewById(R.id.credit_password_et);
		this.mobileView = (TextView) this.creditDialogView
				.findViewById(R.id.credit_mobile_tv);
		this.creditSmsCodeEdit = (EditText) this.creditDialogView
				.findViewById(R.id.credit_verificode_et);
		this.getCreditCodeButton = (Button) this.creditDialogView
				.findViewById(R.id.get_verificode_btn);
		// Both countdown timers are created with this instance; smsCountdown follows below.
		this.creditCountdown = new CodeCountdownTimer(this);
		this.creditCancelButton = (Button) this.creditDialogView
				.findViewById(R.id.credit_cancle_btn);
		this.creditSureButton = (Button) this.creditDialogView
				.findViewById(R.id.credit_sure_btn);
		this.creditDialog = new Dialog(activity, R.style.dialog_router);

		this.usedCouponView = (TextView) this.payView
				.findViewById(R.id.usedCoupon);
		this.payedCreditView = (TextView) this.payView
				.findViewById(R.id.payedCredit);

		// 旅客信息
		this.nameEdit = (CUCEditText) this.payView
				.findViewById(R.id.ticket_order_pay_nameView);
		this.idEdit = (CUCEditText) this.payView
				.findViewById(R.id.ticket_order_pay_IDView);
		this.phoneEdit = (CUCEditText) this.payView
				.findViewById(R.id.ticket_order_pay_phoneView);
		// 银行卡
		this.cardView = this.payView
				.findViewById(R.id.ticket_order_pay_card);
		this.bankNameView = (TextView) this.payView
				.findViewById(R.id.ticket_order_pay_bankNameView);
		this.bankIcon = (ImageView) this.payView
				.findViewById(R.id.ticket_order_pay_bankIconView);

		this.smsCodeEdit = (EditText) this.payView
				.findViewById(R.id.sms_verificode_et);
		this.getSmsCodeButton = (Button) this.payView
				.findViewById(R.id.get_sms_verificode_btn);
		this.smsCountdown = new SmsCountdownTimer(this);

		// 信用卡
		this.cardNumberEdit = (CUCEditText) this.creditCardView
				.findViewById(R.id.orders_cardnumber);
		this.validityDateLayout = (LinearLayout) this.creditCardView
				.findViewById(R.id.validity_date_lay);
		this.validityDateView = (TextView) this.creditCardView
				.findViewById(R.id.validity_date);
		this.verificationCodeEdit = (CUCEditText) this.creditCardView
				.findViewById(R.id.orders_verificationcode);
		// 借记卡
		this.debitCardNumberEdit = (CUCEditText) this.debitCardView
				.findViewById(R.id.bedit_orders_cardnumber);
		
		this.bankLayout = (LinearLayout) this.payView
				.findViewById(R.id.ticket_order_pay_bankLayout);
		this.creditCardToggle = (CUCNoticeAgreeToggleButton) this.payView
				.findViewById(R.id.ticket_order_pay_creditcard);
		this.debitCardToggle = (CUCNoticeAgreeToggleButton) this.payView
				.findViewById(R.id.ticket_order_pay_debitcard);

		// The icon is looked up only when the label is not the placeholder. This relies on
		// bankIconName being set by the third constructor.
		this.bankNameView.setText(defaultBankText);
		if (!this.bankNameView.getText().equals("请选择支付银行"))
		{
			int iconResId = com.fenvatec.cl.util.ResourceUtils.getResourceId(this.activity, bankIconName, "drawable");
			this.bankIcon.setBackgroundResource(iconResId);
		}

		// Adds exactly one card form for payType 0 or 1. Any other value leaves bankLayout empty.
		switch (this.payType)
		{
		case 0:
		{
			this.creditCardToggle.setChecked(true);
			this.debitCardToggle.setChecked(false);
			this.bankLayout.addView(this.creditCardView);
			break;
		}
		case 1:
		{
			this.creditCardToggle.setChecked(false);
			this.debitCardToggle.setChecked(true);
			this.bankLayout.addView(this.debitCardView);
			break;
		}
		}

		// 填充订单信息
		this.fillOrderInfo();

		// 现金账户查询
		String xml = "xml=<?xml version=\"" + "1.0" + "\" encoding=\"" + "UTF-8"
				+ "\"?>" + "<trans version=\"1.0\">" + "<req_type>"
				+ "creditacount_req" + "</req_type>" + "<plat_id>" + "1000"
				+ "</plat_id>" + "<req_seq>" + "000000001" + "</req_seq>"
				+ "<creditacount_req>" + "<userid>"
				+ com.fenvatec.cl.util.AppConfig.getUserId()
				+ "</userid>" + "</creditacount_req>" + "</trans>";
		// The cash-account query carries only the user id; CreditAccountCallback handles the
		// reply.
		Log.i("现金账户查询请求", xml);
		// This query and the coupon query below run independently, with no order guaranteed
		// between their callbacks.
		new com.fenvatec.cl.util.ParamRequestTask(this.activity, false, "",
				new CreditAccountCallback(this)).execute(new Map[] { com.fenvatec.cl.http.ParamMapBuilder.buildParamMap(
				"http://service.example/sbnservice/a/proReq.action", xml) });

		// 已使用优惠券查询
		xml = "xml=<?xml version=\"" + "1.0" + "\" encoding=\"" + "UTF-8"
				+ "\"?>" + "<trans version=\"1.0\">" + "<req_type>"
				+ "couticket_order_req" + "</req_type>" + "<plat_id>" + "1000"
				+ "</plat_id>" + "<req_seq>" + "000000001" + "</req_seq>"
				+ "<couticket_order_req>" + "<resid>"
				+ this.reservationInfo.getString("res_id")
				+ "</resid>" + "</couticket_order_req>" + "</trans>";
		// The coupon query is keyed by the reservation id.
		Log.i("已使用优惠券查询请求", xml);

		new com.fenvatec.cl.util.ParamRequestTask(this.activity, false, "",
				new UsedCouponCallback(this))
				.execute(new Map[] { com.fenvatec.cl.http.ParamMapBuilder.buildParamMap(
				"http://service.example/sbnservice/a/proReq.action", xml) });

		// 价格详情
		this.priceDetailButton
				.setOnClickListener(new PriceDetailClickListener(this));

		// 选择使用现金
		this.creditCheckBox
				.setOnClickListener(new ShowPayDialogClickListener(this));

		// 现金付款取消
		this.creditCancelButton
				.setOnClickListener(new CancelPayClickListener(this));

		// 现金付款确定
		this.creditSureButton.setOnClickListener(new PayClickListener(this));

		// 现金验证码获取
		this.getCreditCodeButton
				.setOnClickListener(new StartCountdownClickListener(this));

		// 短信验证码重新获取
		this.getSmsCodeButton.setOnClickListener(new ResendClickListener(this));

		// 预定按钮
		this.orderBtn.setOnClickListener(new ReserveClickListener(this));

		// 确定是否能提交
		this.confirmButton.setOnClickListener(new CheckEligibilityClickListener(this));

		// 有效期单击
		this.validityDateLayout.setOnClickListener(new ExpiryDateClickListener(this));

		// 使用银行卡支付
		this.cardView.setOnClickListener(new SubmitFormClickListener(this));

		// 使用信用卡支付
		this.creditCardToggle.setOnClickListener(new CreditCardTabListener(this));

		// 使用储蓄卡支付
		this.debitCardToggle.setOnClickListener(new DebitCardTabListener(this));

		// fillOrderInfo has already run by this point, so the returned view is populated; the two
		// queries may still be pending.
		return this.payView;
	}

	/**
	 * Toast显示信息
	 * 
	 * @param message
	 */
	public final void showToast(String message)
	{
		// Same effect as the DialogHelper toasts used elsewhere, but called on this instance.
		Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 功能，日期滚轮选择器
	 */
	public final void showExpiryDatePicker()
	{
		// Reuses the current expiry text as the picker's starting point when it is present.
		String date = "";
		if(this.validityDateView.getText().toString() != null
				&& this.validityDateView.getText().toString() != "")
			date = this.validityDateView.getText().toString();
		
		Date checkoutDate = null;
		// Parses two-digit year, dash, month. An empty label skips parsing, and a failed parse
		// leaves the date null.
		SimpleDateFormat f = new SimpleDateFormat("yy-MM");
		try
		{
			checkoutDate =  date.equals("") ? null : f.parse(date);
		} 
		catch (ParseException e) {e.printStackTrace();}
		
		int year, month, day;
		// Without a parsed date the picker opens at today.
		if(checkoutDate != null)
		{
			Calendar c = Calendar.getInstance();
			c.setTime(checkoutDate);
			year = c.get(Calendar.YEAR);
			month = c.get(Calendar.MONTH);
			day = c.get(Calendar.DAY_OF_MONTH);
		}
		else
		{

			Calendar c = Calendar.getInstance();
			year = c.get(Calendar.YEAR);
			month = c.get(Calendar.MONTH);
			day = c.get(Calendar.DAY_OF_MONTH);
		}
		// Calendar.MONTH is zero-based, and that value goes to the picker unchanged.
		new MonthYearPickerDialog(this.activity, new DatePickerListener(this), year, month, day).show();
	}

	/**
	 * 转义写入XML的用户输入
	 */
	private static String escapeXml(String text)
	{
		// The ampersand is replaced first so entities added by later replacements are not escaped
		// again; "a<b&c" becomes "a&lt;b&amp;c". A null argument throws.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}

}
