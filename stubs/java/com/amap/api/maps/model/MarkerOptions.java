// Stand-in for the map SDK's MarkerOptions: position, title and icon of a marker to add.
package com.amap.api.maps.model;

public class MarkerOptions {
	LatLng position;
	String title;
	b_2 icon;

	public MarkerOptions a(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions a(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions a(b_2 icon) {
		this.icon = icon;
		return this;
	}
}
