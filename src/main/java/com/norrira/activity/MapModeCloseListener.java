/*
 * Finishes the map mode activity when the view this listener is attached to is clicked.
 */
package com.norrira.activity;

import android.view.View;

class MapModeCloseListener implements View.OnClickListener {
	MapModeCloseListener(MapModeActivity mapModeActivity) {
		activity = mapModeActivity;
	}

	final MapModeActivity activity;

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
