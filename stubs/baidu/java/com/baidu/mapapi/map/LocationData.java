package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK's location data: the values the app copies from a position report. */
public class LocationData {

	public double latitude;
	public double longitude;
	public float accuracy;
	public float direction;
}
