/*
 * Shows a list of GeoAddress entries from the launching intent as markers on an AMap map, and lets
 * the user place a call from a marker's info window. onCreate reads the list, moves the camera,
 * and adds a marker for each entry whose province matches one of three labels, using that label as
 * the marker title. When the map asks getInfoWindow for a view, the marker title is mapped back to
 * a list index stored in selectedIndex, which fillInfoWindow and onInfoWindowClick then read. In
 * the window, an entry's district field is shown as the name and its city field as the phone
 * number.
 */
package com.norrira.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.model.GeoAddress;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.norrira.R;

import java.util.ArrayList;

public class MapModeActivity extends FragmentActivity implements
		AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener {
	private Intent intent;
	private Button backButton;
	Button moreButton;
	Boolean menuHidden = true;
	PopupWindow popupWindow;
	View popupView;
	RadioButton radioButton;
	RadioGroup radioGroup;
	/**
	 * Raw list from the "latobj" extra; every element is cast to GeoAddress on access, so an
	 * element of another type throws ClassCastException.
	 */
	ArrayList merchants;
	AMap aMap;
	/**
	 * Index into merchants shared by getInfoWindow, which sets it, and fillInfoWindow and
	 * onInfoWindowClick, which read it.
	 */
	int selectedIndex;
	/**
	 * One view reused for every info window, so each fillInfoWindow call overwrites the text shown
	 * for the previous marker.
	 */
	private View infoWindowView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.map_model_page);
		intent = getIntent();
		
		// Inflated with no parent, so layout params on the root of map_popl are not applied.
		infoWindowView = this.getLayoutInflater()
				.inflate(R.layout.map_popl, null);
		
		backButton = (Button) findViewById(R.id.map_back);
		
		moreButton = (Button) findViewById(R.id.more_btn);
		moreButton.setOnClickListener(new MapModeClickListener(this));
		
		merchants = (ArrayList)intent.getSerializableExtra("latobj");
		// The fragment lookup runs only while aMap is unset.
		if (aMap == null)
			aMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(
					R.id.map)).getMap();
		aMap.getUiSettings().c(true);
		// The activity itself handles marker taps and info window taps and supplies the info
		// window view.
		aMap.setOnMarkerClickListener(this);
		aMap.setOnInfoWindowClickListener(this);
		aMap.setInfoWindowAdapter(this);
		if (merchants != null && merchants.size() > 0) {
			// Center the map on the first entry with valid coordinates
			for (int i = 0; i < merchants.size(); i++) {
				// An entry with a null or NaN latitude or longitude is skipped; if no entry
				// passes, the camera is not moved.
				if (((GeoAddress) merchants.get(i)).getLatitude() != null
						&& ((GeoAddress) merchants.get(i)).getLongitude() != null
						&& !Double.isNaN(((GeoAddress) merchants.get(i)).getLatitude().doubleValue())
						&& !Double.isNaN(((GeoAddress) merchants.get(i)).getLongitude().doubleValue())) {
					// Zoom level 16 is applied together with the position; the break stops at the
					// first valid entry.
					aMap.moveCamera(CameraUpdateFactory
							.newLatLngZoom(new LatLng(((GeoAddress) merchants
									.get(i)).getLatitude(),
									((GeoAddress) merchants
											.get(i)).getLongitude()),
									16));
					break;
				}
			}
		
		// Markers are chosen by exact province string; an entry with any other value gets no
		// marker, and a null province throws NullPointerException.
		for (int j = 0; j < merchants.size(); j++) {
			if(((GeoAddress) merchants.get(j)).getProvince().equals("我的位置")){
				// The title is the only link from a marker back to its entry, and getInfoWindow
				// matches it against province, so entries sharing a label cannot be told apart.
				aMap.addMarker(new MarkerOptions()
				.position(new LatLng(
		                ((GeoAddress) merchants.get(j)).getLatitude()
                        , ((GeoAddress) merchants.get(j)).getLongitude()))
                .title(((GeoAddress) merchants.get(j)).getProvince() )
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.myloca)));
			}else if(((GeoAddress) merchants.get(j)).getProvince().equals("商户位置")){
				aMap.addMarker(new MarkerOptions()
				.position(new LatLng(
						((GeoAddress) merchants.get(j)).getLatitude()
						, ((GeoAddress) merchants.get(j)).getLongitude()))
						.title(((GeoAddress) merchants.get(j)).getProvince() )
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.selloca)));
			}else if(((GeoAddress) merchants.get(j)).getProvince().equals("用户位置")){
				aMap.addMarker(new MarkerOptions()
				.position(new LatLng(
						((GeoAddress) merchants.get(j)).getLatitude()
						, ((GeoAddress) merchants.get(j)).getLongitude()))
						.title(((GeoAddress) merchants.get(j)).getProvince() )
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.khloca)));
			}
		}
		
		
	}
		backButton.setOnClickListener(new MapModeCloseListener(this));
	}

	@Override
	public View getInfoContents(Marker marker) {
		// Returns no content view; the window itself comes from getInfoWindow.
		return null;
	}

	/**
	 * The last entry whose province equals marker.getTitle() sets selectedIndex. With no match,
	 * selectedIndex keeps its earlier value, 0 at first.
	 */
	@Override
	public View getInfoWindow(Marker marker) {
		for (int i = 0; i < merchants.size(); i++) {
			 if(marker.getTitle().equals(
                     ((GeoAddress) merchants.get(i)).getProvince())){
				 selectedIndex = i;
			 }
		}
		
		// Fills the shared view in place before handing it to the map.
		fillInfoWindow(marker, infoWindowView, selectedIndex);
		return infoWindowView;
	}

	/**
	 * Uses selectedIndex from the last getInfoWindow() call, not the marker argument. An empty city string
	 * means no number, so no call is placed.
	 */
	@Override
	public void onInfoWindowClick(Marker marker) {
		// ACTION_CALL starts the call directly instead of opening the dialer, which requires the
		// CALL_PHONE permission.
		if (((GeoAddress) merchants.get(selectedIndex))
                .getCity().length() != 0)
			startActivity(new Intent(Intent.ACTION_CALL, Uri
					.parse("tel:" + ((GeoAddress) merchants
							.get(selectedIndex)).getCity())));
		
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Returning false leaves the tap to the map's default handling.
		return false;
	}

	/**
	 * Writes the entry at index into view as 14sp text, with a red span covering the whole string;
	 * marker is not read.
	 */
	public void fillInfoWindow(Marker marker, View view,
			int index) {
		String merchantPhone = ((GeoAddress) merchants
                .get(index)).getCity();
		String merchantName = ((GeoAddress) merchants
                .get(index)).getDistrict();
		TextView merName = (TextView) view
				.findViewById(R.id.merchant_name);
		TextView merPhone = (TextView) view
				.findViewById(R.id.merchant_phone);

		if (merName != null) {
			SpannableString titleText = new SpannableString(
					merchantName);
			titleText.setSpan(new ForegroundColorSpan(Color.RED), 0,
					titleText.length(), 0);
			merName.setTextSize(14);
			merName.setText(titleText);
		} else {
			merName.setText("");

		}
		if (merPhone != null) {
			SpannableString titleText = new SpannableString(
					merchantPhone);
			titleText.setSpan(new ForegroundColorSpan(Color.RED), 0,
					titleText.length(), 0);
			merPhone.setTextSize(14);
			merPhone.setText(titleText);
		} else {
			merPhone.setText("");
		}
		
	}
}
