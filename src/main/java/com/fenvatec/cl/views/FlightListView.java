/*
 * Builds and drives the flight-results screen for one leg of a trip: single trip, outbound/return,
 * or first/second leg. createView inflates the layout and restores the sort state from the shared
 * searchParams map. It then calls queryFlights, which picks the leg's date and city codes and
 * sends an XML query through ParamRequestTask. Next it builds seven date tabs around the search
 * date and sends a second XML request for their low prices. The callback classes built here, and
 * the date-tab, sort and calendar listeners, call back into the static helpers and package fields.
 * That is why selectDate, parseFlights, parseFlightPrices and showFlightPrices take the view or
 * share its fields.
 */
package com.fenvatec.cl.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.MyApplication;
import com.fenvatec.client.R;
import com.fenvatec.cl.bean.FlightPrice;
import com.fenvatec.cl.http.ParamMapBuilder;
import com.fenvatec.cl.ui.CUCListview;
import com.fenvatec.cl.util.CalendarFormat;
import com.fenvatec.cl.util.DateUtil;
import com.fenvatec.cl.util.PrefsReader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * FlightListView — displays a list of outbound (leave) flights with date tabs,
 * sorting controls, and pricing. Can also fetch and display return flights.
 */
public final class FlightListView implements AdapterView.OnItemClickListener {

    // Date tabs of the low-price calendar
    private LinearLayout[] lowerPriceTabs = new LinearLayout[7];
    /**
     * Filled in createView, one entry per date tab and in the same index order as lowerPriceTabs.
     * highlightLowerPriceTab and showFlightPrices read them, so neither may run before createView
     * has built the tabs.
     */
    TextView[] lowerPriceDateViews = new TextView[7];
    TextView[] lowerPriceCharViews = new TextView[7];
    TextView[] lowerPriceViews = new TextView[7];

    // Adapter for rendering the flight rows
    com.fenvatec.cl.adapter.FlightResultAdapter flightListAdapter;

    /**
     * Set to "0" for ascending or "1" for descending in createView, depending on which sort is
     * active. Only the sort that is active gets a value; the other stays "".
     */
    String priceSortValue = "";
    String timeSortValue = "";
    /**
     * orderBy is "1" for time or "3" for price, and orderType is "1" for ascending or "2" for
     * descending. Both are sent in the query XML and written back into searchParams by
     * sortFlights.
     */
    String orderBy = "";
    String orderType = "";

    private MyApplication app = null;
    ChoiceView choiceView = null;
    private TicketOrderView filterState = null;
    private ReserveLoginView viewHelper = null;
    CalendarView calendarView = null;
    View emptyView = null;

    private LayoutInflater inflater;
    /**
     * The caller's own map, which this class reads and writes in place. Date keys, user fields and
     * sort keys put here stay visible to whoever holds the map.
     */
    Map searchParams;
    /**
     * Date of the leg being queried, in the request format taken from searchParams. It is used in
     * the query XML and as the centre for the date tabs.
     */
    String searchDate;
    /**
     * Display string from searchParams. Its first 10 characters go to dateText and the rest goes
     * to lunarDateText.
     */
    private String showDate;
    /**
     * Outbound date in force before the latest change. It is used to shift the return date by the
     * same number of days.
     */
    private String previousLeaveDate;
    private String departCityCode;
    private String arriveCityCode;
    private String departCityName;
    private String arriveCityName;
    private String airCompanyCode;
    /**
     * Stays "" unless createView finds a logged-in user with an id. It is sent inside the userid
     * element.
     */
    private String userId = "";
    /**
     * Reset to "" on every request build; nothing here assigns it any other value.
     */
    private String ipMess = "";
    private String deviceMess = "";
    /**
     * Sent unchanged as the ptid element of each flight query.
     */
    private int ptid = 2;
    /**
     * Read from R.dimen.btn_padding in createView and applied as left padding by sortFlights after
     * the button backgrounds change.
     */
    int buttonPadding = 0;
    /** Trip type: 0 single trip, 1 outbound/return, 2 first/second leg */
    int flightCount;
    /**
     * Leg within a two-part trip: 0 is the outbound or first leg, 1 is the return or second leg.
     * Together with flightCount it selects the keys, cities and list used.
     */
    int childFlightCount;
    // Airlines found in the results, as "name,code"
    private List airlineNames;
    com.fenvatec.cl.util.ResponseData flightResponse;
    com.fenvatec.cl.util.DialogStack dialogStack;

    String[] priceLabels;
    InfoShowActivity activity;
    private View rootView;
    private TextView dateText;
    private TextView lunarDateText;
    private TextView titleText;
    // The main flight list
    CUCListview goListView;
    // Horizontal strip of date tabs with low prices
    private LinearLayout lowerPriceTab;
    /**
     * These four fields point at the views of whichever tab was inflated last. The per-tab arrays
     * are the ones read later.
     */
    private LinearLayout lowerPriceLayout;
    private TextView lowerPriceDate;
    private TextView lowerPriceChar;
    private TextView lowerPriceText;
    // Date header
    private LinearLayout dateLayout;
    private ImageView reserveImageButton;
    // Sort and filter buttons
    Button priceOrderButton;
    Button timeOrderButton;
    Button orderButton;

    // Data passed in from the activity
    Map leaveFlight;
    /**
     * leaveFlight and backFlight are never read here; they are only handed on to each new
     * FlightResultAdapter.
     */
    Map backFlight;
    /**
     * A null list means the leg has no results held. selectDate sets the leg's list to null before
     * it queries again, and sortFlights does nothing to a null list.
     */
    List leaveFlights;
    List backFlights;

    /**
     * Last tapped row position; only onItemClick writes it.
     */
    private int selectedIndex = 0;


    /**
     * Stores the caller's maps and lists directly, so in-place sorting and searchParams edits
     * change the caller's objects. It also obtains the application, the inflater and the shared
     * DialogStack instance.
     */
    public FlightListView(InfoShowActivity activity, Map searchParams, List leaveFlights, List backFlights, Map leaveFlight, Map backFlight) {
        this.activity = activity;
        this.leaveFlight = leaveFlight;
        this.backFlight = backFlight;
        this.searchParams = searchParams;
        this.leaveFlights = leaveFlights;
        this.backFlights = backFlights;
        this.inflater = LayoutInflater.from(this.activity);
        this.airlineNames = new ArrayList();
        // The airline list starts with one fixed entry. Entries added by parseFlights are appended
        // after it and are never cleared, so they accumulate across queries on the same view.
        this.airlineNames.add("不限,不限");
        this.app = (MyApplication) this.activity.getApplication();
        this.dialogStack = com.fenvatec.cl.util.DialogStack.getInstance();
    }

    /**
     * Highlights the date tab at the given index
     */
    final void highlightLowerPriceTab(int tabIndex) {
        // Styles every tab: the one at tabIndex gets the pressed background and orange text, and
        // the others get the normal look. An index outside 0 to 6 leaves all seven unselected.
        for (int i = 0; i < 7; i++) {
            if (i == tabIndex) {
                lowerPriceTabs[i].setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.bg_item_low_price_press));
                lowerPriceViews[i].setTextColor(this.activity.getResources().getColor(R.color.orange_color));
                lowerPriceCharViews[i].setTextColor(this.activity.getResources().getColor(R.color.orange_color));
            } else {
                lowerPriceTabs[i].setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.bg_lowerprice));
                lowerPriceViews[i].setTextColor(this.activity.getResources().getColor(R.color.press_color));
                lowerPriceCharViews[i].setTextColor(this.activity.getResources().getColor(R.color.press_color));
            }
        }
    }

    /**
     * Dispatches the flight query based on which leg we are looking at
     */
    final void queryFlights(String sortBy, String sortType) {
        // flightCount 0 is a single trip, 1 is outbound/return and 2 is a two-leg trip. In cases 1
        // and 2, childFlightCount 0 queries the first part using the leave keys, and 1 queries the
        // second part using the back keys. Any other value sends no request and updates no view.
        switch (this.flightCount) {
            case 0:
                this.titleText.setVisibility(View.GONE);
                searchDate = this.searchParams.get("searchleavedate").toString();
                showDate = this.searchParams.get("showsearchleavedate").toString();
                // Example: for a show string of 10 date characters followed by extra text, the
                // date text gets the first 10 and lunarDateText gets the remainder. A show string
                // shorter than 10 characters throws StringIndexOutOfBoundsException.
                String outDate = showDate.substring(0, 10);
                String outDateLunar = showDate.substring(10, showDate.length());
                departCityCode = PrefsReader.getStringPref(this.activity, "ticketbook", "leavecitycode");
                arriveCityCode = PrefsReader.getStringPref(this.activity, "ticketbook", "arrivedcitycode");
                departCityName = PrefsReader.getStringPref(this.activity, "ticketbook", "leavecity");
                arriveCityName = PrefsReader.getStringPref(this.activity, "ticketbook", "arrivedcity");
                // When aircompanycode equals this fixed string, airCompanyCode is sent empty, so
                // the query carries no airline filter. Any other value is sent as given.
                if (searchParams.get("aircompanycode").equals("\u4e0d\u9650")) {
                    airCompanyCode = "";
                } else {
                    airCompanyCode = searchParams.get("aircompanycode").toString();
                }
                dateText.setText(outDate);
                lunarDateText.setText(outDateLunar);
                this.fetchFlightList("\u6b63\u5728\u67e5\u8be2\u822a\u73ed,\u8bf7\u8010\u5fc3\u7b49\u4faf...", sortBy, sortType);
                break;
            case 1:
                switch (childFlightCount) {
                    case 0:
                        this.titleText.setVisibility(View.VISIBLE);
                        this.titleText.setText("\u53bb\u7a0b");
                        searchDate = this.searchParams.get("searchleavedate").toString();
                        showDate = this.searchParams.get("showsearchleavedate").toString();
                        String outDateRaw = showDate.substring(0, 10);
                        String outDateLunarRaw = showDate.substring(10, showDate.length());
                        // Shifts the return date when the outbound date has changed. It takes the
                        // day count DateUtil.daysBetween reports between the previous and the new
                        // leave date and adds it to searchbackdate. Both back keys are rewritten
                        // in their own formats.
                        if (searchParams.get("previousleaveDate") != null) {
                            previousLeaveDate = searchParams.get("previousleaveDate").toString();
                            int daysOffset = DateUtil.daysBetween(previousLeaveDate, searchDate);
                            Calendar adjustedReturn = DateUtil.addDays(searchParams.get("searchbackdate").toString(), daysOffset);
                            String showReturn = CalendarFormat.formatDisplayDate(adjustedReturn);
                            String searchReturn = CalendarFormat.formatRequestDate(adjustedReturn);
                            searchParams.put("showsearchbackdate", showReturn);
                            searchParams.put("searchbackdate", searchReturn);
                            // Records the new leave date as the reference. A later change then
                            // shifts from this date, not from the first one, so the return date
                            // does not shift twice.
                            searchParams.put("previousleaveDate", searchDate);
                        }
                        departCityCode = PrefsReader.getStringPref(this.activity, "ticketbook", "leavecitycode");
                        arriveCityCode = PrefsReader.getStringPref(this.activity, "ticketbook", "arrivedcitycode");
                        departCityName = PrefsReader.getStringPref(this.activity, "ticketbook", "leavecity");
                        arriveCityName = PrefsReader.getStringPref(this.activity, "ticketbook", "arrivedcity");
                        if (searchParams.get("aircompanycode").equals("\u4e0d\u9650")) {
                            airCompanyCode = "";
                        } else {
                            airCompanyCode = searchParams.get("aircompanycode").toString();
                        }
                        dateText.setText(outDateRaw);
                        lunarDateText.setText(outDateLunarRaw);
                        this.fetchFlightList("\u6b63\u5728\u67e5\u8be2\u53bb\u7a0b\u822a\u73ed,\u8bf7\u8010\u5fc3\u7b49\u4faf...", sortBy, sortType);
                        break;
                    case 1:
                        this.titleText.setVisibility(View.VISIBLE);
                        this.titleText.setText("\u8fd4\u7a0b");
                        searchDate = this.searchParams.get("searchbackdate").toString();
                        showDate = this.searchParams.get("showsearchbackdate").toString();
                        String backDate = showDate.substring(0, 10);
                        String backDateLunar = showDate.substring(10, showDate.length());
                        // The return leg swaps the stored city prefs: it departs from the arrival
                        // city and arrives at the leave city.
                        departCityCode = PrefsReader.getStringPref(this.activity, "ticketbook", "arrivedcitycode");
                        arriveCityCode = PrefsReader.getStringPref(this.activity, "ticketbook", "leavecitycode");
                        departCityName = PrefsReader.getStringPref(this.activity, "ticketbook", "arrivedcity");
                        arriveCityName = PrefsReader.getStringPref(this.activity, "ticketbook", "leavecity");
                        if (searchParams.get("aircompanycode").equals("\u4e0d\u9650")) {
                            airCompanyCode = "";
                        } else {
                            airCompanyCode = searchParams.get("aircompanycode").toString();
                        }
                        dateText.setText(backDate);
                        lunarDateText.setText(backDateLunar);
                        // Both second parts (case 1/1 and case 2/1) go through
                        // fetchReturnFlightList, which uses ReturnQueryCallback. The first parts
                        // use fetchFlightList with OutboundQueryCallback.
                        this.fetchReturnFlightList("\u6b63\u5728\u67e5\u8be2\u8fd4\u7a0b\u822a\u73ed,\u8bf7\u8010\u5fc3\u7b49\u4faf...", sortBy, sortType);
                        break;
                    default:
                        break;
                }
                break;
            case 2:
                switch (childFlightCount) {
                    case 0:
                        this.titleText.setVisibility(View.VISIBLE);
                        this.titleText.setText("\u7b2c\u4e00\u7a0b");
                        searchDate = this.searchParams.get("searchleavedate").toString();
                        showDate = this.searchParams.get("showsearchleavedate").toString();
                        String leg1Date = showDate.substring(0, 10);
                        String leg1DateLunar = showDate.substring(10, showDate.length());
                        if (searchParams.get("previousleaveDate") != null) {
                            Log.i("previousleaveDate", "previousleaveDate != null");
                            previousLeaveDate = searchParams.get("previousleaveDate").toString();
                            int daysOffset = DateUtil.daysBetween(previousLeaveDate, searchDate);
                            Calendar adjustedReturn = DateUtil.addDays(searchParams.get("searchbackdate").toString(), daysOffset);
                            String showReturn = CalendarFormat.formatDisplayDate(adjustedReturn);
                            String searchReturn = CalendarFormat.formatRequestDate(adjustedReturn);
                            searchParams.put("showsearchbackdate", showReturn);
                            searchParams.put("searchbackdate", searchReturn);
                            searchParams.put("previousleaveDate", searchDate);
                        }
                        departCityCode = PrefsReader.getStringPref(this.activity, "ticketbook", "leavecitycode");
                        // The first leg of a two-leg trip ends at the zhongzhuancity pref. The
                        // second leg (case 2/1) starts there and ends at the arrival city.
                        arriveCityCode = PrefsReader.getStringPref(this.activity, "ticketbook", "zhongzhuancitycode");
                        departCityName = PrefsReader.getStringPref(this.activity, "ticketbook", "leavecity");
                        arriveCityName = PrefsReader.getStringPref(this.activity, "ticketbook", "zhongzhuancity");
                        if (searchParams.get("aircompanycode").equals("\u4e0d\u9650")) {
                            airCompanyCode = "";
                        } else {
                            airCompanyCode = searchParams.get("aircompanycode").toString();
                        }
                        dateText.setText(leg1Date);
                        lunarDateText.setText(leg1DateLunar);
                        this.fetchFlightList("\u6b63\u5728\u67e5\u8be2\u7b2c\u4e00\u7a0b\u822a\u73ed,\u8bf7\u8010\u5fc3\u7b49\u4faf...", sortBy, sortType);
                        break;
                    case 1:
                        this.titleText.setVisibility(View.VISIBLE);
                        this.titleText.setText("\u7b2c\u4e8c\u7a0b");
                        searchDate = this.searchParams.get("searchbackdate").toString();
                        showDate = this.searchParams.get("showsearchbackdate").toString();
                        String leg2Date = showDate.substring(0, 10);
                        String leg2DateLunar = showDate.substring(10, showDate.length());
                        departCityCode = PrefsReader.getStringPref(this.activity, "ticketbook", "zhongzhuancitycode");
                        arriveCityCode = PrefsReader.getStringPref(this.activity, "ticketbook", "arrivedcitycode");
                        departCityName = PrefsReader.getStringPref(this.activity, "ticketbook", "zhongzhuancity");
                        arriveCityName = PrefsReader.getStringPref(this.activity, "ticketbook", "arrivedcity");
                        if (searchParams.get("aircompanycode").equals("\u4e0d\u9650")) {
                            airCompanyCode = "";
                        } else {
                            airCompanyCode = searchParams.get("aircompanycode").toString();
                        }
                        dateText.setText(leg2Date);
                        lunarDateText.setText(leg2DateLunar);
                        this.fetchReturnFlightList("\u6b63\u5728\u67e5\u8be2\u7b2c\u4e8c\u7a0b\u822a\u73ed,\u8bf7\u8010\u5fc3\u7b49\u4faf...", sortBy, sortType);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the flight list for the outbound or first leg
     */
    private void fetchFlightList(String loadingText, String sortBy, String sortType) {
        // The XML uses the fields that queryFlights has just set, so it must be built after those
        // assignments.
        String requestXml = this.buildFlightRequestXml(sortBy, sortType);
        // Runs the query asynchronously with the loading text. OutboundQueryCallback receives this
        // view and the sort values so it can parse and order the response.
        new com.fenvatec.cl.util.ParamRequestTask(this.activity, true, loadingText, new OutboundQueryCallback(this, sortBy, sortType)).execute(new Map[]{ParamMapBuilder.buildParamMap("http://www.flights.example/sbnservice/a/xmlReq.action", requestXml)});
    }

    /**
     * Calculates how many days from today the search date is
     */
    static int daysFromToday(String date) {
        // Parses today and the given date as yyyy-MM-dd. It returns the whole-day difference, so a
        // date three days ahead gives 3 and yesterday gives -1.
        Date searchDate = null;
        String today = com.fenvatec.cl.util.DateUtil.getCurrentDate();
        Date todayDate = null;
        try {
            todayDate = new SimpleDateFormat("yyyy-MM-dd").parse(today);
            // Takes characters 0-4, 5-7 and 8-10 and joins them with dashes, so any single
            // separator, "." or "-", after the year and the month is accepted.
            searchDate = new SimpleDateFormat("yyyy-MM-dd").parse(new StringBuilder(String.valueOf(date.substring(0, 4))).append("-").append(date.substring(5, 7)).append("-").append(date.substring(8, 10)).toString());
        } catch (ParseException pe) {
            pe.printStackTrace();
        }
        // 86400000 is the number of milliseconds in a day. Integer division truncates toward zero,
        // so a partial day does not count.
        return (int) (((searchDate.getTime() - todayDate.getTime()) / 86400000));
    }

    /**
     * Builds the XML request for querying flights
     */
    private String buildFlightRequestXml(String sortBy, String sortType) {
        // The current time in milliseconds serves as the request sequence number.
        String reqSeq = new StringBuilder(String.valueOf(System.currentTimeMillis())).toString();
        this.ipMess = "";
        // Needs phone-state permission. A null subscriber id is written into the XML as the text
        // "null" by string concatenation.
        this.deviceMess = ((TelephonyManager) this.activity.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        // trip is the depart code followed directly by the arrive code. The values are spliced in
        // as raw text, and the result begins with "xml=" and is passed whole to buildParamMap.
        String xml = "xml=<?xml version=\"1.0\" encoding=\"UTF-8\"?><trans version=\"1.0\"><req_type>query_flight_req</req_type><plat_id>1000</plat_id><req_seq>" + reqSeq + "</req_seq><query_flight_req><trip>" + departCityCode + arriveCityCode + "</trip><air_date>" + searchDate + "</air_date><air_line>" + airCompanyCode + "</air_line><fight_no></fight_no><order_by>" + sortBy + "</order_by><order_type>" + sortType + "</order_type><ipmess>" + ipMess + "</ipmess><devicemess>" + deviceMess + "</devicemess><userid>" + userId + "</userid><ptid>" + ptid + "</ptid></query_flight_req></trans>";
        Log.i("\u822a\u73ed\u67e5\u8be2", xml);
        return xml;
    }

    static List sortByTimeDesc(List flights) {
        // Collections.sort works in place, so the same list comes back ordered by
        // FlightTimeDescComparator. An empty list is returned unchanged.
        for (int i = 0; i < flights.size(); i++) {
            Collections.sort(flights, new com.fenvatec.cl.util.FlightTimeDescComparator());
        }
        return flights;
    }

    /**
     * Attaches click listeners to each date tab for switching days
     */
    private void bindLowerPriceClicks() {
        // Each listener gets its tab index so a click can tell which of the seven dates was
        // chosen.
        for (int i = 0; i < 7; i++) {
            lowerPriceTabs[i].setOnClickListener(new DateTabClickListener(this, i));
        }
    }

    /**
     * Stores the chosen date for the current leg and queries again
     */
    static void selectDate(FlightListView view, String date) {
        // parseCalendar expects the yyyy.MM.dd format. The calendar is then formatted twice: once
        // for display and once for the request.
        Calendar calendar = parseCalendar(date);
        String showDate = CalendarFormat.formatDisplayDate(calendar);
        String requestDate = CalendarFormat.formatRequestDate(calendar);
        // Writes the new date into the keys of the leg that is shown and clears that leg's list.
        // The other leg's date and list stay as they are.
        switch (view.flightCount) {
            case 0:
                view.searchParams.put("searchleavedate", requestDate);
                view.searchParams.put("showsearchleavedate", showDate);
                view.leaveFlights = null;
                break;
            case 1:
                switch (view.childFlightCount) {
                    case 0:
                        view.searchParams.put("searchleavedate", requestDate);
                        view.searchParams.put("showsearchleavedate", showDate);
                        view.leaveFlights = null;
                        break;
                    case 1:
                        view.searchParams.put("searchbackdate", requestDate);
                        view.searchParams.put("showsearchbackdate", showDate);
                        view.backFlights = null;
                        break;
                    default:
                        break;
                }
                break;
            case 2:
                switch (view.childFlightCount) {
                    case 0:
                        view.searchParams.put("searchleavedate", requestDate);
                        view.searchParams.put("showsearchleavedate", showDate);
                        view.leaveFlights = null;
                        break;
                    case 1:
                        view.searchParams.put("searchbackdate", requestDate);
                        view.searchParams.put("showsearchbackdate", showDate);
                        view.backFlights = null;
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        view.searchDate = requestDate;
        // queryFlights reads the date back from searchParams, so the put calls above decide what
        // is queried. The current orderBy and orderType are kept for the new query.
        view.queryFlights(view.orderBy, view.orderType);
    }

    /**
     * Reads the per-day prices from a low-price calendar response
     */
    static List parseFlightPrices(com.fenvatec.cl.util.ResponseData response) {
        List prices = new ArrayList();
        // Walks trans, then flightPrices, then the flightPrice map list. Each map becomes a
        // FlightPrice holding the date and price strings, in response order.
        List priceMaps = response.getSubResponse("trans").getSubResponse("flightPrices").getMapList("flightPrice");
        for (int i = 0; i < priceMaps.size(); i++) {
            com.fenvatec.cl.util.ResponseData priceData = new com.fenvatec.cl.util.ResponseData((Map) priceMaps.get(i));
            FlightPrice price = new FlightPrice();
            price.setDate(priceData.getString("date"));
            price.setPrice(priceData.getString("price"));
            prices.add(price);
        }
        return prices;
    }

    List parseFlights(com.fenvatec.cl.util.ResponseData root, String orderBy2, String orderType2) {
        List result = new ArrayList();
        // The flight list sits under trans and query_flight_res. The date, cities, base price, tpm
        // and yq_child at this level are copied into every flight row.
        com.fenvatec.cl.util.ResponseData queryResponse = root.getSubResponse("trans").getSubResponse("query_flight_res");
        // yq_child is parsed once per response and later added to every seat's child price. A
        // value that is not an integer throws NumberFormatException.
        int childDiscount = Integer.parseInt(queryResponse.getString("yq_child"));
        for (int i = 0; i < queryResponse.getMapList("flight").size(); i++) {
            Map rawFlight = (Map) queryResponse.getMapList("flight").get(i);
            com.fenvatec.cl.util.ResponseData flightData = new com.fenvatec.cl.util.ResponseData(rawFlight);
            Map flightRow = new HashMap();
            // Reset for each flight. Within one flight, pfPriceInt keeps the previous seat's value
            // when a seat's pfprice is empty, in the same way as the child and baby fares.
            int yqInt = 0;
            int pfPriceInt = 0;
            // Child and baby fares keep the previous seat's value when a seat's cabin price is missing
            int priceChild = 0;
            int priceBabyBase = 0;

            flightRow.put("date", queryResponse.getString("date"));
            flightRow.put("depart_city", queryResponse.getString("depart_city"));
            flightRow.put("arrive_city", queryResponse.getString("arrive_city"));
            flightRow.put("base_price", queryResponse.getString("base_price"));
            flightRow.put("tpm", queryResponse.getString("tpm"));
            flightRow.put("yq_child", queryResponse.getString("yq_child"));
            flightRow.put("depart_shortcity", flightData.getString("depart_shortcity"));
            flightRow.put("arrive_shortcity", flightData.getString("arrive_shortcity"));
            flightRow.put("aircode", flightData.getString("aircode"));
            flightRow.put("airlines_name", flightData.getString("airlines_name"));
            flightRow.put("airlines_shortname", flightData.getString("airlines_shortname"));
            flightRow.put("flightnum", flightData.getString("flightnum"));
            flightRow.put("departcity", flightData.getString("departcity"));
            flightRow.put("arrivecity", flightData.getString("arrivecity"));
            flightRow.put("depart_airport", flightData.getString("depart_airport"));
            flightRow.put("arrive_airport", flightData.getString("arrive_airport"));
            // Removes the colons from the times, so "08:30" becomes "0830", which gives compact
            // time strings for the rows.
            flightRow.put("depart", flightData.getString("depart").replace(":", ""));
            flightRow.put("arrive", flightData.getString("arrive").replace(":", ""));
            flightRow.put("punRate", flightData.getString("punRate"));
            flightRow.put("equip", flightData.getString("equip"));
            flightRow.put("stop", flightData.getString("stop"));
            flightRow.put("stopcity", flightData.getString("stopcity"));
            flightRow.put("food", flightData.getString("food"));
            String taxRaw = flightData.getString("tax");
            flightRow.put("tax", taxRaw);
            // An empty tax counts as 0 in the adult total; any other value must parse as an
            // integer. The yq value below follows the same rule.
            int taxInt = !taxRaw.equals("") ? Integer.parseInt(taxRaw) : 0;
            String yqRaw = flightData.getString("yq");
            if (!yqRaw.equals("")) {
                yqInt = Integer.parseInt(yqRaw);
            }
            flightRow.put("yq", yqRaw);
            flightRow.put("is_share", flightData.getString("is_share"));
            String cabinPrice4FStr = flightData.getString("cabinPrice4F");
            flightRow.put("cabinPrice4F", cabinPrice4FStr);
            String cabinPrice4CStr = flightData.getString("cabinPrice4C");
            flightRow.put("cabinPrice4C", cabinPrice4CStr);
            String cabinPrice4YStr = flightData.getString("cabinPrice4Y");
            flightRow.put("cabinPrice4Y", cabinPrice4YStr);
            flightRow.put("depCity", flightData.getString("depCity"));
            flightRow.put("arrCity", flightData.getString("arrCity"));
            flightRow.put("stopCityName", flightData.getString("stopCityName"));

            // With no airline filter, each flight appends "airlines_name,aircode" and republishes
            // the whole list to AppConfig. Two flights of the same airline add two entries.
            if (searchParams.get("aircompanycode").equals("\u4e0d\u9650")) {
                List aname = this.airlineNames;
                String aircodeEntry = String.valueOf(flightData.getString("airlines_name"));
                aname.add(new StringBuilder(aircodeEntry).append(",").append(flightData.getString("aircode")).toString());
                com.fenvatec.cl.util.AppConfig.setAirlineNames(airlineNames);
            }
            // Converts the response date from yyyy.MM.dd to yyyy-MM-dd for the coupon lookup. If
            // parsing fails, depDateNew stays "".
            String depDate = queryResponse.getString("date");
            String depDateNew = "";
            try {
                Date depDateObj = new SimpleDateFormat("yyyy.MM.dd").parse(depDate);
                depDateNew = new SimpleDateFormat("yyyy-MM-dd").format(depDateObj);
            } catch (ParseException pe) {
                pe.printStackTrace();
            }
            // Key of the form aircode, depart-and-arrive codes, flight number. Example: "XX",
            // "AAA", "BBB", "1234" gives "XX,AAABBB,1234". hasCouponAir looks for it as a
            // substring of each coupon record.
            String rKey = String.valueOf(flightData.getString("aircode")) + "," + flightData.getString("departcity") + flightData.getString("arrivecity") + "," + flightData.getString("flightnum");
            flightRow.put("isCouponAir", this.hasCouponAir(rKey, depDateNew));
            List seatList = new ArrayList();

            // Seat rows
            for (int i_seat = 0; i_seat < flightData.getMapList("seat").size(); i_seat++) {
                // Each seat becomes its own map. The flight's cabin prices are combined with the
                // seat's fcode to derive the child and baby fares.
                Map seatRow = new HashMap();
                Map seatInfo = (Map) flightData.getMapList("seat").get(i_seat);
                com.fenvatec.cl.util.ResponseData seatDataObj = new com.fenvatec.cl.util.ResponseData(seatInfo);
                seatRow.put("code", seatDataObj.getString("code"));
                String fcode = seatDataObj.getString("fcode");
                seatRow.put("fcode", fcode);
                seatRow.put("class_name", seatDataObj.getString("class_name"));
                seatRow.put("sale_name", seatDataObj.getString("sale_name"));
                seatRow.put("sale_code", seatDataObj.getString("sale_code"));
                seatRow.put("status", seatDataObj.getString("status"));
                String priceRaw = seatDataObj.getString("price");
                // Removes every ".0" occurrence, so "1250.0" becomes "1250" before it is stored or
                // parsed as an integer. pfprice and the cabin prices below get the same treatment.
                if (priceRaw.contains(".0")) {
                    priceRaw = priceRaw.replace(".0", "");
                }
                seatRow.put("price", priceRaw);
                String pfPriceRaw = seatDataObj.getString("pfprice");
                if (pfPriceRaw.contains(".0")) {
                    pfPriceRaw = pfPriceRaw.replace(".0", "");
                }
                // Only a non-empty pfprice replaces pfPriceInt. An empty one leaves the previous
                // seat's value, or 0 for the flight's first seat.
                if (!pfPriceRaw.equals("")) {
                    pfPriceInt = Integer.parseInt(pfPriceRaw);
                }
                seatRow.put("pfprice", pfPriceRaw);
                seatRow.put("corpid", seatDataObj.getString("corpid"));
                seatRow.put("discount", seatDataObj.getString("discount"));
                seatRow.put("cmt", seatDataObj.getString("cmt"));
                seatRow.put("refund", seatDataObj.getString("refund"));
                seatRow.put("ei", seatDataObj.getString("ei"));
                seatRow.put("disMess", seatDataObj.getString("disMess"));
                seatRow.put("fcode", seatDataObj.getString("fcode"));
                seatRow.put("isChild", seatDataObj.getString("isChild"));
                seatRow.put("reminder", seatDataObj.getString("reminder"));
                // Null checks guard only this stripping. The equals calls further down still need
                // the matching cabin price to be non-null for F, C and Y seats.
                if (cabinPrice4FStr != null && cabinPrice4FStr.contains(".0")) {
                    cabinPrice4FStr = cabinPrice4FStr.replace(".0", "");
                }
                if (cabinPrice4CStr != null && cabinPrice4CStr.contains(".0")) {
                    cabinPrice4CStr = cabinPrice4CStr.replace(".0", "");
                }
                if (cabinPrice4YStr != null && cabinPrice4YStr.contains(".0")) {
                    cabinPrice4YStr = cabinPrice4YStr.replace(".0", "");
                }
                // Each of F, C and Y reads its own cabin price, and all three use the same
                // arithmetic. Any other fcode, or an empty cabin price, leaves priceChild and
                // priceBabyBase as the previous seat left them.
                if (fcode.equals("F")) {
                    if (!cabinPrice4FStr.equals("")) {
                        priceChild = Integer.parseInt(cabinPrice4FStr);
                        // Worked example for cabin price 1250: half is 625, which is not a
                        // multiple of 10, so it rounds up to 630. A tenth is 125, and 125 % 10 =
                        // 5, so it rounds to 130. The child fare becomes 630 and the baby fare
                        // 130.
                        priceBabyBase = priceChild / 2;
                        int priceChildTemp = priceChild / 10;
                        if (priceBabyBase % 10 != 0) {
                            priceBabyBase = priceBabyBase / 10 * 10 + 10;
                        }
                        int priceKids = priceChildTemp;
                        if (priceKids % 10 >= 5) {
                            priceKids = priceKids / 10 * 10 + 10;
                        } else {
                            priceKids -= priceKids % 10;
                        }
                        // The two results swap into their final names: the half fare rounded up to
                        // the next 10 becomes priceChild, and the tenth rounded to the nearest 10
                        // becomes priceBabyBase.
                        priceChild = priceBabyBase;
                        priceBabyBase = priceKids;
                    }
                } else if (fcode.equals("C")) {
                    if (!cabinPrice4CStr.equals("")) {
                        priceChild = Integer.parseInt(cabinPrice4CStr);
                        priceBabyBase = priceChild / 2;
                        int priceChildTemp = priceChild / 10;
                        if (priceBabyBase % 10 != 0) {
                            priceBabyBase = priceBabyBase / 10 * 10 + 10;
                        }
                        int priceKids = priceChildTemp;
                        if (priceKids % 10 >= 5) {
                            priceKids = priceKids / 10 * 10 + 10;
                        } else {
                            priceKids -= priceKids % 10;
                        }
                        priceChild = priceBabyBase;
                        priceBabyBase = priceKids;
                    }
                } else if (fcode.equals("Y")) {
                    if (!cabinPrice4YStr.equals("")) {
                        priceChild = Integer.parseInt(cabinPrice4YStr);
                        priceBabyBase = priceChild / 2;
                        int priceChildTemp = priceChild / 10;
                        if (priceBabyBase % 10 != 0) {
                            priceBabyBase = priceBabyBase / 10 * 10 + 10;
                        }
                        int priceKids = priceChildTemp;
                        if (priceKids % 10 >= 5) {
                            priceKids = priceKids / 10 * 10 + 10;
                        } else {
                            priceKids -= priceKids % 10;
                        }
                        priceChild = priceBabyBase;
                        priceBabyBase = priceKids;
                    }
                }
                // The child total adds yq_child to the derived child fare. Example: 630 plus a
                // yq_child of 50 stores "680".
                int priceChildTotal = priceChild + childDiscount;
                // The adult total is pfprice plus yq plus tax. Example: 1000 + 50 + 20 gives
                // "1070".
                String priceAdultStr = String.valueOf(pfPriceInt + yqInt + taxInt);
                seatRow.put("price_adult", new StringBuilder(priceAdultStr).toString());
                String priceChildStr = String.valueOf(priceChildTotal);
                seatRow.put("price_child", new StringBuilder(priceChildStr).toString());
                String priceKidsStr = String.valueOf(priceBabyBase);
                seatRow.put("price_baby", new StringBuilder(priceKidsStr).toString());
                seatList.add(seatRow);
                // Re-sorts the seats after each one is added. orderType "1" sorts by pfprice
                // ascending. Type "2" sorts descending only when orderBy is "3" (price) and
                // ascending otherwise. Any other orderType keeps response order.
                if (orderType2.equals("1")) {
                    Collections.sort(seatList, new com.fenvatec.cl.util.PfPriceAscComparator());
                } else if (orderType2.equals("2")) {
                    if (orderBy2.equals("3")) {
                        Collections.sort(seatList, new com.fenvatec.cl.util.PfPriceDescComparator());
                    } else {
                        Collections.sort(seatList, new com.fenvatec.cl.util.PfPriceAscComparator());
                    }
                }
            }
            // End seat loop

            Map firstSeat = (Map) seatList.get(0);
            // The first seat after sorting supplies the flight's sortprice and sortstatus, which
            // the flight-level comparators can use. A flight with no seat entries makes get(0)
            // throw IndexOutOfBoundsException.
            flightRow.put("sortprice", firstSeat.get("pfprice"));
            flightRow.put("sortstatus", firstSeat.get("status"));
            flightRow.put("seat", seatList);
            result.add(flightRow);
        }
        return result;
    }

    static List sortByTimeAsc(List flights) {
        // Sorts in place with FlightTimeAscComparator and returns the same list object.
        for (int i = 0; i < flights.size(); i++) {
            Collections.sort(flights, new com.fenvatec.cl.util.FlightTimeAscComparator());
        }
        return flights;
    }

    /**
     * Fetches the return or second-leg flight list from the server
     */
    private void fetchReturnFlightList(String loadingText, String sortBy, String sortType) {
        String requestXml = this.buildFlightRequestXml(sortBy, sortType);
        // Same request path as fetchFlightList, but the response goes to ReturnQueryCallback.
        new com.fenvatec.cl.util.ParamRequestTask(this.activity, true, loadingText, new ReturnQueryCallback(this, sortType, sortBy)).execute(new Map[]{ParamMapBuilder.buildParamMap("http://www.flights.example/sbnservice/a/xmlReq.action", requestXml)});
    }

    /**
     * Parses a date string into a Calendar object
     */
    static Calendar parseCalendar(String dateStr) {
        // Returns null instead of throwing when the string does not match yyyy.MM.dd, so callers
        // receive null for bad input.
        Calendar cale = null;
        try {
            SimpleDateFormat sf = new SimpleDateFormat("yyyy.MM.dd");
            cale = Calendar.getInstance();
            cale.setTime(sf.parse(dateStr));
        } catch (Exception e) {
            cale = null;
        }
        return cale;
    }

    static List sortByPriceAsc(List flights) {
        // Sorts in place with FlightPriceAscComparator and returns the same list.
        for (int i = 0; i < flights.size(); i++) {
            Collections.sort(flights, new com.fenvatec.cl.util.FlightPriceAscComparator());
        }
        return flights;
    }

    /**
     * Shows the fetched lowest prices on the matching date tabs
     */
    static void showFlightPrices(FlightListView view, List prices) {
        // Matches each price to a tab by comparing DateUtil.formatMonthDay of its date with the
        // tab label. Prices for dates with no tab are skipped.
        for (int i = 0; i < prices.size(); i++) {
            FlightPrice price = (FlightPrice) prices.get(i);
            String dateLabel = DateUtil.formatMonthDay(price.getDate());
            String lowPrice = price.getPrice();
            int tab = 0;
            // Scans the tabs until the first label that matches, updates only that tab, then
            // stops.
            while (tab < 7) {
                if (!view.lowerPriceDateViews[tab].getText().equals(dateLabel)) {
                    tab++;
                    continue;
                }
                // A non-empty price is shown with the symbol string beside it. A null or empty
                // price shows the fixed placeholder text and clears the symbol.
                if (lowPrice != null && !lowPrice.equals("")) {
                    view.lowerPriceViews[tab].setText(lowPrice);
                    view.lowerPriceCharViews[tab].setText("\uffe5");
                } else {
                    view.lowerPriceViews[tab].setText("\u67e5\u8be2");
                    view.lowerPriceCharViews[tab].setText("");
                }
                break;
            }
        }
    }

    /**
     * Checks if a flight has an air coupon discount
     */
    private boolean hasCouponAir(String key, String date) {
        // Coupon records come from the couponair SharedPreferences entry as "#"-separated records.
        // With nothing stored, the single empty record cannot contain the key, so the result is
        // false.
        boolean result = false;
        SharedPreferences prefs = this.activity.getSharedPreferences("couponair", Context.MODE_PRIVATE);
        String dataStr = prefs.getString("couponair", "");
        String[] couponAirs = dataStr.split("#");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        for (int i = 0; i < couponAirs.length; i++) {
            // Only records containing the flight key are examined. Field 3 onward holds either a
            // list of dates or one start_end range.
            if (couponAirs[i].contains(key)) {
                String[] couponAir = couponAirs[i].split(",");
                // A field of at most 10 characters is treated as a single date. Fields 3 and
                // onward are joined without separators, and the result is true if the flight date
                // appears anywhere in them. The search stops at this first matching record.
                if (couponAir[3].length() <= 10) {
                    String dates = "";
                    for (int j = 3; j < couponAir.length; j++) {
                        dates = new StringBuilder(String.valueOf(dates)).append(couponAir[j]).toString();
                    }
                    if (dates.contains(date)) {
                        result = true;
                    }
                    break;
                } else {
                    // A longer field is read as "start_end" in yyyy-MM-dd. It matches when the
                    // flight date lies between the two dates, inclusive at both ends.
                    String startStr = couponAir[3].split("_")[0];
                    String endStr = couponAir[3].split("_")[1];
                    try {
                        Date endDate = sdf.parse(endStr);
                        Date startDate = sdf.parse(startStr);
                        Date linkDate = sdf.parse(date);
                        if (sdf.format(endDate).compareTo(sdf.format(linkDate)) >= 0
                                && sdf.format(startDate).compareTo(sdf.format(linkDate)) <= 0) {
                            result = true;
                        }
                        // After a successful parse the search stops whether or not the date
                        // matched. On a ParseException the loop moves on to the next record.
                        break;
                    } catch (ParseException pe) {
                        pe.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Sorts the shown leg's flights as a sort button asks and shows them again
     */
    final void sortFlights(String sortBy, boolean ascending, int timeDrawable, int priceDrawable) {
        // Stores the choice in the fields and in searchParams, which createView reads to restore
        // the button look when the screen is built again.
        this.orderBy = sortBy;
        this.orderType = ascending ? "1" : "2";
        this.searchParams.put("orderBy", this.orderBy);
        this.searchParams.put("orderType", this.orderType);
        // The caller supplies both drawables, so the inactive button's look is set in the same
        // call.
        this.timeOrderButton.setBackgroundDrawable(this.activity.getResources().getDrawable(timeDrawable));
        this.priceOrderButton.setBackgroundDrawable(this.activity.getResources().getDrawable(priceDrawable));
        this.timeOrderButton.setPadding(this.buttonPadding, 0, 0, 0);
        this.priceOrderButton.setPadding(this.buttonPadding, 0, 0, 0);
        // Sorts only the leg on screen. If its list is still null, only the button look changes.
        List flights = this.childFlightCount == 0 ? this.leaveFlights : this.backFlights;
        if (flights == null) {
            return;
        }
        // "3" means price; any other value sorts by departure time. The helpers sort in place, so
        // leaveFlights or backFlights itself ends up reordered.
        if (sortBy.equals("3")) {
            flights = ascending ? sortByPriceAsc(flights) : sortByPriceDesc(flights);
        } else {
            flights = ascending ? sortByTimeAsc(flights) : sortByTimeDesc(flights);
        }
        // A new adapter receives both lists and the leg flag "1" or "2", then replaces the list's
        // adapter so the new order is shown.
        this.flightListAdapter = new com.fenvatec.cl.adapter.FlightResultAdapter(this.activity, this.searchParams,
                this.leaveFlights, this.backFlights, this.leaveFlight, this.backFlight, this.childFlightCount == 0 ? "1" : "2");
        this.goListView.setAdapter(this.flightListAdapter);
    }

    static List sortByPriceDesc(List flights) {
        // Sorts in place with FlightPriceDescComparator and returns the same list.
        for (int i = 0; i < flights.size(); i++) {
            Collections.sort(flights, new com.fenvatec.cl.util.FlightPriceDescComparator());
        }
        return flights;
    }

    /**
     * Creates the main flight list view and wires up UI and query logic
     */
    public final View createView() {
        // The layout is inflated without a parent; the caller places the returned root view.
        this.rootView = this.inflater.inflate(R.layout.ticket_book_flight_list, null);
        this.reserveImageButton = (ImageView) this.rootView.findViewById(R.id.ticketReserverImageButton);
        this.priceOrderButton = (Button) this.rootView.findViewById(R.id.btn_price_order);
        this.timeOrderButton = (Button) this.rootView.findViewById(R.id.btn_time_order);
        this.orderButton = (Button) this.rootView.findViewById(R.id.btn_order);

        // If either sort key is missing from searchParams, the view defaults to time ascending
        // ("1", "1").
        if (this.searchParams.get("orderBy") == null || this.searchParams.get("orderType") == null) {
            this.orderBy = "1";
            this.orderType = "1";
        } else {
            this.orderBy = this.searchParams.get("orderBy").toString();
            this.orderType = this.searchParams.get("orderType").toString();
        }
        // Sets the button drawables to match the restored sort. A combination other than 1 or 3
        // with 1 or 2 leaves the layout's default backgrounds.
        if (this.orderBy.equals("1")) {
            if (this.orderType.equals("1")) {
                this.timeOrderButton.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.px_time_asc));
                this.priceOrderButton.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.px_price_gray));
                this.timeSortValue = "0";
            } else if (this.orderType.equals("2")) {
                this.timeOrderButton.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.px_time_desc));
                this.priceOrderButton.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.px_price_gray));
                this.timeSortValue = "1";
            }
        } else if (this.orderBy.equals("3")) {
            if (this.orderType.equals("1")) {
                this.timeOrderButton.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.px_time_gray));
                this.priceOrderButton.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.px_price_asc));
                this.priceSortValue = "0";
            } else if (this.orderType.equals("2")) {
                this.timeOrderButton.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.px_time_gray));
                this.priceOrderButton.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.px_price_desc));
                this.priceSortValue = "1";
            }
        }
        this.buttonPadding = this.activity.getResources().getDimensionPixelSize(R.dimen.btn_padding);
        this.dateLayout = (LinearLayout) this.rootView.findViewById(R.id.lay_date_ticket);
        this.dateText = (TextView) this.rootView.findViewById(R.id.ticket_book_calendar);
        this.lunarDateText = (TextView) this.rootView.findViewById(R.id.ticket_book_chinese_calendar);
        this.titleText = (TextView) this.rootView.findViewById(R.id.ticket_book_title);
        // The list's item clicks come back to onItemClick in this class.
        this.goListView = (CUCListview) this.rootView.findViewById(R.id.ticket_gowaylistView);
        this.goListView.setOnItemClickListener(this);
        // Both counts must be present in searchParams as integers; queryFlights below depends on
        // them.
        this.flightCount = Integer.parseInt(this.searchParams.get("flightnumber").toString());
        this.childFlightCount = Integer.parseInt(this.searchParams.get("childflightnumber").toString());
        // When logged in, each user field that AppConfig holds is copied into searchParams. The id
        // also goes to userId so the query XML carries it.
        if (com.fenvatec.cl.util.AppConfig.isLoggedIn()) {
            if (com.fenvatec.cl.util.AppConfig.getUserId() != null) {
                this.searchParams.put("userid", com.fenvatec.cl.util.AppConfig.getUserId());
                this.userId = com.fenvatec.cl.util.AppConfig.getUserId();
            }
            if (com.fenvatec.cl.util.AppConfig.getUserToken() != null) {
                this.searchParams.put("serial_no", com.fenvatec.cl.util.AppConfig.getUserToken());
            }
            if (com.fenvatec.cl.util.AppConfig.getMobile() != null) {
                this.searchParams.put("mobile", com.fenvatec.cl.util.AppConfig.getMobile());
            }
            if (com.fenvatec.cl.util.AppConfig.getUserName() != null) {
                this.searchParams.put("username", com.fenvatec.cl.util.AppConfig.getUserName());
            }
            if (com.fenvatec.cl.util.AppConfig.getContactPhone() != null) {
                this.searchParams.put("contactPhoneNumber", com.fenvatec.cl.util.AppConfig.getContactPhone());
            }
            if (com.fenvatec.cl.util.AppConfig.getContactName() != null) {
                this.searchParams.put("contactPhoneName", com.fenvatec.cl.util.AppConfig.getContactName());
            }
        }
        // Must come after the views and counts are bound and before the tabs are built.
        // queryFlights sets searchDate and the city codes that the tab labels and the low-price
        // request use.
        this.queryFlights(this.orderBy, this.orderType);
        this.lowerPriceLayout = (LinearLayout) this.rootView.findViewById(R.id.ticket_lowerPriceLay);
        this.lowerPriceLayout.setVisibility(View.VISIBLE);
        DisplayMetrics dm = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int px = dm.widthPixels;
        // Each tab is a quarter of the screen width.
        int loweredWidth = px / 4;
        String formattedLowerDate = com.fenvatec.cl.util.DateUtil.formatMonthDay(searchDate);
        int selectedTabIndex = 0;
        for (int i = 0; i < 7; i++) {
            View lowView = this.inflater.inflate(R.layout.lowprice_tab, null);
            this.lowerPriceTab = (LinearLayout) lowView.findViewById(R.id.lowerPrice_tab);
            this.lowerPriceDate = (TextView) lowView.findViewById(R.id.lowerPrice_date);
            this.lowerPriceChar = (TextView) lowView.findViewById(R.id.lowerPrice_char);
            this.lowerPriceText = (TextView) lowView.findViewById(R.id.lowerPrice);
            LinearLayout.LayoutParams _lp = new LinearLayout.LayoutParams(loweredWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            this.lowerPriceTab.setLayoutParams(_lp);
            // Tab i shows the search date plus (i - 1) days. Tab 1 is therefore the search date
            // and tab 0 the day before. The tag keeps the request-format date and the text shows
            // the month-day label.
            this.lowerPriceDate.setTag(com.fenvatec.cl.util.CalendarFormat.formatRequestDate(com.fenvatec.cl.util.DateUtil.addDays(searchDate, i - 1)));
            String dateLabel = com.fenvatec.cl.util.DateUtil.formatMonthDay(com.fenvatec.cl.util.CalendarFormat.formatRequestDate(com.fenvatec.cl.util.DateUtil.addDays(searchDate, i - 1)));
            this.lowerPriceDate.setText(dateLabel);
            this.lowerPriceTabs[i] = this.lowerPriceTab;
            this.lowerPriceDateViews[i] = this.lowerPriceDate;
            this.lowerPriceCharViews[i] = this.lowerPriceChar;
            this.lowerPriceViews[i] = this.lowerPriceText;
            // The selected tab is the one whose label matches the search date. If none matches,
            // tab 0 stays selected.
            if (formattedLowerDate.equals(dateLabel)) {
                selectedTabIndex = i;
            }
            this.lowerPriceLayout.addView(lowView);
        }
        // Listeners and highlighting come after the loop because they index all seven array slots.
        this.bindLowerPriceClicks();
        this.highlightLowerPriceTab(selectedTabIndex);
        // The low-price request starts one day before the search date and asks for 7 days, the
        // same range the tabs cover.
        String beginDate = com.fenvatec.cl.util.CalendarFormat.formatRequestDate(com.fenvatec.cl.util.DateUtil.addDays(searchDate, -1));
    
        String lowerPriceStr = "xml=<?xml version=\"1.0\" encoding=\"UTF-8\"?><trans version=\"1.0\">" + "<req_type>query_flightPrice_req</req_type><plat_id>1000</plat_id>" + "<req_seq>" + new StringBuilder(String.valueOf(System.currentTimeMillis())).toString() + "</req_seq><query_flightPrice_req>" + "<depCode>" + departCityCode + "</depCode><reaCode>" + arriveCityCode + "</reaCode>" + "<beginDate>" + beginDate + "</beginDate><dateNum>7</dateNum>" + "</query_flightPrice_req></trans>";
        Log.i("\u4f4e\u4ef7\u65e5\u5386initLowerPostStr", lowerPriceStr);
    
        // This request passes false and an empty loading text, unlike the flight queries.
        // ResultListCallback handles the price response.
        new com.fenvatec.cl.util.ParamRequestTask(this.activity, false, "", new ResultListCallback(this)).execute(new Map[]{ParamMapBuilder.buildParamMap("http://www.flights.example/sbnservice/a/xmlReq.action", lowerPriceStr)});
    
        this.reserveImageButton.setOnClickListener(new FlightListBackListener(this));
        this.priceOrderButton.setOnClickListener(new PriceSortClickListener(this));
        this.timeOrderButton.setOnClickListener(new TimeSortClickListener(this));
        this.orderButton.setOnClickListener(new ApplyFilterClickListener(this));
        this.dateLayout.setOnClickListener(new OpenCalendarClickListener(this));
        return this.rootView;
    }

    /**
     * Triggered when a flight row is tapped. Passes the position to the adapter.
     */
    @Override
    public final void onItemClick(AdapterView adapter, View view, int position, long id) {
        // flightListAdapter must already be set, either by sortFlights or by whatever sets the
        // results, before a row can be tapped.
        this.selectedIndex = position;
        this.flightListAdapter.toggleSelection(position);
    }
}
