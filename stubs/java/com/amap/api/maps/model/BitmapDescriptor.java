// Stand-in for the map SDK's marker icon: an icon from a drawable resource.
package com.amap.api.maps.model;

public class BitmapDescriptor {
	/**
	 * Only the resource id is kept and no bitmap is loaded, unlike the SDK's descriptor, which
	 * holds a bitmap.
	 */
	private final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}

	public int getResourceId() {
		return resourceId;
	}
}
