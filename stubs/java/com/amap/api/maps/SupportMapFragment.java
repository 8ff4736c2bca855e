// Stand-in for the map SDK's SupportMapFragment: holds the map shown in one container view.
package com.amap.api.maps;

import android.view.ViewGroup;

public class SupportMapFragment {
	private final a_2 map;

	public SupportMapFragment(ViewGroup container) {
		map = new a_2(container);
	}

	/** The map. */
	public a_2 c() {
		return map;
	}
}
