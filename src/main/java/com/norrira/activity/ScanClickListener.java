/*
 * Opens the scanner activity for a result under request code 18; the scanned code comes back
 * through the activity's onActivityResult.
 */
package com.norrira.activity;

import android.content.Intent;
import android.view.View;

class ScanClickListener implements View.OnClickListener {

	ScanClickListener(NotAcOrdeListrActivity activity) {
		this.activity = activity;
	}

	final NotAcOrdeListrActivity activity;

	@Override
	public void onClick(View v) {
		Intent scannerIntent = new Intent(activity, CaptureActivity.class);
		activity.startActivityForResult(
				scannerIntent, 18);
	}
}
