// Stand-in for the map SDK's AMap: renders nothing, keeps the camera and the markers, calls the listeners.
package com.amap.api.maps;

import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

/**
 * clickMarker(marker) is a user's tap on a marker: the marker click listener is told, and unless it
 * returns true the info window from the adapter is shown in the map's container view; a click on
 * that window tells the info window click listener.
 */
public class AMap {
	/** Info window adapter: the whole window, or only its contents (used when the window is null). */
	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	/** Told when a marker's info window is clicked. */
	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	/** Told when a marker is clicked; true means handled, and no info window opens. */
	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final ViewGroup container;
	private final UiSettings uiSettings = new UiSettings();
	private final List<Marker> markers = new ArrayList<Marker>();
	private LatLng cameraTarget;
	private InfoWindowAdapter infoWindowAdapter;
	private OnInfoWindowClickListener infoWindowClickListener;
	private OnMarkerClickListener markerClickListener;
	private View infoWindow;

	AMap(ViewGroup container) {
		this.container = container;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		infoWindowClickListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void moveCamera(CameraUpdate update) {
		cameraTarget = update.target;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		return marker;
	}

	public LatLng getCameraTarget() {
		return cameraTarget;
	}

	public List<Marker> getMarkers() {
		return markers;
	}

	public void clickMarker(final Marker marker) {
		if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) {
			return;
		}
		if (infoWindow != null) {
			container.removeView(infoWindow);
		}
		infoWindow = null;
		if (infoWindowAdapter != null) {
			infoWindow = infoWindowAdapter.getInfoWindow(marker);
			if (infoWindow == null) {
				infoWindow = infoWindowAdapter.getInfoContents(marker);
			}
		}
		if (infoWindow == null) {
			return;
		}
		infoWindow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (infoWindowClickListener != null) {
					infoWindowClickListener.onInfoWindowClick(marker);
				}
			}
		});
		// The window is added as a plain child of the container view, not drawn above the marker
		// on the map as the SDK's map draws it.
		container.addView(infoWindow);
	}
}
