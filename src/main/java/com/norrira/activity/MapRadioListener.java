/*
 * Centres the map on the merchant whose province equals the label of the radio button just checked
 * in the popup. Everything it reads and writes lives on the object reached through owner.owner:
 * the checked button, the merchants list, the selected index and the map.
 */
package com.norrira.activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.model.GeoAddress;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;

class MapRadioListener implements android.widget.RadioGroup.OnCheckedChangeListener {
	MapRadioListener(MapModeClickListener mapModeClickListener) {
		owner = mapModeClickListener;
	}

	final MapModeClickListener owner;

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		owner.owner.radioButton = (RadioButton) owner.owner.popupView.findViewById(owner.owner.radioGroup.getCheckedRadioButtonId());
		// Province and label must match exactly, and with duplicate provinces the last match wins.
		// The camera step sits inside the loop, so it runs once per merchant, using the index as
		// it stands at that pass.
		for (int i = 0; i < owner.owner.merchants.size(); i++) {
			if (((GeoAddress) owner.owner.merchants.get(i)).getProvince().equals(owner.owner.radioButton.getText().toString()))
				owner.owner.selectedIndex = i;

			if (((GeoAddress) owner.owner.merchants.get(owner.owner.selectedIndex)).getLatitude() != null
					&& ((GeoAddress) owner.owner.merchants.get(owner.owner.selectedIndex)).getLongitude() != null
					&& !Double.isNaN(((GeoAddress) owner.owner.merchants.get(owner.owner.selectedIndex)).getLatitude().doubleValue())
					&& !Double.isNaN(((GeoAddress) owner.owner.merchants.get(owner.owner.selectedIndex)).getLongitude().doubleValue()))

				owner.owner.aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
						new LatLng(((GeoAddress) owner.owner.merchants.get(owner.owner.selectedIndex)).getLatitude().doubleValue(), ((GeoAddress) owner.owner.merchants
								.get(owner.owner.selectedIndex)).getLongitude().doubleValue()), 16F));
		}
	}
}
