// Stand-in for the map SDK's camera update and its factory, under the shrunk name: move to a point (the zoom level draws nothing here).
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class e_2 {
	final LatLng target;

	private e_2(LatLng target) {
		this.target = target;
	}

	public static e_2 a(LatLng target, float zoom) {
		return new e_2(target);
	}
}
