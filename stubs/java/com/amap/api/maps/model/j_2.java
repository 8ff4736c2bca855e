// Stand-in for the map SDK's marker, under the shrunk name: a marker added to the map.
package com.amap.api.maps.model;

public class j_2 {
	private final String title;
	private final b_2 icon;

	public j_2(MarkerOptions options) {
		title = options.title;
		icon = options.icon;
	}

	/** The title. */
	public String e() {
		return title;
	}

	public b_2 getIcon() {
		return icon;
	}
}
