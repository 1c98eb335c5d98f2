/*
 * Lets a confirm dialog continue to the next booking page: when the user confirms, the adapter's
 * showFlightPage runs with the stored seat map.
 */
package com.fenvatec.cl.adapter;

import com.fenvatec.cl.ui.ConfirmCallback;

import java.util.Map;

final class ConfirmDialogListener implements ConfirmCallback {
	final FlightInfoAdapter adapter;
	private final Map args;

	ConfirmDialogListener(FlightInfoAdapter adapter, Map args) {
		this.adapter = adapter;
		this.args = args;
	}
	
	@Override
	public final void onConfirm() {
		adapter.showFlightPage(args);
	}
	
}
