// Stand-in for the map SDK's marker icon and its factory, under the shrunk name: an icon from a drawable resource.
package com.amap.api.maps.model;

public class b_2 {
	private final int resourceId;

	private b_2(int resourceId) {
		this.resourceId = resourceId;
	}

	/** The icon drawn from the drawable resId. */
	public static b_2 a(int resId) {
		return new b_2(resId);
	}

	public int getResourceId() {
		return resourceId;
	}
}
