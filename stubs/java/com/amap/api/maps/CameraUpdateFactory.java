// Stand-in for the map SDK's CameraUpdateFactory: makes the camera updates.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdateFactory {
	public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
		// The zoom argument is dropped and only the target is kept, while the SDK's update also
		// sets the zoom level.
		return new CameraUpdate(target);
	}
}
