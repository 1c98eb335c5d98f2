/*
 * Runs TicketBookPage's location steps on the given Looper, keyed on msg.what: 1 after a position
 * arrives, 2 to stop acting on positions, and 3 once a city name is known. In the code shown,
 * LocationListener sends 1 and 2 and SearchResultListener sends 3; other codes do nothing.
 */
package com.fenvatec.cl.views;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenvatec.cl.util.CityDataCache;
import com.fenvatec.cl.util.PrefsWriter;

import java.util.List;

final class MessageHandler extends Handler {
	final TicketBookPage controller;
	public MessageHandler(TicketBookPage c, Looper looper) {
		super(looper);
		this.controller = c;
	}
	
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				// The position is copied out of locationData before the reverse geocode starts,
				// and then the location client is stopped.
				controller.latitude = controller.locationData.latitude;
				controller.longitude = controller.locationData.longitude;
				TicketBookPage.startReverseGeocode(controller);
				//停止定位
				controller.locationClient.stop();

				break;
			case 2:
				// Setting locationPending makes LocationListener ignore later updates, and GPS is
				// turned off in the location option.
				controller.locationPending = true;
				controller.locationOption.setOpenGps(false);
				break;
			case 3:
				// A missing or empty city falls back to a fixed default name; otherwise every
				// occurrence of a fixed suffix character is removed before the name is shown in
				// both departure fields.
				if(controller.address == null || controller.address.equals("")){
					controller.address = "郑州";
				} else {
					controller.address = controller.address.replace("市","");
				}
				
				controller.leaveCityText.setText(controller.address);
				controller.lcLeaveCityText.setText(controller.address);
				List<String> arraylist = CityDataCache.getCityStrings(controller.activity);
				String cityCode = "";
				// The first city-list string that contains the name wins, and the third
				// comma-separated field is its code; for example "x,y,CODE" gives CODE. With no
				// match the stored code stays empty.
				for (int j = 0; j < arraylist.size(); j++) { 
					String tmp_str = arraylist.get(j);
					if(tmp_str.contains(controller.address)){
						String strs = tmp_str.split(",")[2];
						cityCode = strs;
						break;
					}
				}
				
				PrefsWriter.putStringPref(controller.activity, "ticketbook", "leavecity", controller.address);
				PrefsWriter.putStringPref(controller.activity, "ticketbook", "leavecitycode", cityCode);
				break;
		}
		
	}
}
