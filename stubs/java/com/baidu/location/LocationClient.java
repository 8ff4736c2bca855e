// Stand-in for the location SDK's client: reports the device's last known position from Android's LocationManager.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * start() looks up the newest last known position of the enabled providers off the main thread
 * (with city and address from the Geocoder when the option asks for an address and a geocoder is
 * present) and hands it to the registered listeners on the main thread. Without a position the
 * listeners get a BDLocation with NaN coordinates.
 */
public class LocationClient {
	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private volatile boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Only the providers' last known positions are read, once for each start, while
				// the SDK's client gets a new fix itself.
				final BDLocation location = locate();
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (!started) {
							return;
						}
						for (BDLocationListener listener : listeners) {
							listener.onReceiveLocation(location);
						}
					}
				});
			}
		}).start();
	}

	/** A fix still on its way when stopped is dropped. */
	public void stop() {
		started = false;
	}

	private BDLocation locate() {
		LocationManager manager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		Location best = null;
		try {
			for (String provider : manager.getProviders(true)) {
				Location last = manager.getLastKnownLocation(provider);
				if (last != null && (best == null || last.getTime() > best.getTime())) {
					best = last;
				}
			}
		} catch (SecurityException e) {
			// 没有定位权限即没有位置
		}
		if (best == null) {
			return new BDLocation(Double.NaN, Double.NaN, null, null);
		}
		String city = null, address = null;
		if (option.addrType != null && Geocoder.isPresent()) {
			try {
				List<Address> found = new Geocoder(context).getFromLocation(
						best.getLatitude(), best.getLongitude(), 1);
				if (found != null && found.size() > 0) {
					city = found.get(0).getLocality();
					address = found.get(0).getAddressLine(0);
				}
			} catch (IOException e) {
				// 无网络时只报坐标
			}
		}
		// The coordinates are passed on as Android gives them, whatever coorType asks for, while
		// the SDK converts them to the requested system, such as bd09ll.
		return new BDLocation(best.getLatitude(), best.getLongitude(), city, address);
	}
}
