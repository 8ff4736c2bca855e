package com.norrira.activity;

import android.content.Intent;
import android.view.View;

/**
 * Launches the barcode capture screen. The scan result returns to onActivityResult with request
 * code 18.
 */
class ScanButtonListener implements View.OnClickListener {

	final SendOrderListActivity activity;

	ScanButtonListener(SendOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(activity, CaptureActivity.class);
		activity.startActivityForResult(intent, 18);
	}
}
