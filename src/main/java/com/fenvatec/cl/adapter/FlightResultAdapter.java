/*
 * Shows one flight list, picked by listType from the outbound or return lists. Each row shows
 * times, flight number, airline, cities, punctuality, a stop or package label, seats, price and
 * discount. FlightItemClickListener changes selectedPosition through toggleSelection. getView then
 * puts a FlightInfoView (type "1") or a FlightInfoPanel (type "2") into the selected row. Building
 * that panel also records the shown flight in selectedLeaveFlight or selectedBackFlight, and both
 * fields go to each panel built afterwards. Item maps must carry every key read in getView, and
 * seat must hold at least one fare map.
 */
package com.fenvatec.cl.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatec.client.InfoShowActivity;
import com.fenvatec.client.R;
import com.fenvatec.cl.views.FlightInfoPanel;
import com.fenvatec.cl.views.FlightInfoView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Adapter for the flight result list; listType "1" shows the outbound flights and "2" the return
 * or second-leg flights, and only one row can be expanded at a time.
 */
public final class FlightResultAdapter extends BaseAdapter {
    InfoShowActivity activity;
    /**
     * A value of -1 means no row is expanded; any other value is the index of the row showing its
     * detail panel.
     */
    int selectedPosition = -1;
    private List leaveFlights;
    private List backFlights;
    /**
     * Starts as the constructor argument and is replaced with the flight at the selected index
     * whenever a type "1" row is expanded.
     */
    private Map selectedLeaveFlight;
    private Map selectedBackFlight;
    private List items;
    private LayoutInflater inflater;
    private String listType = "";
    private Map searchParams;
    /**
     * Written only by FlightItemClickListener; getView decides expansion from selectedPosition.
     */
    boolean expanded = false;

    public FlightResultAdapter(
            InfoShowActivity activity,
            Map searchParams,
            List leaveFlights,
            List backFlights,
            Map selectedLeaveFlight,
            Map selectedBackFlight, String listType) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(this.activity.getApplicationContext());
        this.searchParams = searchParams;
        this.leaveFlights = leaveFlights;
        this.backFlights = backFlights;
        this.selectedLeaveFlight = selectedLeaveFlight;
        this.selectedBackFlight = selectedBackFlight;
        this.listType = listType;
    	// A listType other than "1" or "2" leaves items null, so getCount returns 0 and getView
    	// returns null.
    	if(listType.equals("1")) {
    		  this.items = this.leaveFlights;
    	}else if(listType.equals("2")) {
    		this.items = backFlights;
    	}
        
    }

    /**
     * Passing the index that is already selected closes it, and -1 always ends at -1. For example,
     * with row 2 open, toggleSelection(5) opens row 5 and toggleSelection(5) again resets to -1.
     */
    public final void toggleSelection(int position) {
        if (position != selectedPosition) {
            selectedPosition = position;
        } else {
        	 selectedPosition = -1;
        }
        // Redraws the visible rows so the old selection collapses and the new one expands.
        notifyDataSetChanged();
    }

    public final int getCount() {
        return (items == null || items.size() == 0) ? 0: items.size();
    }

    public final Object getItem(int position) {
        return  items == null ? null: items.get(position);
    }

    public final long getItemId(int position) {
        return items == null ? 0 : position;
    }

    public final View getView(int position, View view, ViewGroup parent) {
        if (items == null) {
            return null;
        }
        // A recycled row keeps its previous text and visibility, so each field a row can change
        // has to be written for every item.
        View convertView = view;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ticket_book_flight_list_item, null);
        }
        TextView leaveTime = (TextView) convertView.findViewById(R.id.flight_leavetime);
        TextView arrivetime = (TextView) convertView.findViewById(R.id.flight_arrivedtime);
        TextView zhundian = (TextView) convertView.findViewById(R.id.tv_flight_zhundian);
        TextView flightnumber = (TextView) convertView.findViewById(R.id.flight_number);
        TextView airline = (TextView) convertView.findViewById(R.id.airport_name);
        TextView fromcity = (TextView) convertView.findViewById(R.id.leave_airport);
        TextView destinationcity = (TextView) convertView.findViewById(R.id.arrived_airport);
        TextView airequip = (TextView) convertView.findViewById(R.id.air_model);
        TextView price = (TextView) convertView.findViewById(R.id.air_price);
        TextView discount = (TextView) convertView.findViewById(R.id.air_discount);
        TextView seatleft = (TextView) convertView.findViewById(R.id.air_votecount);
        ImageView exhibition = (ImageView) convertView.findViewById(R.id.ic_exhibition);
        LinearLayout flightInfo = (LinearLayout) convertView.findViewById(R.id.flight_info);
        LinearLayout stopCityLay = (LinearLayout) convertView.findViewById(R.id.flight_stop_lay);
        TextView stopCity = (TextView) convertView.findViewById(R.id.flight_stop_city);
        TextView tehuiTv = (TextView) convertView.findViewById(R.id.tehui_tv);

        // The selected row shows a detail panel built from the flight at the same index in
        // leaveFlights or backFlights. The index is read from the list matching listType,
        // which is the same list as items.
        if (position == selectedPosition) {
            // A recycled or redrawn row drops the panel it already holds.
            flightInfo.removeAllViews();
            flightInfo.setVisibility(View.VISIBLE);
            exhibition.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.exhibition_up));
            if(listType.equals("1")) {
	            // The expanded outbound flight becomes selectedLeaveFlight before the panel is
	            // built, so the panel receives it together with the stored return choice.
	            this.selectedLeaveFlight = (Map)this.leaveFlights.get(position);
	            FlightInfoView flipanel = new FlightInfoView(this.activity,
	                this.searchParams,
	                this.leaveFlights,
	                this.backFlights,
	                this.selectedLeaveFlight,
	                this.selectedBackFlight
	                );
	            flightInfo.addView(flipanel.createView());
        	}else if(listType.equals("2")) {
        		 // For the return list the stored outbound choice is kept, and the expanded return
        		 // flight is stored before FlightInfoPanel is built.
        		 this.selectedBackFlight = (Map)this.backFlights.get(position);
 	            FlightInfoPanel flipanel = new FlightInfoPanel(this.activity,
 	                this.searchParams,
 	                this.leaveFlights,
 	                this.backFlights,
 	                this.selectedLeaveFlight,
 	                this.selectedBackFlight
 	                );
 	            flightInfo.addView(flipanel.createView());
        	}
        } else {
            exhibition.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.exhibition_down));
            flightInfo.setVisibility(View.GONE);
        }
        Map curItem = (Map)items.get(position);
        // Only the first fare in the seat list feeds the price and discount shown below.
        Map fareInfo = (Map)((List)curItem.get("seat")).get(0);
        exhibition.setVisibility(View.VISIBLE);
        airline.setText(curItem.get("airlines_shortname").toString());
        fromcity.setText(curItem.get("depart_shortcity").toString());
        destinationcity.setText(curItem.get("arrive_shortcity").toString());
        //出发时间
        if(curItem.get("depart").toString()!="" && curItem.get("depart").toString().length()==4) {
    		String hour = curItem.get("depart").toString().substring(0, 2);
            String minute = curItem.get("depart").toString().substring(2, 4);
            if(hour!=null && minute!=null) {
            	String time = new StringBuilder().append(hour).append(":").append(minute).toString() ;
                leaveTime.setText(time);
            }
        }
        // Arrival uses the same conversion, so 1410 becomes 14:10.
        if(curItem.get("arrive").toString()!="" && curItem.get("arrive").toString().length()==4) {
        	//到达时间
    		String hour = curItem.get("arrive").toString().substring(0, 2);
            String minute = curItem.get("arrive").toString().substring(2, 4);
            if(hour!=null && minute!=null) {
            	String time = new StringBuilder().append(hour).append(":").append(minute).toString() ;
                arrivetime.setText(time);
            }
        }
        flightnumber.setText(new StringBuilder().append(curItem.get("aircode").toString()).append(curItem.get("flightnum").toString()).toString());
        airequip.setText(curItem.get("equip").toString());
        
      //准点率
        if((curItem.get("punRate")!=null && !(curItem.get("punRate").toString()).equals("")) && Integer.parseInt(curItem.get("punRate").toString())>=50) {
        	String pRate = curItem.get("punRate").toString();  //准点率 
        	zhundian.setText("准点率"+pRate+"%");
        }else {
        	zhundian.setText("准点率"+"<50%");
        }
        
        String aircode = curItem.get("aircode").toString().trim();
        String departcity = curItem.get("departcity").toString().trim();
        String arrivecity = curItem.get("arrivecity").toString().trim();
        // Concatenates airline code, departure city code and arrival city code, so PN, CGO and JZH
        // give PNCGOJZH, which is then looked up in list.
        String lineNo = new StringBuilder().append(aircode).append(departcity).append(arrivecity).toString();
        List list = new ArrayList();
        list.add("PNCGOJZH"); 
        list.add("PNJZHCGO");
        list.add("8LCGOLJG");
        list.add("8LLJGCGO");
        list.add("PNHAKCGO");
        // Every item needs a Boolean isCouponAir, which decides whether tehuiTv is shown.
        if((Boolean)curItem.get("isCouponAir")) {
        	tehuiTv.setVisibility(View.VISIBLE);
        }else {
        	tehuiTv.setVisibility(View.GONE);
        }
        
        
        if(curItem.get("stop")!=null) {
	        // Routes in list take precedence over stop data and show the orange package label even
	        // when the flight stops.
	        if(list.contains(lineNo)) {//保险套餐
	        	stopCityLay.setVisibility(View.VISIBLE);
	        	stopCity.setTextColor(activity.getResources().getColor(R.color.orange_color));
	        	stopCity.setText("保险套餐");	
	        }else {
		        // INVISIBLE hides the row but keeps its space; the row is shown again only when
		        // stop is "1" and stopCityName is non-empty.
		        stopCityLay.setVisibility(View.INVISIBLE);
		        if(curItem.get("stop").toString() != null && curItem.get("stop").toString().trim().equals("1")) {
			        String stopCityStr = curItem.get("stopCityName").toString().trim();
			        if(!"".equals(stopCityStr) && stopCityStr!=null) {
				        stopCityLay.setVisibility(View.VISIBLE);
				        stopCity.setText("经停:"+stopCityStr);
			        }
		        } 
	        }
        }
        
        
        // A sortstatus of "A" shows 充足; any other value gets 张 appended, so "5" becomes 5张.
        if(curItem.get("sortstatus").toString().equals("A")) {
            seatleft.setText("充足");
        } else {
            seatleft.setText(new StringBuilder().append(curItem.get("sortstatus").toString()).append("张").toString());
        }
        price.setText(fareInfo.get("pfprice").toString());
        // Without a discount only disMess is shown in brackets. A discount of 10 or more adds
        // class_name, and anything lower adds 经济舱, so 7.5 gives disMess followed by 经济舱.
        if(fareInfo.get("discount")==null) {
            discount.setText(new StringBuilder().append("(").append(fareInfo.get("disMess").toString()).append(")").toString());
        } else {
            if(Double.parseDouble(fareInfo.get("discount").toString())>=10.0) {
                discount.setText(new StringBuilder().append("(").append(fareInfo.get("disMess").toString()).append(" ").append(fareInfo.get("class_name").toString()).append(")").toString());
            } else {
                discount.setText(new StringBuilder().append("(").append(fareInfo.get("disMess").toString()).append(" 经济舱").append(")").toString());
            }
        }
        // Bound to the icon rather than the whole row, so only the icon toggles expansion, and the
        // icon's background is what FlightItemClickListener swaps.
        exhibition.setOnClickListener(new FlightItemClickListener(this, position));
        return convertView;
    }
}
