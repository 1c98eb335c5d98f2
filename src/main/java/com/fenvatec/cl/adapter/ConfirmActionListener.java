/*
 * On confirm, runs the owning FlightInfoAdapter's queryFlightDetail with its params and
 * flightInfo, plus the seat map captured at construction.
 */
package com.fenvatec.cl.adapter;

import com.fenvatec.cl.ui.ConfirmCallback;

import java.util.Map;

final class ConfirmActionListener implements ConfirmCallback {
	private final Map args;
	final FlightInfoAdapter owner;
	
	ConfirmActionListener(FlightInfoAdapter owner, Map args) {
		this.owner = owner;
		this.args = args;
	}

	@Override
	public final void onConfirm() {
		owner.queryFlightDetail(owner.params, owner.flightInfo, args);
	}
}
