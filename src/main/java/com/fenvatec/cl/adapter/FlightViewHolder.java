/*
 * Plain holder for the five text views of one flight row, tied to the FlightInfoAdapter passed in.
 */
package com.fenvatec.cl.adapter;

import android.widget.TextView;

final class FlightViewHolder {
	final FlightInfoAdapter owner;
	TextView reservationView;
	TextView priceView;
	TextView spaceNameView;
	TextView spaceDiscountView;
	TextView countView;
	
	FlightViewHolder(FlightInfoAdapter owner) {
		this.owner = owner;
	}
}
