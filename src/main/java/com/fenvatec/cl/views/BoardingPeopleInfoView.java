/*
 * Builds and runs the boarding-passenger form of the ticket order flow. createView inflates the
 * layout and decides from the order's leg data which passenger-type rows to offer. It then fills
 * the fields either with defaults or with one comma-separated record from the shared passengers
 * list. onClick handles the controls registered in createView; the confirm button validates the
 * input, writes the record back into that list at the position named by orderInfo's
 * ticketorderbordingposition, and swaps the screen for a new TicketOrderView. The list and maps
 * are passed by reference to the next views, and createView must run before onClick because it
 * binds every widget field the handler uses.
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
 * Registers itself as the click listener for ten views in createView and dispatches on view id.
 * The card-type dialog rows and the date picker use separate listener objects that are constructed
 * with this instance.
 */
public final class BoardingPeopleInfoView implements android.view.View.OnClickListener
{

    private InfoShowActivity activity;
    /**
     * Rebuilt on each tap of the card-type row, so it holds only the most recently shown dialog.
     */
    Dialog cardTypeDialog;
    private LayoutInflater inflater;
    private LinearLayout adultLayout;
    private LinearLayout babyLayout;
    private LinearLayout cardLayout;
    private CUCEditText cardEdit;
    private ImageButton addButton;
    private LinearLayout cardNumberLayout;
    private LinearLayout cardTypeLayout;
    /**
     * These six toggles are looked up again from the dialog's freshly inflated view each time it
     * opens, so they refer to the current dialog only.
     */
    CUCAgreeToggleButton cardIdToggle;
    private LinearLayout childrenLayout;
    private ImageButton cutButton;
    private CUCAgreeToggleButton babyToggle;
    private CUCAgreeToggleButton childrenToggle;
    private CUCAgreeToggleButton adultToggle;
    TextView  cardTypeText;
    CUCAgreeToggleButton passportToggle;
    CUCAgreeToggleButton officerToggle;
    CUCAgreeToggleButton soldierToggle;
    CUCAgreeToggleButton passToggle;
    CUCAgreeToggleButton otherToggle;
    private LinearLayout insuranceLayout;
    private TextView boardingInfoText;
    private Button sureButton;
    private TextView shownNumberText;
    private ImageView orderImage;
    TextView birthdayText;
    /**
     * Digit code 1 to 6 mirroring cardType; code 1 turns on the ID-card number check on confirm,
     * and each code preselects one toggle in the card-type dialog.
     */
    String cardTypeCode="";
    private View rootView;
    private CUCEditText nameEdit;
    private CUCEditText numberEdit;
    private LinearLayout birthdayLayout;
    private String passengerName="";
    private String passengerNumber="";
    /**
     * Two-letter document code stored as the record's second field; createView falls back to NI
     * when it is empty.
     */
    String cardType="";
    /**
     * Holds 1, 2 or 3, set by the adult, child and infant rows; it decides which rows show, which
     * checks run on confirm and what the record's sixth field holds.
     */
    private String passengerType="";
    /**
     * Insurance count as read from a record; on confirm the on-screen value in shownNumberText is
     * written back, not this field.
     */
    private String count="0";
    private String birthday="";
    private String extraText="";
    /**
     * Shared list of comma-separated passenger records in the order name, card type, card number,
     * passenger type, insurance count, then a birthday for children and infants or a
     * frequent-flyer card number for adults.
     */
    private List passengers;
    boolean initialized=false;
    private Map flightData;
    private Map backFlight;
    private Map orderInfo;
    private List leaveFlights;
    private List backFlights;
    /**
     * Loaded only in createView from an adult record's sixth field and used once to fill cardEdit.
     */
    private String adultCardNumber="";
    /**
     * Maps two-character airline codes to frequent-flyer card labels used as the card field's
     * hint; filled in createView, so a second createView call just overwrites the same keys.
     */
    private Map airlineCardNames=new HashMap();
    private DialogStack manager;

    /**
     * Only stores references and the stack instance; no widget exists until createView is called.
     */
    public BoardingPeopleInfoView(InfoShowActivity activity, List passengers, Map orderInfo, List leaveFlights,List backFlights,Map flightData,Map backFlight)
    {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.passengers = passengers;
        this.flightData = flightData;
        this.backFlight = backFlight;
        this.orderInfo = orderInfo;
        this.leaveFlights=leaveFlights;
        this.backFlights=backFlights;
        manager = DialogStack.getInstance();

    }
    /**
     * Maps a two-letter code to its label and digit code, and anything not listed falls to 其他 with
     * code 6; for example PP gives 护照 and code 2. The cardType field itself is not changed here,
     * and cardTypeText must already be bound, so this can run only after createView has looked it
     * up.
     */
    private void setCardType(String cardType)
    {
        if (cardType.equals("NI")) {
            cardTypeText.setText("身份证");
            cardTypeCode="1";
        } else if (cardType.equals("PP")) {
            cardTypeText.setText("护照");
            cardTypeCode="2";
        } else if (cardType.equals("ID")) {
            cardTypeText.setText("军官证");
            cardTypeCode="3";
        } else if (cardType.equals("SD")) {
            cardTypeText.setText("士兵证");
            cardTypeCode="4";
        } else if (cardType.equals("DD")) {
            cardTypeText.setText("通行证");
            cardTypeCode="5";
        } else {
            cardTypeText.setText("其他");
            cardTypeCode="6";
        }
    }
    /**
     * Builds a new view tree on each call and rebinds every widget field; the returned root is
     * what callers show and push onto the dialog stack.
     */
    public View createView()
    {
        rootView = inflater.inflate(R.layout.ticket_order_boarding_people_information, null);
        airlineCardNames.put("MU", "东方航空万里行常旅客卡");
        airlineCardNames.put("CA", "国际航空知音常旅客卡");
        airlineCardNames.put("OM", "蒙古航空常旅客卡");
        airlineCardNames.put("CI", "中华航空常旅客卡");
        airlineCardNames.put("CO", "大陆航空常旅客卡");
        airlineCardNames.put("CX", "国泰航空常旅客卡");
        airlineCardNames.put("CZ", "南方航空明珠常旅客卡");
        airlineCardNames.put("DL", "三角航空常旅客卡");
        airlineCardNames.put("FM", "上海航空飞鹤常旅客卡");
        airlineCardNames.put("SC", "山东航空彩虹知音常旅客卡");
        airlineCardNames.put("HU", "海南航空金鹏常旅客卡");
        airlineCardNames.put("ZH", "深圳航空凤凰知音常旅客卡");
        airlineCardNames.put("MF", "厦门航空白鹭常旅客卡");
        airlineCardNames.put("3U", "四川航空金熊猫常旅客卡");

        boardingInfoText = (TextView) rootView
                .findViewById(R.id.tv_bording_info);
        adultLayout = (LinearLayout) rootView
                .findViewById(R.id.adult_layer);
        childrenLayout = (LinearLayout) rootView
                .findViewById(R.id.children_layer);
        babyLayout = (LinearLayout) rootView
                .findViewById(R.id.baby_layer);
        // flightnumber selects how many legs are checked: 0 looks only at the leave_ keys, while 1
        // or 2 need both leave_ and back_. Any other value leaves the child and infant rows at
        // their layout defaults.
        int flightnumber=Integer.parseInt(orderInfo.get("flightnumber").toString());
        if(flightnumber==0)
        {
            // With a leave flight code the infant row shows, and the child row shows only when
            // leave_isChild is 1; a value other than 0 or 1 changes neither row.
            if(orderInfo.get("leave_fcode")!=null&&!orderInfo.get("leave_fcode").equals(""))
            {
                if(orderInfo.get("leave_isChild").equals("0"))
                {
                    babyLayout.setVisibility(View.VISIBLE);
                    childrenLayout.setVisibility(View.GONE);
                }
                else if(orderInfo.get("leave_isChild").equals("1"))
                {
                    babyLayout.setVisibility(View.VISIBLE);
                    childrenLayout.setVisibility(View.VISIBLE);
                }

            }
            else
            {
                childrenLayout.setVisibility(View.GONE);
                babyLayout.setVisibility(View.GONE);
            }

        }
        else if(flightnumber==1||flightnumber==2)
        {
            // Both codes must be present and non-empty. A 0 on either leg's isChild hides the
            // child row, so children are offered only when neither leg is 0; for example
            // leave_isChild 1 and back_isChild 0 shows the infant row but not the child row.
            if(orderInfo.get("leave_fcode")!=null&&orderInfo.get("back_fcode")!=null)
            {
                if(orderInfo.get("leave_fcode").equals("")||orderInfo.get("back_fcode").equals(""))
                {
                    childrenLayout.setVisibility(View.GONE);
                    babyLayout.setVisibility(View.GONE);
                }
                else
                {
                    if(orderInfo.get("leave_isChild").equals("0")||orderInfo.get("back_isChild").equals("0"))
                    {
                        babyLayout.setVisibility(View.VISIBLE);
                        childrenLayout.setVisibility(View.GONE);
                    }
                    else
                    {
                        childrenLayout.setVisibility(View.VISIBLE);
                        babyLayout.setVisibility(View.VISIBLE);
                    }



                }
            }
            else
            {
                childrenLayout.setVisibility(View.GONE);
                babyLayout.setVisibility(View.GONE);
            }
        }
        childrenToggle = (CUCAgreeToggleButton) rootView
                .findViewById(R.id.bt_children);
        adultToggle = (CUCAgreeToggleButton) rootView
                .findViewById(R.id.bt_adult);
        babyToggle = (CUCAgreeToggleButton) rootView
                .findViewById(R.id.bt_baby);
        boardingInfoText.setMovementMethod(ScrollingMovementMethod.getInstance());
        orderImage = (ImageView) rootView
                .findViewById(R.id.ticket_order_Button);
        nameEdit = (CUCEditText) rootView
                .findViewById(R.id.boarding_people_nameText);
        numberEdit = (CUCEditText) rootView
                .findViewById(R.id.boarding_people_numberText);
        cardNumberLayout = (LinearLayout) rootView
                .findViewById(R.id.boarding_people_cardnumlayer);
        cardTypeLayout = (LinearLayout) rootView
                .findViewById(R.id.boarding_people_cardtypelayer);
        birthdayLayout = (LinearLayout) rootView
                .findViewById(R.id.boarding_people_birthdaylayer);
        birthdayText = (TextView) rootView
                .findViewById(R.id.boarding_people_birthday);
        cardTypeText = (TextView) rootView
                .findViewById(R.id.boarding_people_cardtype);
        sureButton = (Button) rootView
                .findViewById(R.id.boarding_people_sureButton);
        addButton = (ImageButton) rootView
                .findViewById(R.id.boarding_people_add);
        cutButton = (ImageButton) rootView
                .findViewById(R.id.boarding_people_cut);
        shownNumberText = (TextView) rootView
                .findViewById(R.id.boarding_people_shownumber);
        insuranceLayout = (LinearLayout) rootView
                .findViewById(R.id.ticket_order_boarding_insurance);
        cardLayout = (LinearLayout) rootView
                .findViewById(R.id.ticket_order_boarding_card_ll);
        cardEdit = (CUCEditText) rootView
                .findViewById(R.id.boarding_people_cardText);
        // An empty list means the first passenger: the defaults are NI and adult, and the count
        // shown is the field's initial 0, which is raised to 1 further down.
        if(passengers.size()==0) {
            if (cardType.equals(""))
                cardType = "NI";
            setCardType(cardType);
            if (passengerType.equals(""))
                passengerType = "1";
            shownNumberText.setText(count);

        }
        else
        {
            String value="";
            // ticketorderbordingposition picks the record to edit: -1 starts a blank passenger, -2
            // edits the last record, and any other value is used as a list index. If the key is
            // absent, value stays empty and the defaults branch runs.
            if(orderInfo.get("ticketorderbordingposition")!=null)
            {
                int bordingposition=Integer.parseInt(orderInfo.get("ticketorderbordingposition").toString());
                if(bordingposition==-1){
                    value="";}
                else if(bordingposition==-2)
                    value=(String)passengers.get(passengers.size()-1);
                else
                    value=(String)passengers.get(bordingposition);
            }

            if(!value.equals("")) {
                // String.split drops trailing empty fields. An adult record whose card field is
                // empty therefore has only 5 parts, which is why data[5] is read only after a
                // length check; a child or infant from the frequent list has no birthday yet.
                // For example, "Li,NI,110...,1,1," splits into 5 parts.
                String[] data = value.split(",");
                passengerName = data[0];
                cardType = data[1];
                passengerNumber = data[2];
                passengerType = data[3];
                count = data[4];
                // A stored prompt string in place of a name is cleared, so the field shows empty
                // instead of the prompt text.
                if (passengerName.equals("请填写乘机人信息"))
                    passengerName = "";
                nameEdit.setText(passengerName);
                numberEdit.setText(passengerNumber);
                shownNumberText.setText(count);
                if (cardType.equals(""))
                    cardType = "NI";
                setCardType(cardType);
                if (passengerType.equals(""))
                    passengerType = "1";
                else {
                    // Children and infants keep a birthday in the sixth field and adults a
                    // frequent-flyer card number; when that field is missing, birthday becomes
                    // empty and adultCardNumber keeps its previous value.
                    if (passengerType.equals("3")) {
                        birthday = data.length > 5 ? data[5] : "";
                    } else if (passengerType.equals("2")) {
                        birthday = data.length > 5 ? data[5] : "";

                    } else if (passengerType.equals("1")) {
                        if(data.length>5) {
                            adultCardNumber = data[5];
                        }
                    }
                }
            }
            else
            {
                // Reached for position -1: name, number and count come from the current field
                // values, which on a new instance are empty strings and 0.
                passengerType = "1";
                nameEdit.setText(passengerName);
                numberEdit.setText(passengerNumber);
                shownNumberText.setText(count);
                cardTypeCode = "1";
                cardTypeText.setText("身份证");
                cardType = "NI";
                setCardType(cardType);
            }
        }
        // Clears a card-number prompt string that may have been saved in a record, the counterpart
        // of the name check above.
        if(numberEdit.getText().toString().equals("请输入证件号码"))
        {
            numberEdit.setText("");
        }
        // Shows the rows that fit the passenger type: adults get card type, number and the
        // frequent-flyer card, children get card type, number and birthday, and infants only the
        // birthday. A type other than 1, 2 or 3 leaves the layout defaults.
        if(passengerType.equals("1"))
        {
            adultToggle.setChecked(true);
            childrenToggle.setChecked(false);
            babyToggle.setChecked(false);
            cardTypeLayout.setVisibility(View.VISIBLE);
            cardNumberLayout.setVisibility(View.VISIBLE);
            birthdayLayout.setVisibility(View.GONE);
            cardLayout.setVisibility(View.VISIBLE);
            // The outbound flight's aircode picks the hint; an unknown code keeps the layout's own
            // hint.
            String aircode=flightData.get("aircode").toString().trim();
            if(airlineCardNames.containsKey(aircode))
            {
                cardEdit.setHint((CharSequence)airlineCardNames.get(aircode));
            }
            cardEdit.setText(adultCardNumber);
        }
        else if(passengerType.equals("2"))
        {
            adultToggle.setChecked(false);
            childrenToggle.setChecked(true);
            babyToggle.setChecked(false);
            birthdayText.setText(birthday);
            cardTypeLayout.setVisibility(View.VISIBLE);
            cardNumberLayout.setVisibility(View.VISIBLE);
            birthdayLayout.setVisibility(View.VISIBLE);
            cardLayout.setVisibility(View.GONE);
        }
        else if(passengerType.equals("3"))
        {
            adultToggle.setChecked(false);
            childrenToggle.setChecked(false);
            babyToggle.setChecked(true);
            birthdayText.setText(birthday);
            cardTypeLayout.setVisibility(View.GONE);
            cardNumberLayout.setVisibility(View.GONE);
            birthdayLayout.setVisibility(View.VISIBLE);
            cardLayout.setVisibility(View.GONE);
        }
        // initialized is set just before the check, so a shown count of 0 always becomes 1, which
        // puts it in the 1 to 2 range the add and cut buttons keep. A count that is not a number
        // makes parseInt throw NumberFormatException here.
        initialized=true;
        Log.i("强制保险1",""+initialized);
        if(Integer.parseInt(shownNumberText.getText().toString())==0&&initialized)
        {
            shownNumberText.setText("1");
        }
        // Listeners are attached last, after every field they read has been bound.
        childrenLayout.setOnClickListener(this);
        adultLayout.setOnClickListener(this);
        babyLayout.setOnClickListener(this);
        cardTypeLayout.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);
        orderImage.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        cutButton.setOnClickListener(this);
        insuranceLayout.setOnClickListener(this);

        return rootView;
    }
    /**
     * Each branch either changes this form in place or replaces the activity's content with
     * another view through the dialog stack.
     */
    @Override
    public void onClick(View v) {
        View view;
        switch (v.getId())
        {
            // Opens the insurance selection screen with the same shared list and maps and pushes
            // it, so the back action there can come back here.
            case R.id.ticket_order_boarding_insurance:
                view=new InsuranceSelectView(activity,passengers,orderInfo,leaveFlights,backFlights,flightData,backFlight).createView();
                DialogStack.push(view);
                activity.updateContentContainer(view);
                break;
            // Back pops this view, then shows whatever is now on top, sliding in from the left; if
            // the stack gives nothing, the screen stays as it is.
            case R.id.ticket_order_Button:
                manager.pop();
                view=manager.peek();
                if(view!=null)
                {
                    activity.updateContentContainerFromLeft(view);
                }
                break;
            // Checks run in order, and the first failure shows a toast and returns, so nothing is
            // written until every check has passed.
            case R.id.boarding_people_sureButton:
                if(nameEdit.getText().toString().trim().equals(""))
                {
                    DialogHelper.showToast(activity,"请填写登机人姓名");
                    return;
                }
                else if(!IdCardValidator.isValidName(nameEdit.getText().toString().trim()))
                {
                    DialogHelper.showToast(activity,"请输入正确的登机人姓名格式");
                    return;
                }
                // Only adults and children need a document number, and only code 1 gets the
                // ID-card check; the other document types accept any non-empty text.
                if(passengerType.equals("1")||passengerType.equals("2"))
                {
                    if(numberEdit.getText().toString().trim().equals(""))
                    {
                        DialogHelper.showToast(activity,"请填写证件号");
                        return;
                    }
                    else if(cardTypeCode.equals("1")&&!IdCardValidator.isValidIdCard(numberEdit.getText().toString().trim()))
                    {
                        DialogHelper.showToast(activity,"请输入有效的身份证号码");
                        return;
                    }
                }
                if(passengerType.equals("2")||passengerType.equals("3"))
                {
                    if(birthdayText.getText().toString().trim().equals(""))
                    {
                        DialogHelper.showToast(activity,"儿童和婴儿必须填写出生日期");
                        return;
                    }
                    else if(!IdCardValidator.isValidDate(birthdayText.getText().toString()))
                    {
                        DialogHelper.showToast(activity,"请输入正确的出生日期格式");
                        return;
                    }
                    else
                    {
                        // The flight date goes from dotted to dashed form so it matches the
                        // picker's yyyy-MM-dd birthday. The child and infant age checks measure
                        // age on the departure date, not today.
                        String departTime=flightData.get("date").toString().replace(".","-");
                        if(passengerType.equals("2"))
                        {
                            if(!IdCardValidator.isChildAge(birthdayText.getText().toString(),departTime))
                            {
                                DialogHelper.showToast(activity,"儿童的年龄必须在2-12岁之间，请重新选择出生日期");
                                return;
                            }
                            // The birthday is also stored in orderInfo under one shared key, so a
                            // later child or infant overwrites an earlier one there.
                            orderInfo.put("birthday",birthdayText.getText().toString().trim());
                        }
                        else if(passengerType.equals("3"))
                        {
                            if(!IdCardValidator.isInfantAge(birthdayText.getText().toString(),departTime))
                            {
                                DialogHelper.showToast(activity,"婴儿的年龄必须在14天-2岁之间，请重新选择出生日期");
                                return;
                            }
                            orderInfo.put("birthday",birthdayText.getText().toString().trim());
                        }

                    }

                }


                // Builds the record in the field order createView reads back. An infant record
                // keeps empty card type and number, for example Li,,,3,1 followed by the birthday,
                // and an adult's sixth field is the frequent-flyer card text, which split drops
                // when it is empty.
                if(passengerType.equals("3"))
                    extraText=nameEdit.getText().toString().trim()+","+""+","+""+","+passengerType+","+shownNumberText.getText().toString()+","+birthdayText.getText().toString().trim();
                else if(passengerType.equals("2"))
                    extraText=nameEdit.getText().toString().trim()+","+cardType+","+numberEdit.getText().toString().trim()+","+passengerType+","+shownNumberText.getText().toString()+","+birthdayText.getText().toString().trim();
                else
                    extraText=nameEdit.getText().toString().trim()+","+cardType+","+numberEdit.getText().toString().trim()+","+passengerType+","+shownNumberText.getText().toString()+","+cardEdit.getText().toString();
                // The record goes back where createView read it from: appended for an empty list
                // or position -1, replacing the last entry for -2, or replacing the indexed entry.
                // With a non-empty list and no position key, it is not stored.
                if(passengers.size()==0)
                    passengers.add(extraText);
                else
                {
                    if(orderInfo.get("ticketorderbordingposition")!=null)
                    {
                        int bordingposition=Integer.parseInt(orderInfo.get("ticketorderbordingposition").toString());
                        if(bordingposition==-1)
                            passengers.add(extraText);
                        else if(bordingposition==-2)
                            passengers.set(passengers.size()-1,extraText);
                        else
                            passengers.set(bordingposition,extraText);
                    }
                }
                // Two entries are popped before the new order view is pushed; that view is built
                // after the list update, so it gets the changed list.
                manager.pop();
                manager.pop();
                view=new TicketOrderView(activity,passengers,orderInfo,leaveFlights,backFlights,flightData,backFlight).createView();
                DialogStack.push(view);
                activity.updateContentContainer(view);

                break;
            // The local count shadows the field. The insurance count rises by one up to 2: from 2
            // the next tap would give 3, so a toast shows and 2 remains.
            case R.id.boarding_people_add:
                int count=Integer.parseInt(shownNumberText.getText().toString())+1;
                if(count>2)
                {

                    DialogHelper.showToast(activity,"保险份数不能超过2份");
                    return;
                }
                shownNumberText.setText(String.valueOf(count));
                break;
            // The count drops by one but not below 1: from 1 the result would be 0, so a toast
            // shows and 1 remains.
            case R.id.boarding_people_cut:
                int count2=Integer.parseInt(shownNumberText.getText().toString())-1;
                if(count2<=0)
                {
                    DialogHelper.showToast(activity,"至少选择一份保险");
                    return;
                }
                shownNumberText.setText(String.valueOf(count2));
                break;
            // Opens a date picker set to the current birthday text, or to today when that text is
            // empty or not yyyy-MM-dd. The ParseException is caught and only printed, which leaves
            // date null.
            case R.id.boarding_people_birthdaylayer:
                String dateText="";
                if(birthdayText.getText()!=null)
                {
                    dateText=birthdayText.getText().toString();
                }
                SimpleDateFormat sf=new SimpleDateFormat("yyyy-MM-dd");
                Date date=null;
                try {
                    date=sf.parse(dateText);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                int year,month,day;
                if(date!=null)
                {
                    Calendar cal=Calendar.getInstance();
                    cal.setTime(date);
                    year=cal.get(Calendar.YEAR);
                    // Calendar months are zero-based, the same as DatePickerDialog expects, so the
                    // value is passed on unchanged.
                    month=cal.get(Calendar.MONTH);
                    day=cal.get(Calendar.DATE);
                }
                else
                {
                    Calendar cal=Calendar.getInstance();
                    year=cal.get(Calendar.YEAR);
                    month=cal.get(Calendar.MONTH);
                    day=cal.get(Calendar.DATE);
                }
                // The chosen date is handled by birthdayListener, not by this method.
                DatePickerDialog dialog=new DatePickerDialog(activity,birthdayListener,year,month,day);
                dialog.show();
                break;
            case R.id.boarding_people_cardtypelayer:
                // The dialog layout is inflated anew on each tap, so the rows removed below are
                // gone only from this instance, and an adult always sees all six types.
                LayoutInflater inflater=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View cardTypeView=inflater.inflate(R.layout.ticket_order_bording_cardtype, null);
                cardTypeDialog=new Dialog(activity,R.style.dialog_router);
                cardTypeDialog.setContentView(cardTypeView);
                ImageView closeButton=(ImageView)cardTypeView.findViewById(R.id.btn_close_card);
                LinearLayout cardtypeLayout=(LinearLayout)cardTypeView.findViewById(R.id.cardtype_layer);
                LinearLayout id1=(LinearLayout)cardTypeView.findViewById(R.id.ticket_order_cardIdlayer);
                LinearLayout passporttypeLayout=(LinearLayout)cardTypeView.findViewById(R.id.ticket_order_passportlayer);
                LinearLayout officerLayout=(LinearLayout)cardTypeView.findViewById(R.id.ticket_order_officerlayer);
                LinearLayout soldierLayout=(LinearLayout)cardTypeView.findViewById(R.id.ticket_order_soldierlayer);
                LinearLayout pass=(LinearLayout)cardTypeView.findViewById(R.id.ticket_order_passlayer);
                LinearLayout other=(LinearLayout)cardTypeView.findViewById(R.id.ticket_order_otherlayer);
                TextView text1=(TextView)cardTypeView.findViewById(R.id.dotted_one);
                TextView text2=(TextView)cardTypeView.findViewById(R.id.dotted_two);
                cardIdToggle=(CUCAgreeToggleButton)cardTypeView.findViewById(R.id.ticket_order_cardIdbtn);
                passportToggle=(CUCAgreeToggleButton)cardTypeView.findViewById(R.id.ticket_order_passportBtn);
                officerToggle=(CUCAgreeToggleButton)cardTypeView.findViewById(R.id.ticket_order_officerBtn);
                soldierToggle=(CUCAgreeToggleButton)cardTypeView.findViewById(R.id.ticket_order_soldierBtn);
                passToggle=(CUCAgreeToggleButton)cardTypeView.findViewById(R.id.ticket_order_passBtn);
                otherToggle=(CUCAgreeToggleButton)cardTypeView.findViewById(R.id.ticket_order_otherBtn);
                // Preselects the toggle that matches the current code; the other toggles keep
                // their layout state.
                if(cardTypeCode.equals("1"))
                {
                    cardIdToggle.setChecked(true);
                }
                else if(cardTypeCode.equals("2"))
                {
                    passportToggle.setChecked(true);
                }
                else if(cardTypeCode.equals("3"))
                {
                    officerToggle.setChecked(true);
                }
                else if(cardTypeCode.equals("4"))
                {
                    soldierToggle.setChecked(true);
                }
                else if(cardTypeCode.equals("5"))
                {
                    passToggle.setChecked(true);
                }
                else if(cardTypeCode.equals("6"))
                {
                    otherToggle.setChecked(true);
                }
                // Each row gets its own listener object constructed with this view.
                id1.setOnClickListener(new SelectIdCardListener(this));
                passporttypeLayout.setOnClickListener(new SelectPassportListener(this));
                officerLayout.setOnClickListener(new SelectMilitaryIdListener(this));
                soldierLayout.setOnClickListener(new SelectSoldierCardListener(this));
                pass.setOnClickListener(new SelectPassCardListener(this));
                other.setOnClickListener(new SelectOtherCardListener(this));
                closeButton.setOnClickListener(new CloseDialogClickListener(this));
                // children and infants cannot use officer or soldier cards
                if(passengerType.equals("2")||passengerType.equals("3"))
                {
                    // The two dotted separators are removed together with the officer and soldier
                    // rows.
                    cardtypeLayout.removeView(officerLayout);
                    cardtypeLayout.removeView(soldierLayout);
                    cardtypeLayout.removeView(text1);
                    cardtypeLayout.removeView(text2);
                }
                // Touches outside the dialog do not dismiss it.
                cardTypeDialog.setCanceledOnTouchOutside(false);
                cardTypeDialog.show();
                break;
            // Switching to child shows the card and birthday rows and hides the frequent-flyer
            // card; the chosen card type and any typed number stay as they were.
            case R.id.children_layer:
                adultToggle.setChecked(false);
                childrenToggle.setChecked(true);
                babyToggle.setChecked(false);
                passengerType="2";
                cardTypeLayout.setVisibility(View.VISIBLE);
                cardNumberLayout.setVisibility(View.VISIBLE);
                birthdayLayout.setVisibility(View.VISIBLE);
                cardLayout.setVisibility(View.GONE);
                initialized=true;
                if(Integer.parseInt(shownNumberText.getText().toString())==0&&initialized)
                {
                    shownNumberText.setText("1");
                }
                break;
            // Switching to adult brings back the frequent-flyer row and its airline hint; the card
            // field keeps whatever text it had.
            case R.id.adult_layer:
                adultToggle.setChecked(true);
                childrenToggle.setChecked(false);
                babyToggle.setChecked(false);
                passengerType="1";
                cardTypeLayout.setVisibility(View.VISIBLE);
                cardNumberLayout.setVisibility(View.VISIBLE);
                birthdayLayout.setVisibility(View.GONE);
                cardLayout.setVisibility(View.VISIBLE);
                String aircode=flightData.get("aircode").toString().trim();
                if(airlineCardNames.containsKey(aircode))
                {
                    cardEdit.setHint((CharSequence)airlineCardNames.get(aircode));
                }
                initialized=true;
                if(Integer.parseInt(shownNumberText.getText().toString())==0&&initialized)
                {
                    shownNumberText.setText("1");
                }
                break;
            // Infant hides all document rows; text typed there stays in the widgets, but the
            // infant record built on confirm leaves those fields empty.
            case R.id.baby_layer:
                adultToggle.setChecked(false);
                childrenToggle.setChecked(false);
                babyToggle.setChecked(true);
                passengerType="3";
                cardTypeLayout.setVisibility(View.GONE);
                cardNumberLayout.setVisibility(View.GONE);
                birthdayLayout.setVisibility(View.VISIBLE);
                cardLayout.setVisibility(View.GONE);
                initialized=true;
                if(Integer.parseInt(shownNumberText.getText().toString())==0&&initialized)
                {
                    shownNumberText.setText("1");
                }
                break;
        }
    }
    /**
     * Instance field initializers run before the constructor body, so this listener exists by the
     * time the birthday row can be tapped.
     */
    private DatePickerDialog.OnDateSetListener birthdayListener=new BoardingBirthdayListener(this);
}
