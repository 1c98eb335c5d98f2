package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's client (a device service, not rebuilt here). While it
 * runs it reports the position set by the system property "baidu.stub.position"
 * ("latitude,longitude", default 34.7466,113.6253) to its listeners on the main thread, once on
 * start and again every scan span until stop.
 */
public class LocationClient {

	public static final String POSITION_PROPERTY = "baidu.stub.position";

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();

	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			String[] position = System.getProperty(POSITION_PROPERTY, "34.7466,113.6253").split(",");
			BDLocation location = new BDLocation(Double.parseDouble(position[0].trim()),
					Double.parseDouble(position[1].trim()));
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(location);
			}
			if (option.scanSpan > 0) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	/**
	 * The context is ignored here; the real client uses it to reach its location service.
	 */
	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		handler.removeCallbacks(report);
		handler.post(report);
	}

	public void stop() {
		handler.removeCallbacks(report);
	}
}
