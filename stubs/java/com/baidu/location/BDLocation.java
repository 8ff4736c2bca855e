// Stand-in for the location SDK's fix: a position with its city and address.
package com.baidu.location;

/**
 * With no position both coordinates are NaN and city and address are null, which is how the
 * listeners tell a failed fix.
 */
public class BDLocation {
	/**
	 * There is no getLocType here, while the SDK's fix reports a failure through its location
	 * type.
	 */
	private final double latitude;
	private final double longitude;
	private final String city;
	private final String addrStr;

	BDLocation(double latitude, double longitude, String city, String addrStr) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.city = city;
		this.addrStr = addrStr;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getCity() {
		return city;
	}

	public String getAddrStr() {
		return addrStr;
	}
}
