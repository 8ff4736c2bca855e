// Stand-in for the map SDK's Marker: a marker added to the map.
package com.amap.api.maps.model;

public class Marker {
	private final String title;
	private final BitmapDescriptor icon;

	/**
	 * The options' position is not kept, so this Marker has no getPosition, unlike the SDK's.
	 */
	public Marker(MarkerOptions options) {
		title = options.title;
		icon = options.icon;
	}

	public String getTitle() {
		return title;
	}

	public BitmapDescriptor getIcon() {
		return icon;
	}
}
