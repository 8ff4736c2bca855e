// Stand-in for the map SDK's UI settings: the map draws no controls here, so the switch the activity turns on changes nothing.
package com.amap.api.maps;

public class UiSettings {
	public void c(boolean enabled) {
	}
}
