package com.baidu.location;

/** Stand-in for the Baidu location SDK's listener: LocationClient reports positions to it. */
public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation location);
}
