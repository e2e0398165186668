// Stand-in for the Baidu Location SDK's LocationClient: reports the city set in property "brareto.location.city", if any.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();

	public LocationClient(Context context) {
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		// Unlike the Baidu SDK, which works out the location, this stub reads a city from a
		// property, and without one no listener is called.
		final String city = property("brareto.location.city");
		if (city == null) {
			return;
		}
		final BDLocation location = new BDLocation(new Address(option.needAddress ? city : null));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
					l.onReceiveLocation(location);
				}
			}
		});
	}

	private static String property(String key) {
		String v = System.getProperty(key);
		if (v == null) {
			try {
				v = (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
			} catch (Exception e) {
				v = null;
			}
		}
		return v == null || v.trim().length() == 0 ? null : v.trim();
	}
}
