package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/** Stand-in for the Baidu map SDK's geocoding result; type 0 is a geocode, 1 a reverse geocode. */
public class MKAddrInfo {

	public int type;
	public GeoPoint geoPt;
	public MKGeocoderAddressComponent addressComponents;
}
