package com.norrira.activity;

import android.view.View;

/**
 * Closes the result popup and resumes scanning. It does this only while the popup is showing.
 */
class MyTrueClickListener implements View.OnClickListener {

	final CaptureActivity activity;

	MyTrueClickListener(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
			// Cleared so the next result must create a new popup.
			activity.popupWindow = null;
			activity.viewfinderView.setVisibility(View.VISIBLE);
			activity.captureHandler.restartPreview();
		}
	}
}
