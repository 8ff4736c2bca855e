// Stand-in for the map SDK's CameraUpdate: move to a point (the zoom level draws nothing here).
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdate {
	final LatLng target;

	CameraUpdate(LatLng target) {
		this.target = target;
	}
}
