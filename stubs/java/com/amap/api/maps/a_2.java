// Stand-in for the map SDK's map, under the shrunk name: renders nothing, keeps the camera and the markers, calls the listeners.
package com.amap.api.maps;

import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.j_2;

import java.util.ArrayList;
import java.util.List;

/**
 * clickMarker(marker) is a user's tap on a marker: the h_2 listener is told, and unless it returns
 * true the info window from the b_2 adapter is shown in the map's container view; a click on that
 * window tells the d_2 listener.
 */
public class a_2 {
	/** Info window adapter: a gives the whole window, b only its contents (used when a gives null). */
	public interface b_2 {
		View a(j_2 marker);

		View b(j_2 marker);
	}

	/** Told when a marker's info window is clicked. */
	public interface d_2 {
		void c(j_2 marker);
	}

	/** Told when a marker is clicked; true means handled, and no info window opens. */
	public interface h_2 {
		boolean d(j_2 marker);
	}

	private final ViewGroup container;
	private final UiSettings uiSettings = new UiSettings();
	private final List<j_2> markers = new ArrayList<j_2>();
	private LatLng cameraTarget;
	private b_2 infoWindowAdapter;
	private d_2 infoWindowClickListener;
	private h_2 markerClickListener;
	private View infoWindow;

	a_2(ViewGroup container) {
		this.container = container;
	}

	public UiSettings k() {
		return uiSettings;
	}

	public void a(b_2 adapter) {
		infoWindowAdapter = adapter;
	}

	public void a(d_2 listener) {
		infoWindowClickListener = listener;
	}

	public void a(h_2 listener) {
		markerClickListener = listener;
	}

	/** Moves the camera. */
	public void a(e_2 update) {
		cameraTarget = update.target;
	}

	/** Adds a marker. */
	public j_2 a(MarkerOptions options) {
		j_2 marker = new j_2(options);
		markers.add(marker);
		return marker;
	}

	public LatLng getCameraTarget() {
		return cameraTarget;
	}

	public List<j_2> getMarkers() {
		return markers;
	}

	public void clickMarker(final j_2 marker) {
		if (markerClickListener != null && markerClickListener.d(marker)) {
			return;
		}
		if (infoWindow != null) {
			container.removeView(infoWindow);
		}
		infoWindow = null;
		if (infoWindowAdapter != null) {
			infoWindow = infoWindowAdapter.a(marker);
			if (infoWindow == null) {
				infoWindow = infoWindowAdapter.b(marker);
			}
		}
		if (infoWindow == null) {
			return;
		}
		infoWindow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (infoWindowClickListener != null) {
					infoWindowClickListener.c(marker);
				}
			}
		});
		container.addView(infoWindow);
	}
}
