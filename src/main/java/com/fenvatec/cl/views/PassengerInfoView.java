/*
 * Builds and runs the screen for entering one passenger in a ticket order. createView inflates the
 * layout and uses the order parameters to decide which passenger-type rows appear. If a passenger
 * is selected, it fills the form from that passenger's comma-separated record in the shared list.
 * onClick handles switching the passenger type, the ID-type picker dialog, the birthday date
 * picker, the insurance-count stepper and navigation through the DialogStack singleton. On
 * confirm, the inputs are checked and rebuilt into one record string, which is stored in
 * passengerList at the index kept in orderParams or appended to it. An order view is then rebuilt
 * from the updated list.
 */
package com.fenvatec.cl.views;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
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
import com.fenvatec.cl.util.DialogHelper;
import com.fenvatec.cl.util.DialogStack;
import com.fenvatec.cl.util.IdCardValidator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The instance is the click listener for every interactive row and button it wires up. All widget
 * fields are assigned in createView, so createView must run before any click is delivered.
 */
public final class PassengerInfoView implements View.OnClickListener {
	private ImageButton addButton;
	private ImageView ticketOrderButton;
	private ImageButton cutButton;
	private Button sureButton;
	private TextView showNumber;
	private LinearLayout insuranceLayer;
	private InfoShowActivity activity;
	private LinearLayout cardLayer;
	private CUCEditText cardEdit;

	Dialog cardTypeDialog;
	/**
	 * Holds a numeric code from "1" to "6" that setCardType derives from idType. The picker uses
	 * it to pre-check a toggle, and the confirm step uses it to decide whether the number must
	 * pass the ID-card check.
	 */
	String cardTypeCode = "";

	private TextView infoText;

	private LayoutInflater inflater;
	private View rootView;
	private List passengerList;
	private DialogStack contentManager;
	private Map orderParams;
	private List leaveFlights;
	private List backFlights;

	private CUCAgreeToggleButton childrenToggle;
	private CUCAgreeToggleButton adultToggle;
	private CUCAgreeToggleButton babyToggle;
	private LinearLayout adultLayer;
	private LinearLayout childrenLayer;
	private LinearLayout babyLayer;

	private CUCEditText nameEdit;
	private CUCEditText numberEdit;
	private LinearLayout cardNumLayer;
	private LinearLayout cardTypeLayer;
	TextView cardTypeText;
	private LinearLayout birthdayLayer;
	TextView birthdayText;
	private String passengerName = "";
	private String passengerNumber = "";
	/**
	 * Holds a two-letter ID-type code that is written into the passenger record. Whenever a record
	 * is loaded or created here, an empty value is replaced with "NI".
	 */
	String idType = "";
	/**
	 * These toggles are assigned only when the card-type dialog is built. Each tap on the
	 * card-type row builds a new dialog, so afterwards they point at that newest dialog's buttons.
	 */
	CUCAgreeToggleButton cardIdToggle;
	CUCAgreeToggleButton passportToggle;
	CUCAgreeToggleButton officerToggle;
	CUCAgreeToggleButton soldierToggle;
	CUCAgreeToggleButton passToggle;
	CUCAgreeToggleButton otherToggle;
	// "1" adult, "2" child, "3" baby
	private String passengerType = "";
	/**
	 * Holds the insurance count as text. It is shown in showNumber, and createView raises a
	 * displayed 0 to 1.
	 */
	private String ticketCount = "0";
	private String birthday = "";
	private int position = -1;
	private String extra = "";
	boolean initialized = false;
	private Map flightInfo;
	private Map backFlight;
	private String cardNumber = "";
	/**
	 * Maps an airline code to the name of its frequent-flyer card. The name becomes the hint of
	 * cardEdit when flightInfo's "aircode" matches a key; with no match, the hint is left as it
	 * is.
	 */
	private Map airlineNames = new HashMap();

	/**
	 * Keeps the caller's list and map references as given. On confirm, passengerList is changed in
	 * place, and on child or infant confirm, orderParams gains a "birthday" entry, so the caller
	 * sees both changes.
	 */
	public PassengerInfoView(InfoShowActivity activity, List passengerList, Map orderParams, List leaveFlights, List backFlights, Map flightInfo, Map backFlight) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.passengerList = passengerList;
		this.flightInfo = flightInfo;
		this.backFlight = backFlight;
		this.orderParams = orderParams;
		this.leaveFlights = leaveFlights;
		this.backFlights = backFlights;
		position = 1;
		contentManager = DialogStack.getInstance();
	}

	/**
	 * Passed to each DatePickerDialog opened from the birthday row. It receives this view so the
	 * chosen date can be applied to it.
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener = new PassengerBirthdayListener(this);

	/**
	 * Maps a two-letter code to a display label and a numeric cardTypeCode. For example, "PP"
	 * gives code "2". Any unmatched code, including "", falls to the last branch with code "6".
	 * The argument must be non-null, and cardTypeText must already be found by createView.
	 */
	private void setCardType(String t) {
		if (t.equals("NI")) {
			cardTypeText.setText("身份证");
			cardTypeCode = "1";
		} else if (t.equals("PP")) {
			cardTypeText.setText("护照");
			cardTypeCode = "2";
		} else if (t.equals("ID")) {
			cardTypeText.setText("军官证");
			cardTypeCode = "3";
		} else if (t.equals("SD")) {
			cardTypeText.setText("士兵证");
			cardTypeCode = "4";
		} else if (t.equals("DD")) {
			cardTypeText.setText("通行证");
			cardTypeCode = "5";
		} else {
			cardTypeText.setText("其他");
			cardTypeCode = "6";
		}
	}

	public final View createView() {
		rootView = inflater.inflate(R.layout.ticket_order_boarding_people_information, null);
		// put replaces an existing key, so calling createView again does not add duplicate
		// entries.
		airlineNames.put("MU", "东方航空万里行常旅客卡");
		airlineNames.put("CA", "国际航空知音常旅客卡");
		airlineNames.put("OM", "蒙古航空常旅客卡");
		airlineNames.put("CI", "中华航空常旅客卡");
		airlineNames.put("CO", "大陆航空常旅客卡");
		airlineNames.put("CX", "国泰航空常旅客卡");
		airlineNames.put("CZ", "南方航空明珠常旅客卡");
		airlineNames.put("DL", "三角航空常旅客卡");
		airlineNames.put("FM", "上海航空飞鹤常旅客卡");
		airlineNames.put("SC", "山东航空彩虹知音常旅客卡");
		airlineNames.put("HU", "海南航空金鹏常旅客卡");
		airlineNames.put("ZH", "深圳航空凤凰知音常旅客卡");
		airlineNames.put("MF", "厦门航空白鹭常旅客卡");
		airlineNames.put("3U", "四川航空金熊猫常旅客卡");

		infoText = (TextView) rootView.findViewById(R.id.tv_bording_info);
		adultLayer = (LinearLayout) rootView.findViewById(R.id.adult_layer);
		childrenLayer = (LinearLayout) rootView.findViewById(R.id.children_layer);
		babyLayer = (LinearLayout) rootView.findViewById(R.id.baby_layer);
		// The value must parse as an int, or createView throws. A value of 0 takes the one-way
		// branch and 1 or 2 take the two-leg branch. Any other value leaves both optional rows as
		// the layout defines them.
		int isRound = Integer.parseInt(orderParams.get("flightnumber").toString());

		if (isRound == 0) {
			if (orderParams.get("leave_fcode") != null) {
				if (!orderParams.get("leave_fcode").equals("")) {
					// A leave_isChild of "0" shows only the infant row and "1" shows both. Any
					// other value leaves visibility unchanged, while a missing or empty
					// leave_fcode hides both rows.
					if (orderParams.get("leave_isChild").equals("0")) {
						babyLayer.setVisibility(View.VISIBLE);
						childrenLayer.setVisibility(View.GONE);
					} else if (orderParams.get("leave_isChild").equals("1")) {
						babyLayer.setVisibility(View.VISIBLE);
						childrenLayer.setVisibility(View.VISIBLE);
					}
				} else {
					childrenLayer.setVisibility(View.GONE);
					babyLayer.setVisibility(View.GONE);
				}
			} else {
				childrenLayer.setVisibility(View.GONE);
				babyLayer.setVisibility(View.GONE);
			}
		} else if (isRound == 1 || isRound == 2) {
			if (orderParams.get("leave_fcode") != null && orderParams.get("back_fcode") != null) {
				if ((!orderParams.get("leave_fcode").equals("")) && (!orderParams.get("back_fcode").equals(""))) {
					// Either leg set to "0" limits the choice to adult and infant. For example,
					// leave "1" with back "0" shows the infant row only. Both codes must be
					// present and non-empty, or both optional rows are hidden.
					if (orderParams.get("leave_isChild").equals("0") || orderParams.get("back_isChild").equals("0")) {
						babyLayer.setVisibility(View.VISIBLE);
						childrenLayer.setVisibility(View.GONE);
					} else {
						childrenLayer.setVisibility(View.VISIBLE);
						babyLayer.setVisibility(View.VISIBLE);
					}
				} else {
					childrenLayer.setVisibility(View.GONE);
					babyLayer.setVisibility(View.GONE);
				}
			} else {
				childrenLayer.setVisibility(View.GONE);
				babyLayer.setVisibility(View.GONE);
			}
		}
		childrenToggle = (CUCAgreeToggleButton) rootView.findViewById(R.id.bt_children);
		adultToggle = (CUCAgreeToggleButton) rootView.findViewById(R.id.bt_adult);
		babyToggle = (CUCAgreeToggleButton) rootView.findViewById(R.id.bt_baby);

		infoText.setMovementMethod(ScrollingMovementMethod.getInstance());
		ticketOrderButton = (ImageView) rootView.findViewById(R.id.ticket_order_Button);
		nameEdit = (CUCEditText) rootView.findViewById(R.id.boarding_people_nameText);
		numberEdit = (CUCEditText) rootView.findViewById(R.id.boarding_people_numberText);
		cardNumLayer = (LinearLayout) rootView.findViewById(R.id.boarding_people_cardnumlayer);
		cardTypeLayer = (LinearLayout) rootView.findViewById(R.id.boarding_people_cardtypelayer);
		birthdayLayer = (LinearLayout) rootView.findViewById(R.id.boarding_people_birthdaylayer);
		birthdayText = (TextView) rootView.findViewById(R.id.boarding_people_birthday);
		cardTypeText = (TextView) rootView.findViewById(R.id.boarding_people_cardtype);
		sureButton = (Button) rootView.findViewById(R.id.boarding_people_sureButton);
		addButton = (ImageButton) rootView.findViewById(R.id.boarding_people_add);
		cutButton = (ImageButton) rootView.findViewById(R.id.boarding_people_cut);
		showNumber = (TextView) rootView.findViewById(R.id.boarding_people_shownumber);
		insuranceLayer = (LinearLayout) rootView.findViewById(R.id.ticket_order_boarding_insurance);
		cardLayer = (LinearLayout) rootView.findViewById(R.id.ticket_order_boarding_card_ll);
		cardEdit = (CUCEditText) rootView.findViewById(R.id.boarding_people_cardText);

		// An empty list means a brand-new passenger, so the type defaults to adult with an ID
		// card. The "0" count shown here is raised to 1 further down.
		if (passengerList.size() == 0) {
			if (idType.equals("")) {
				idType = "NI";
			}
			setCardType(idType);
			if (passengerType.equals("")) {
				passengerType = "1";
			}
			showNumber.setText(ticketCount);
		} else {

			String passengerInfo = "";
			// The stored index selects the record to edit, and -1 means a new passenger. If the
			// key is missing, the form also starts blank.
			if (orderParams.get("ticketorderbordingposition") != null) {
				int postition = Integer.parseInt(orderParams.get("ticketorderbordingposition").toString());
				if (postition == -1) {
					passengerInfo = "";
				} else {
					passengerInfo = (String) passengerList.get(postition);
				}
			}
			if (!passengerInfo.equals("")) {
				// name,idType,number,passengerType,count[,birthday or card number]
				String[] tempInfo = passengerInfo.split(",");
				// Field order is name, idType, number, type, count, then an optional sixth field.
				// For example, "A,NI,123,1,2,X" loads an adult with 2 insurance copies and card
				// number "X". String.split keeps inner empty fields but drops trailing ones, so an
				// infant record "A,,,3,1,d" gives idType "", which is reset to "NI" below. A
				// record that ends in an empty sixth field has only five parts, which is why the
				// length is checked.
				passengerName = tempInfo[0];
				idType = tempInfo[1];
				passengerNumber = tempInfo[2];
				passengerType = tempInfo[3];
				ticketCount = tempInfo[4];

				// This placeholder text is treated as having no name.
				if (passengerName.equals("请填写乘机人信息")) {
					passengerName = "";
				}
				nameEdit.setText(passengerName);
				numberEdit.setText(passengerNumber);
				showNumber.setText(ticketCount);
				if (idType.equals("")) {
					idType = "NI";
				}
				setCardType(idType);

				if (passengerType.equals("")) {
					passengerType = "1";
				} else if (passengerType.equals("3")) {
					birthday = tempInfo.length > 5 ? tempInfo[5] : "";
				} else if (passengerType.equals("2")) {
					birthday = tempInfo.length > 5 ? tempInfo[5] : "";
				} else if (passengerType.equals("1")) {
					if (tempInfo.length > 5)
						cardNumber = tempInfo[5];
				}
			} else {
				// The list is non-empty but no record is selected, so the form is reset to an
				// adult with an ID card and the current field values.
				passengerType = "1";
				nameEdit.setText(passengerName);
				numberEdit.setText(passengerNumber);
				showNumber.setText(ticketCount);
				cardTypeCode = "1";
				cardTypeText.setText("身份证");
				idType = "NI";
				setCardType(idType);

			}
		}

		// A number field holding this placeholder text is cleared so it is not saved as a real
		// number.
		if (numberEdit.getText().toString().equals("请输入证件号码")) {
			numberEdit.setText("");
		}
		// The passenger type decides which rows are visible. Adults get the card-type, number and
		// frequent-flyer rows but no birthday. Children get card type, number and birthday.
		// Infants get only birthday. A type other than "1", "2" or "3" matches no branch and
		// leaves the layout defaults. For adults, flightInfo must contain "aircode".
		if (passengerType.equals("1")) {
			adultToggle.setChecked(true);
			childrenToggle.setChecked(false);
			babyToggle.setChecked(false);
			cardTypeLayer.setVisibility(View.VISIBLE);
			cardNumLayer.setVisibility(View.VISIBLE);
			birthdayLayer.setVisibility(View.GONE);
			cardLayer.setVisibility(View.VISIBLE);
			String airCode = flightInfo.get("aircode").toString().trim();
			if (airlineNames.containsKey(airCode)) {
				cardEdit.setHint((CharSequence) airlineNames.get(airCode));
			}
			cardEdit.setText(cardNumber);
		} else if (passengerType.equals("2")) {
			adultToggle.setChecked(false);
			childrenToggle.setChecked(true);
			babyToggle.setChecked(false);
			birthdayText.setText(birthday);
			cardTypeLayer.setVisibility(View.VISIBLE);
			cardNumLayer.setVisibility(View.VISIBLE);
			birthdayLayer.setVisibility(View.VISIBLE);
			cardLayer.setVisibility(View.GONE);
		} else if (passengerType.equals("3")) {
			adultToggle.setChecked(false);
			childrenToggle.setChecked(false);
			babyToggle.setChecked(true);
			birthdayText.setText(birthday);
			cardTypeLayer.setVisibility(View.GONE);
			cardNumLayer.setVisibility(View.GONE);
			birthdayLayer.setVisibility(View.VISIBLE);
			cardLayer.setVisibility(View.GONE);
		}
		initialized = true;
		Log.i("强制保险1", initialized + "");
		// A count of 0 becomes 1 so at least one insurance copy is always selected. initialized is
		// already true here, so only the count decides this.
		if (Integer.parseInt(showNumber.getText().toString()) == 0 && initialized) {
			showNumber.setText("1");
		}
		childrenLayer.setOnClickListener(this);
		adultLayer.setOnClickListener(this);
		babyLayer.setOnClickListener(this);
		cardTypeLayer.setOnClickListener(this);
		birthdayLayer.setOnClickListener(this);
		ticketOrderButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		cutButton.setOnClickListener(this);
		insuranceLayer.setOnClickListener(this);
		return rootView;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.ticket_order_Button:
			// Back navigation removes this view from the stack and shows the view now on top,
			// sliding in from the left. If nothing is left on the stack, the container is not
			// changed.
			contentManager.pop();
			View content = contentManager.peek();
			if (content != null) {
				activity.updateContentContainerFromLeft(content);
			}
			break;
		case R.id.adult_layer:
			adultToggle.setChecked(true);
			childrenToggle.setChecked(false);
			babyToggle.setChecked(false);
			passengerType = "1";
			cardTypeLayer.setVisibility(View.VISIBLE);
			cardNumLayer.setVisibility(View.VISIBLE);
			birthdayLayer.setVisibility(View.GONE);
			cardLayer.setVisibility(View.VISIBLE);
			// Uses the same hint lookup as createView. Switching to adult does not reset the text
			// already in cardEdit.
			String airCode = flightInfo.get("aircode").toString().trim();
			if (airlineNames.containsKey(airCode)) {
				cardEdit.setHint((CharSequence) airlineNames.get(airCode));
			}
			initialized = true;
			if (Integer.parseInt(showNumber.getText().toString()) == 0 && initialized) {
				showNumber.setText("1");
			}
			break;
		case R.id.children_layer:
			adultToggle.setChecked(false);
			childrenToggle.setChecked(true);
			babyToggle.setChecked(false);
			passengerType = "2";
			cardTypeLayer.setVisibility(View.VISIBLE);
			cardNumLayer.setVisibility(View.VISIBLE);
			birthdayLayer.setVisibility(View.VISIBLE);
			cardLayer.setVisibility(View.GONE);
			initialized = true;
			if (Integer.parseInt(showNumber.getText().toString()) == 0 && initialized) {
				showNumber.setText("1");
			}
			break;
		case R.id.baby_layer:
			adultToggle.setChecked(false);
			childrenToggle.setChecked(false);
			babyToggle.setChecked(true);
			passengerType = "3";
			cardTypeLayer.setVisibility(View.GONE);
			cardNumLayer.setVisibility(View.GONE);
			birthdayLayer.setVisibility(View.VISIBLE);
			cardLayer.setVisibility(View.GONE);
			initialized = true;
			if (Integer.parseInt(showNumber.getText().toString()) == 0 && initialized) {
				showNumber.setText("1");
			}
			break;
		case R.id.boarding_people_cardtypelayer:
			// A new dialog is inflated on every tap, so any rows removed for a child or infant are
			// back when the dialog is next opened for an adult.
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View pick = inflater.inflate(R.layout.ticket_order_bording_cardtype, null);
			cardTypeDialog = new Dialog(activity, R.style.dialog_router);
			cardTypeDialog.setContentView(pick);
			ImageView close = (ImageView) pick.findViewById(R.id.btn_close_card);
			LinearLayout cardTypeLayer = (LinearLayout) pick.findViewById(R.id.cardtype_layer);
			LinearLayout cardIdLayer = (LinearLayout) pick.findViewById(R.id.ticket_order_cardIdlayer);
			LinearLayout passportLayer = (LinearLayout) pick.findViewById(R.id.ticket_order_passportlayer);
			LinearLayout officerLayer = (LinearLayout) pick.findViewById(R.id.ticket_order_officerlayer);
			LinearLayout soldierLayer = (LinearLayout) pick.findViewById(R.id.ticket_order_soldierlayer);
			LinearLayout passLayer = (LinearLayout) pick.findViewById(R.id.ticket_order_passlayer);
			LinearLayout otherLayer = (LinearLayout) pick.findViewById(R.id.ticket_order_otherlayer);
			TextView dottedOne = (TextView) pick.findViewById(R.id.dotted_one);
			TextView dottedTwo = (TextView) pick.findViewById(R.id.dotted_two);
			cardIdToggle = (CUCAgreeToggleButton) pick.findViewById(R.id.ticket_order_cardIdbtn);
			passportToggle = (CUCAgreeToggleButton) pick.findViewById(R.id.ticket_order_passportBtn);
			officerToggle = (CUCAgreeToggleButton) pick.findViewById(R.id.ticket_order_officerBtn);
			soldierToggle = (CUCAgreeToggleButton) pick.findViewById(R.id.ticket_order_soldierBtn);
			passToggle = (CUCAgreeToggleButton) pick.findViewById(R.id.ticket_order_passBtn);
			otherToggle = (CUCAgreeToggleButton) pick.findViewById(R.id.ticket_order_otherBtn);

			// Pre-checks the toggle that matches the current code. An empty code checks none.
			if (cardTypeCode.equals("1")) {
				cardIdToggle.setChecked(true);
			} else if (cardTypeCode.equals("2")) {
				passportToggle.setChecked(true);
			} else if (cardTypeCode.equals("3")) {
				officerToggle.setChecked(true);
			} else if (cardTypeCode.equals("4")) {
				soldierToggle.setChecked(true);
			} else if (cardTypeCode.equals("5")) {
				passToggle.setChecked(true);
			} else if (cardTypeCode.equals("6")) {
				otherToggle.setChecked(true);
			}
			// Each listener receives this view so the pick can be applied to it.
			cardIdLayer.setOnClickListener(new PickIdCardListener(this));
			passportLayer.setOnClickListener(new PickPassportListener(this));
			officerLayer.setOnClickListener(new PickMilitaryIdListener(this));
			soldierLayer.setOnClickListener(new PickSoldierCardListener(this));
			passLayer.setOnClickListener(new PickPassCardListener(this));
			otherLayer.setOnClickListener(new PickOtherCardListener(this));
			close.setOnClickListener(new DismissPickerClickListener(this));
			// Children and babies cannot use officer or soldier cards
			if (passengerType.equals("2") || passengerType.equals("3")) {
				// These rows and their dividers are removed only from this dialog instance's
				// layout.
				cardTypeLayer.removeView(officerLayer);
				cardTypeLayer.removeView(soldierLayer);
				cardTypeLayer.removeView(dottedOne);
				cardTypeLayer.removeView(dottedTwo);
			}
			// Touches outside the dialog do not close it. Its close icon is wired to
			// DismissPickerClickListener.
			cardTypeDialog.setCanceledOnTouchOutside(false);
			cardTypeDialog.show();
			break;
		case R.id.boarding_people_birthdaylayer:
			String datestr = "";
			Calendar cal;
			// If the birthday text is empty or not in yyyy-MM-dd form, parsing fails, the stack
			// trace is printed, date stays null, and the picker opens at today's date.
			if (birthdayText.getText() != null) {
				datestr = birthdayText.getText().toString();
			}
			SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
			Date date = null;
			try {
				date = format1.parse(datestr);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			int year = 0;
			int month = 0;
			int day = 0;

			if (date != null) {
				cal = Calendar.getInstance();
				cal.setTime(date);

				year = cal.get(Calendar.YEAR);
				// Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so March
				// arrives as 2 without any adjustment.
				month = cal.get(Calendar.MONTH);
				day = cal.get(Calendar.DAY_OF_MONTH);

			} else {
				cal = Calendar.getInstance();
				year = cal.get(Calendar.YEAR);
				month = cal.get(Calendar.MONTH);
				day = cal.get(Calendar.DAY_OF_MONTH);
			}
			DatePickerDialog date_picker = new DatePickerDialog(activity, dateSetListener, year, month, day);
			date_picker.show();
			break;
		case R.id.boarding_people_cut:
			// Together with the add case, this keeps the count between 1 and 2. For example, if 1
			// is showing, cutInt is 0, a toast appears and the count stays 1.
			int cutInt = Integer.parseInt(showNumber.getText().toString()) - 1;
			if (cutInt <= 0) {
				DialogHelper.showToast(activity, "至少选择一份保险");
			} else {
				showNumber.setText(String.valueOf(cutInt));
			}
			break;
		case R.id.boarding_people_add:
			// For example, if 2 is showing, addInt is 3, which is over the limit, so a toast
			// appears and the count stays 2.
			int addInt = Integer.parseInt(showNumber.getText().toString()) + 1;
			if (addInt > 2) {
				DialogHelper.showToast(activity, "保险份数不能超过2份");
			} else {
				showNumber.setText(String.valueOf(addInt));
			}
			break;
		case R.id.ticket_order_boarding_insurance:
			// The insurance view receives the same shared list and maps. It is pushed onto the
			// stack before it is displayed.
			View insuranceContent = new InsuranceSelectView(activity, passengerList, orderParams, leaveFlights, backFlights, flightInfo, backFlight).createView();

			contentManager.push(insuranceContent);
			activity.updateContentContainer(insuranceContent);
			break;

		case R.id.boarding_people_sureButton:
			// Checks run in this order: the name is not empty, the name format is valid, then for
			// adults and children the number is not empty. The ID-card number check runs only when
			// cardTypeCode is "1". Each failure shows a toast and leaves the switch through break,
			// so nothing is saved.
			if (nameEdit.getText().toString().trim().equals("")) {
				DialogHelper.showToast(activity, "请填写登机人姓名");
				break;
			} else if (!IdCardValidator.isValidName(nameEdit.getText().toString().trim())) {
				DialogHelper.showToast(activity, "请输入正确的登机人姓名格式");
				break;
			} else if (passengerType.equals("1") || passengerType.equals("2")) {
				if (numberEdit.getText().toString().trim().equals("")) {
					DialogHelper.showToast(activity, "请填写证件号");
					break;
				} else if (cardTypeCode.equals("1")) {
					if (!IdCardValidator.isValidIdCard(numberEdit.getText().toString().trim())) {
						DialogHelper.showToast(activity, "请输入有效的身份证号码");
						break;
					}
				}
			}
			// Children and infants need a valid birthday that passes the age check for their type
			// against the outbound flight date. Any '.' in that date becomes '-' before the check.
			// The birthday is also written to the single "birthday" key in orderParams, so the
			// last confirmed child or infant overwrites earlier ones.
			if (passengerType.equals("2") || passengerType.equals("3")) {
				if (birthdayText.getText().toString().trim().equals("")) {
					DialogHelper.showToast(activity, "儿童和婴儿必须填写出生日期");
					break;
				} else if (!IdCardValidator.isValidDate(birthdayText.getText().toString())) {
					DialogHelper.showToast(activity, "请输入正确的出生日期格式");
					break;
				}
				String flightTime = flightInfo.get("date").toString().replace(".", "-");
				if (passengerType.equals("2")) {
					if (!IdCardValidator.isChildAge(birthdayText.getText().toString(), flightTime)) {
						DialogHelper.showToast(activity, "儿童的年龄必须在2-12岁之间，请重新选择出生日期");
						break;
					}
					orderParams.put("birthday", birthdayText.getText().toString().trim());
				} else if (passengerType.equals("3")) {
					if (!IdCardValidator.isInfantAge(birthdayText.getText().toString(), flightTime)) {
						DialogHelper.showToast(activity, "婴儿的年龄必须在14天-2岁之间，请重新选择出生日期");
						break;
					}
					orderParams.put("birthday", birthdayText.getText().toString().trim());
				}
			}
			String passengerInfo = "";
			// Builds the record in the layout createView reads back. Infants get empty idType and
			// number fields ("name,,,3,count,birthday"). Children carry the birthday as the sixth
			// field, and adults carry the frequent-flyer card text there, which may be empty.
			if (passengerType.equals("3")) {
				passengerInfo = nameEdit.getText().toString().trim() + ",,," + passengerType + "," + showNumber.getText().toString() + "," + birthdayText.getText().toString().trim();
			} else if (passengerType.equals("2")) {
				passengerInfo = nameEdit.getText().toString().trim() + "," + idType + "," + numberEdit.getText().toString().trim() + "," + passengerType + "," + showNumber.getText().toString() + ","
						+ birthdayText.getText().toString().trim();
			} else {
				passengerInfo = nameEdit.getText().toString().trim() + "," + idType + "," + numberEdit.getText().toString().trim() + "," + passengerType + "," + showNumber.getText().toString() + ","
						+ cardEdit.getText().toString();
			}
			// With an empty list, the record is appended. Otherwise an index of -1 appends, any
			// other index replaces that entry, and a missing key saves nothing. An index at or
			// beyond the list size throws.
			if (passengerList.size() == 0) {
				passengerList.add(passengerInfo);

			} else {
				if (orderParams.get("ticketorderbordingposition") != null) {
					int postition = Integer.parseInt(orderParams.get("ticketorderbordingposition").toString());
					if (postition == -1) {
						passengerList.add(passengerInfo);
					} else {
						passengerList.set(postition, passengerInfo);
					}
				}
			}
			// Removes the top two stack entries and then pushes an order view built fresh from the
			// updated list, so the order screen shows the saved passenger.
			contentManager.pop();
			contentManager.pop();
			View orderContent = new TicketOrderView(activity, passengerList, orderParams, leaveFlights, backFlights, flightInfo, backFlight).createView();
			contentManager.push(orderContent);
			activity.updateContentContainer(orderContent);
			break;
		}
	}
}
