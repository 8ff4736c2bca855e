// Stand-in for the map SDK's SupportMapFragment: holds the map shown in one container view.
package com.amap.api.maps;

import android.view.ViewGroup;

/**
 * A plain class built on a container view, unlike the SDK's, which is a support-library Fragment.
 */
public class SupportMapFragment {
	private final AMap map;

	public SupportMapFragment(ViewGroup container) {
		map = new AMap(container);
	}

	public AMap getMap() {
		return map;
	}
}
