package com.baidu.location;

/** Stand-in for the Baidu location SDK's position report: an exact position with no heading. */
public class BDLocation {

	private final double latitude;
	private final double longitude;

	BDLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/**
	 * Always 0 here, unlike the SDK's accuracy radius in metres.
	 */
	public float getRadius() {
		return 0;
	}

	public float getDerect() {
		return 0;
	}
}
