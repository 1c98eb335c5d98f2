package com.baidu.mapapi.search;

/** Stand-in for the Baidu map SDK's address parts; the app reads the city. */
public class MKGeocoderAddressComponent {

	public String city;
}
