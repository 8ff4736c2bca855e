/*
 * Builds the list of labelled points for an order and starts MapModeActivity with it. open reads
 * the courier's saved fix and name from prefs and adds the store and the customer when the order
 * is known. point fills each GeoAddress, using empty text where a value is null.
 */
package com.norrira.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.model.GeoAddress;
import app.model.Order;

import java.util.ArrayList;

/**
 * The map buttons of the four detail screens: opens MapModeActivity with the order's points under
 * "latobj" (province = label, city = phone, district = name): the courier's last location fix
 * ("locationInfo" prefs), the store and the customer.
 */
final class MapPoints {
	private MapPoints() {
	}

	/** The order may still be loading (null): then only the courier's own point is shown. */
	static void open(Activity activity, Order order) {
		SharedPreferences location = activity.getSharedPreferences("locationInfo", Context.MODE_PRIVATE);
		SharedPreferences member = activity.getSharedPreferences("member", Context.MODE_PRIVATE);
		// Double.valueOf accepts the text NaN, so the default parses; any other non-numeric saved
		// value throws NumberFormatException.
		ArrayList<GeoAddress> points = new ArrayList<GeoAddress>();
		// With no fix yet the coordinates are NaN, as an order's missing ones are, so the map is
		// not centred there. No phone: the courier does not call himself.
		points.add(point("我的位置", "", member.getString("RealName", ""),
				Double.valueOf(location.getString("latitude", "NaN")),
				Double.valueOf(location.getString("longitude", "NaN"))));
		if (order != null) {
			points.add(point("商户位置", order.storePhone, order.storeName, order.storeLat, order.storeLng));
			points.add(point("用户位置", order.receivePhone, order.receiverName, order.userLat, order.userLng));
		}
		// The points keep this order: courier, store, customer.
		activity.startActivity(new Intent(activity, MapModeActivity.class).putExtra("latobj", points));
	}

	private static GeoAddress point(String label, String phone, String name, Double latitude, Double longitude) {
		GeoAddress point = new GeoAddress();
		point.setProvince(label);
		// MapModeActivity writes both into the info window and calls the phone unless it is "".
		point.setCity(phone == null ? "" : phone);
		// An order without a name gives "" rather than null.
		point.setDistrict(name == null ? "" : name);
		point.setLatitude(latitude);
		point.setLongitude(longitude);
		return point;
	}
}
