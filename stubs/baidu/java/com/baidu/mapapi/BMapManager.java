package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK's engine manager. The stand-in map service needs no key and has
 * no network or permission state to report, so init keeps nothing and calls no listener.
 */
public class BMapManager {

	public BMapManager(Context context) {
	}

	public void init(String key, Object listener) {
	}
}
