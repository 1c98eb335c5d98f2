/*
 * Plain holder for one low-price calendar day, keeping both the date and its lowest price as
 * unparsed strings.
 */
package com.fenvatec.cl.bean;

/**
 * 低价日历中某一天的最低价
 */
public final class FlightPrice {
	private String date;
	private String price;

	public final String getDate() {
		return date;
	}

	public final void setDate(String date) {
		this.date = date;
	}

	public final String getPrice() {
		return price;
	}

	public final void setPrice(String price) {
		this.price = price;
	}
}
