// Stand-in for the map SDK's UI settings: the map draws no controls here, so the switch the activity turns on is only kept.
package com.amap.api.maps;

public class UiSettings {
	boolean enabled;

	public void c(boolean enabled) {
		this.enabled = enabled;
	}
}
