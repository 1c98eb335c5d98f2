/*
 * Inflates and fills one list row for several different lists, choosing layout and binding by
 * modelType. Type 2 is an order summary, 3 a flight search result, 4 and 6 a city row with group
 * headers, 7 a submitted-order segment, 8 an area choice and 5 a bank choice. Each handled type
 * inflates a new view with no parent. data is the whole list, because some types look at
 * neighbouring entries. selectedIndex matters only for types 8 and 5, and any other modelType
 * returns null.
 */
package com.fenvatec.cl.util;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatec.client.BaseActivity;
import com.fenvatec.client.R;
import com.fenvatec.cl.model.FlightSegment;

import java.util.List;
import java.util.Map;

public final class ListItemViewFactory {
    public static View createItemView(BaseActivity context, LayoutInflater inflater, List data,
            int modelType, int position, int selectedIndex) {
    	View inflaterView;
        switch(modelType) {
        case 2: {
            inflaterView = inflater.inflate(R.layout.ticket_order_item, null);
            // Wraps this row's raw map so fields can be read by name and nested sections reached.
            ResponseData order = new ResponseData(((Map)data.get(position)));
            TextView payStateView = (TextView)inflaterView.findViewById(R.id.paystate);
            TextView orderIdView = (TextView)inflaterView.findViewById(R.id.ticket_order_item_orderidTextView);
            TextView statusView = (TextView)inflaterView.findViewById(R.id.ticket_order_item_statusTextView);
            TextView typeView = (TextView)inflaterView.findViewById(R.id.ticket_order_item_typeTextView);
            TextView routeView = (TextView)inflaterView.findViewById(R.id.ticket_order_item_outTextView);
            TextView dateView = (TextView)inflaterView.findViewById(R.id.ticket_order_item_outDateTextView);
            TextView travelerView = (TextView)inflaterView.findViewById(R.id.ticket_order_item_travelerTextView);
            orderIdView.setText(order.getString("resid"));
            String status = order.getString("status");
            // bk_type and book_type must hold integer strings, since parseInt throws on anything
            // else.
            int bookingState = Integer.parseInt(order.getString("bk_type").toString());
            String payFlag = order.getString("pay");
            int bookType = Integer.parseInt(order.getString("book_type").toString());
            // Passenger names are joined with single spaces. Removing the trailing space requires
            // at least one name, because an empty buffer has no character to delete.
            List names = order.getSubResponse("passenger").getList("name");
            StringBuffer nameBuffer = new StringBuffer();
            int i = 0;
            while(true) {
                if(i < names.size()) {
                    nameBuffer.append(((String)names.get(i)));
                    nameBuffer.append(" ");
                    ++i;
                    continue;
                }

                else {
                    break;
                }
            }

            // For example, names A and B build "A B ", which becomes "A B".
            String travelers = nameBuffer.deleteCharAt(nameBuffer.length() - 1).toString();
            statusView.setText(status);
            String typeText = null;
            // bk_type values 0 to 3 pick the order_ok, order_return, order_cancle and
            // order_date_change strings; any other value leaves the type text null.
            switch(bookingState) {
            case 0: {
                typeText = ResourceHelper.getStringById(context, R.string.order_ok);
                break;
            }
            case 1: {
                typeText = ResourceHelper.getStringById(context, R.string.order_return);
                break;
            }
            case 2: {
                typeText = ResourceHelper.getStringById(context, R.string.order_cancle);
                break;
            }
            case 3: {
                typeText = ResourceHelper.getStringById(context, R.string.order_date_change);
                break;
            }
            }
            typeView.setText(typeText);
            // Only the exact flag "N" shows the unpaid label; every other value, including empty,
            // shows the second literal.
            if(payFlag.equals("N")) {
                payStateView.setText("未支付");
            }
            else {
                payStateView.setText("\u5DF2\u652F\u4ed8");
            }

            List segments = order.getMapList("segment");
            StringBuffer routeText = new StringBuffer();
            StringBuffer dateText = new StringBuffer();
            i = 0;
            while(true) {
                if(i < segments.size()) {
                    ResponseData segment = new ResponseData(((Map)segments.get(i)));
                    // Builds one segment's time text. Requires an airdate with at least three
                    // dot-separated parts and times of at least four characters. For example,
                    // airdate "a.b.c" with departtime "0830" and arrivetime "1045" gives "a.b.c
                    // 08:30-10:45 ".
                    StringBuffer timeText = new StringBuffer();
                    String arriveName = segment.getString("arrive_name");
                    String departName = segment.getString("depart_name");
                    String airDate = segment.getString("airdate");
                    String departTime = segment.getString("departtime");
                    String arriveTime = segment.getString("arrivetime");
                    timeText.append(airDate.split("\\.")[0]);
                    timeText.append(".");
                    timeText.append(airDate.split("\\.")[1]);
                    timeText.append(".");
                    timeText.append(airDate.split("\\.")[2]);
                    timeText.append(" ");
                    timeText.append(departTime.substring(0, 2));
                    timeText.append(":");
                    timeText.append(departTime.substring(2, 4));
                    timeText.append("-");
                    timeText.append(arriveTime.substring(0, 2));
                    timeText.append(":");
                    timeText.append(arriveTime.substring(2, 4));
                    timeText.append(" ");
                    int serial = Integer.parseInt(segment.getString("serial"));
                    // book_type decides how segments combine. Type 0 appends every segment's route
                    // and time in turn. Type 1 shows only serial 0's route, with a suffix marker,
                    // and puts serial 1's time on a new line. Type 2 extends the route with serial
                    // 1's arrival, so serial 0 X→Y plus serial 1 Y→Z gives "X-Y-Z". In types 1 and
                    // 2, serials other than 0 and 1 add nothing, and an unknown book_type adds
                    // nothing at all.
                    switch(bookType) {
                    case 0: {
                        routeText.append(departName);
                        routeText.append("-");
                        routeText.append(arriveName);
                        dateText.append(timeText);
                        break;
                    }
                    case 1: {
                        if(serial == 0) {
                            routeText.append(departName);
                            routeText.append("-");
                            routeText.append(new StringBuilder(String.valueOf(arriveName)).append("(往返)").toString());
                            dateText.append(timeText);
                            break;
                        }

                        if(serial != 1) {
                            break;
                        }

                        dateText.append("\n" + timeText);
                        break;
                    }
                    case 2: {
                        if(serial == 0) {
                            routeText.append(departName);
                            routeText.append("-");
                            routeText.append(arriveName);
                            dateText.append(timeText);
                            break;
                        }

                        if(serial != 1) {
                            break;
                        }

                        routeText.append("-");
                        routeText.append(arriveName);
                        dateText.append("\n" + timeText);
                        break;
                    }
                    default: {
                        break;
                    }
                    }

                    ++i;
                    continue;
                }

                else {
                    break;
                }
            }

            routeView.setText(routeText.toString());
            dateView.setText(dateText.toString());
            // Strips the CHD and INF markers wherever they appear in the joined names.
            travelerView.setText(travelers.replace("CHD", "").replace("INF", ""));
            break;
        }
        case 3: {
            inflaterView = inflater.inflate(R.layout.ticket_book_flight_list_item, null);
            TextView leaveTimeView = (TextView)inflaterView.findViewById(R.id.flight_leavetime);
            TextView arriveTimeView = (TextView)inflaterView.findViewById(R.id.flight_arrivedtime);
            TextView flightNumberView = (TextView)inflaterView.findViewById(R.id.flight_number);
            TextView airlineView = (TextView)inflaterView.findViewById(R.id.airport_name);
            TextView departCityView = (TextView)inflaterView.findViewById(R.id.leave_airport);
            TextView arriveCityView = (TextView)inflaterView.findViewById(R.id.arrived_airport);
            TextView modelView = (TextView)inflaterView.findViewById(R.id.air_model);
            TextView priceView = (TextView)inflaterView.findViewById(R.id.air_price);
            TextView discountView = (TextView)inflaterView.findViewById(R.id.air_discount);
            TextView seatCountView = (TextView)inflaterView.findViewById(R.id.air_votecount);
            ImageView exhibitionView = (ImageView)inflaterView.findViewById(R.id.ic_exhibition);
            Map flight = (Map)data.get(position);
            // Prices come from the first entry of the flight's "seat" list, so that list must be
            // non-empty.
            Map seat = ((Map)(((List)flight.get("seat"))).get(0));
            airlineView.setText(flight.get("airlines_shortname").toString());
            departCityView.setText(flight.get("depart_city").toString());
            arriveCityView.setText(flight.get("arrive_city").toString());
            // Times arrive as four-digit strings such as "0830" and show as "08:30"; any other
            // length leaves the layout's own text.
            if(flight.get("depart").toString() != "" && flight.get("depart").toString().length() == 4) {
                String departTime = flight.get("depart").toString();
                String hour = departTime.substring(0, 2);
                String minute = flight.get("depart").toString().substring(2, 4);
                if((((hour != null) && ((minute != null))))) {
                    leaveTimeView.setText(new StringBuilder(String.valueOf(hour)).append(":").append(minute).toString());
                }
            }

            if(flight.get("arrive").toString() != "" && flight.get("arrive").toString().length() == 4) {
                String arriveTime = flight.get("arrive").toString();
                String hour = arriveTime.substring(0, 2);
                String minute = flight.get("arrive").toString().substring(2, 4);
                if((((hour != null) && ((minute != null))))) {
                    arriveTimeView.setText(new StringBuilder(String.valueOf(hour)).append(":").append(minute).toString());
                }
            }

            // The flight number is aircode followed directly by flightnum, so "AB" and "123" give
            // "AB123".
            flightNumberView.setText(new StringBuilder(String.valueOf(flight.get("aircode").toString())).append(flight.get("flightnum").toString()).toString());
            modelView.setText(flight.get("equip").toString());
            // A sortstatus of "A" shows a fixed literal; any other value is shown followed by a
            // one-character suffix.
            if(flight.get("sortstatus").toString().equals("A")) {
                seatCountView.setText("充足");
            }
            else {
                seatCountView.setText(new StringBuilder(String.valueOf(flight.get("sortstatus").toString())).append("\u5F20").toString());
            }

            priceView.setText("￥" + seat.get("pfprice").toString());
            discountView.setText("(" + seat.get("disMess").toString() + ")");
            exhibitionView.setOnClickListener(new NoOpClickListener());
            break;
        }
        case 4: {
            inflaterView = inflater.inflate(R.layout.city_item, null);
            TextView cityNameView = (TextView)inflaterView.findViewById(R.id.city_item_cityNameView);
            LinearLayout hintLayout = (LinearLayout)inflaterView.findViewById(R.id.lay_hintView);
            TextView hintView = (TextView)inflaterView.findViewById(R.id.city_item_hintView);
            // Each entry is a comma-separated string with the group initial at index 0 and the
            // display name at index 1.
            String cityItem = data.get(position).toString();
            cityNameView.setText(cityItem.split(",")[1]);
            // A header with the initial appears on the first row and on any row whose initial
            // differs from the previous row's. For example, entries "A,..", "A,.." and "B,.." put
            // headers on rows 0 and 2. Other rows keep the layout's default header visibility.
            int previous = position - 1;
            if(previous < 0) {
                hintView.setText(cityItem.split(",")[0]);
                hintLayout.setVisibility(View.VISIBLE);
            }
            else if(!data.get(previous).toString().split(",")[0].equals(cityItem.split(",")[0])) {
                hintView.setText(cityItem.split(",")[0]);
                hintLayout.setVisibility(View.VISIBLE);
            }

            break;
        }
        case 6: {
            inflaterView = inflater.inflate(R.layout.city_item, null);
            LinearLayout nameLayout = (LinearLayout)inflaterView.findViewById(R.id.lay_nameView);
            TextView cityNameView = (TextView)inflaterView.findViewById(R.id.city_item_cityNameView);
            LinearLayout hintLayout = (LinearLayout)inflaterView.findViewById(R.id.lay_hintView);
            TextView hintView = (TextView)inflaterView.findViewById(R.id.city_item_hintView);
            TextView dividerView = (TextView)inflaterView.findViewById(R.id.city_item_devider);
            String cityItem = data.get(position).toString();
            cityNameView.setText(cityItem.split(",")[1]);
            // Headers work as in type 4, and the last row of each group also gets the list_item_b
            // background and a visible divider.
            int previous = position - 1;
            int next = position + 1;
            // The first row gets a header but never the closing style, even when it is the only
            // row or a group of one.
            if(previous < 0) {
                hintView.setText(cityItem.split(",")[0]);
                hintLayout.setVisibility(View.VISIBLE);
            }
            else {
                String previousItem = data.get(previous).toString();
                if(!previousItem.split(",")[0].equals(cityItem.split(",")[0])) {
                    hintView.setText(cityItem.split(",")[0]);
                    hintLayout.setVisibility(View.VISIBLE);
                    // a group with a single entry also closes here
                    if(next <= data.size() - 1 && !data.get(next).toString().split(",")[0].equals(cityItem.split(",")[0])) {
                        nameLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.list_item_b));
                        dividerView.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    // A row inside a group closes it when it is the last row of the list or when
                    // the next row's initial differs. Comparing the next row with previousItem is
                    // equivalent here, because this branch already has the previous row's initial.
                    if(position >= data.size() - 1) {
                        nameLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.list_item_b));
                        dividerView.setVisibility(View.VISIBLE);
                    }
                    else {
                        String nextItem = data.get(next).toString();
                        if(!previousItem.split(",")[0].equals(nextItem.split(",")[0])) {
                            nameLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.list_item_b));
                            dividerView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            break;
        }
        case 7: {
            inflaterView = inflater.inflate(R.layout.ticket_order_submit_item, null);
            TextView orderIdView = (TextView)inflaterView.findViewById(R.id.ticket_order_submit_item_orderidTextView);
            TextView routeView = (TextView)inflaterView.findViewById(R.id.ticket_order_item_outTextView);
            TextView priceView = (TextView)inflaterView.findViewById(R.id.ticket_order_submit_item_priceTextView);
            // These rows are FlightSegment objects rather than maps; the route reads departure
            // city, a dash, then arrival city.
            FlightSegment segment = (FlightSegment)data.get(position);
            orderIdView.setText(segment.getOrderId());
            String routeStart = segment.getDepartCity();
            String routeEnd = segment.getArriveCity();
            routeView.setText(new StringBuilder(String.valueOf(routeStart)).append("-").append(routeEnd).toString());
            priceView.setText("￥" + segment.getPrice());
            break;
        }
        case 8: {
            inflaterView = inflater.inflate(R.layout.area_item, null);
            LinearLayout itemLayout = (LinearLayout)inflaterView.findViewById(R.id.select_area_item_id);
            TextView areaNameView = (TextView)inflaterView.findViewById(R.id.select_area_name);
            (((Map)data.get(position))).get("areaid").toString().trim();
            String areaName = (((Map)data.get(position))).get("areaname").toString().trim();
            // The selected row picks top, bottom or middle by its own place; other rows get bottom
            // if last, then top if first, else middle. The result depends only on position, except
            // in a one-row list: selected, it gets list_item_t; otherwise list_item_b.
            if(position == selectedIndex) {
                if(selectedIndex == 0) {
                    itemLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.list_item_t));
                }
                else if(selectedIndex == data.size() - 1) {
                    itemLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.list_item_b));
                }
                else {
                    itemLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.list_item_m));
                }
            }
            else if(position == data.size() - 1) {
                itemLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.list_item_b));
            }
            else if(position == 0) {
                itemLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.list_item_t));
            }
            else {
                itemLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.list_item_m));
            }

            areaNameView.setText(areaName);
            break;
        }
        case 5: {
            String resourceName;
            inflaterView = inflater.inflate(R.layout.ticket_book_select_bank_item, null);
            LinearLayout itemLayout = (LinearLayout)inflaterView.findViewById(R.id.select_bank_item_id);
            TextView bankNameView = (TextView)inflaterView.findViewById(R.id.select_bank_name);
            ImageView bankImageView = (ImageView)inflaterView.findViewById(R.id.bank_image);
            String bankId = (((Map)data.get(position))).get("id").toString().trim();
            int imageId = 0;
            // The icon name derives from the bank id, which must be non-empty. An id starting with
            // "P" lowercases that letter and trims the rest, so "P01" looks up "bankp01"; any
            // other id is appended as is, so "12" looks up "bank12".
            if(bankId.substring(0, 1).equals("P")) {
                resourceName = "bank" + new StringBuilder(String.valueOf(bankId.substring(0, 1).toLowerCase().toString())).append(bankId.substring(1).toString().trim()).toString();
                imageId = ResourceUtils.getResourceId(context, resourceName, "drawable");
            }
            else {
            	resourceName = "bank" + bankId;
                imageId = ResourceUtils.getResourceId(context, resourceName, "drawable");
            }

            // Uses the same background rule as type 8.
            if(position == selectedIndex) {
                if(selectedIndex == 0) {
                    itemLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.list_item_t));
                }
                else if(selectedIndex == data.size() - 1) {
                    itemLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.list_item_b));
                }
                else {
                    itemLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.list_item_m));
                }
            }
            else if(position == data.size() - 1) {
                itemLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.list_item_b));
            }
            else if(position == 0) {
                itemLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.list_item_t));
            }
            else {
                itemLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.list_item_m));
            }

            bankNameView.setText(((Map)data.get(position)).get("name").toString());
            bankImageView.setImageResource(imageId);
            break;
        }
        default: {
            inflaterView = null;
            break;
        }
        }

        return inflaterView;
    }
}
