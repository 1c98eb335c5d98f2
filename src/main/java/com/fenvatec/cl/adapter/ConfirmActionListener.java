package com.fenvatec.cl.adapter;

import com.fenvatec.cl.ui.ConfirmCallback;

import java.util.Map;

final class ConfirmActionListener implements ConfirmCallback {
	private final Map params;
	final FlightInfoAdapter owner;
	
	ConfirmActionListener(FlightInfoAdapter owner, Map params) {
		this.owner = owner;
		this.params = params;
	}

	@Override
	public final void onConfirm() {
		owner.queryFlightDetail(owner.params, owner.flightInfo, params);
	}
}
