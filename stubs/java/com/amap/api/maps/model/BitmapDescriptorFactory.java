// Stand-in for the map SDK's BitmapDescriptorFactory: makes the marker icons.
package com.amap.api.maps.model;

public class BitmapDescriptorFactory {
	/** The icon drawn from the drawable resId. */
	public static BitmapDescriptor fromResource(int resId) {
		return new BitmapDescriptor(resId);
	}
}
