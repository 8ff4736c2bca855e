// Stand-in for the map SDK's CameraUpdateFactory: makes the camera updates of e_2.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdateFactory {
	public static e_2 newLatLngZoom(LatLng target, float zoom) {
		return e_2.a(target, zoom);
	}
}
