/*
 * Turns the saved passenger response into the booking panel's parallel arrays and list adapter. An
 * empty custinfo list hides the list and shows the empty view. Otherwise each entry fills names,
 * card ids, id types, a passenger type and a display string at the same index, and a new
 * PassengerAdapter is bound. On an error response it logs the message and has the activity show a
 * signature error, with PassengerListDoneCallback to rebuild the page afterwards.
 */
package com.fenvatec.cl.views;

import android.util.Log;
import android.view.View;

import com.fenvatec.cl.util.ResponseData;
import com.fenvatec.cl.util.ResultCallback;

import java.util.Map;

/**
 * 常客列表回调
 * 
 * 
 */
final class PassengerListCallback implements ResultCallback {

	final BookingInfoPanel panel;

	PassengerListCallback(BookingInfoPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onResult(ResponseData data) {
		if (!data.isError()) {
			if (data.getSubResponse("INFO").getMapList("custinfo").size() == 0) {
				panel.passengerListView.setVisibility(View.GONE);
				panel.emptyView.setVisibility(View.VISIBLE);
			} else {
				panel.showPassengerList();

				panel.names = new String[data.getSubResponse("INFO")
						.getMapList("custinfo").size()];
				panel.cardIds = new String[data.getSubResponse("INFO")
						.getMapList("custinfo").size()];
				panel.idTypes = new String[data.getSubResponse("INFO")
						.getMapList("custinfo").size()];
				panel.passengerTypes = new String[data.getSubResponse("INFO")
						.getMapList("custinfo").size()];
				panel.displayNames = new String[data.getSubResponse("INFO")
						.getMapList("custinfo").size()];

				for (int j = 0; j < data.getSubResponse("INFO")
						.getMapList("custinfo").size(); j++) {

					panel.names[j] = ((Map) data.getSubResponse("INFO")
							.getMapList("custinfo").get(j)).get("name")
							.toString();
					// The passenger type comes from markers in the name: CHD gives 2, INF gives 3,
					// and anything else gives 1. CHD is tested first, so a name holding both
					// markers gives 2.
					if (panel.names[j].contains("CHD")) {
						panel.passengerTypes[j] = "2";
					} else if (panel.names[j].contains("INF")) {
						panel.passengerTypes[j] = "3";
					} else {
						panel.passengerTypes[j] = "1";
					}

					panel.cardIds[j] = ((Map) data.getSubResponse("INFO")
							.getMapList("custinfo").get(j)).get("card_id")
							.toString();
					panel.idTypes[j] = ((Map) data.getSubResponse("INFO")
							.getMapList("custinfo").get(j)).get("id_type")
							.toString();

					// The display string is the name followed directly by the card id, e.g. "X"
					// and "123" give "X123".
					panel.displayNames[j] = ((Map) data.getSubResponse("INFO")
							.getMapList("custinfo").get(j)).get("name")
							.toString()
							+ ((Map) data.getSubResponse("INFO").getMapList(
									"custinfo").get(j)).get("card_id")
									.toString();

				}

				panel.passengerAdapter = new PassengerAdapter(panel,  panel.activity,
						panel.displayNames, panel.names, panel.cardIds,
						panel.passengerTypes, panel.idTypes);
				panel.passengerListView.setAdapter(panel.passengerAdapter);

				// Runs after setAdapter, so row 0 is highlighted in the list just bound.
				panel.passengerAdapter.toggleSelection();

			}
		} else {
			Log.i("signature", data.getErrorMessage());
			panel.activity.showSignatureError(new PassengerListDoneCallback(this));
		}

	}
}
