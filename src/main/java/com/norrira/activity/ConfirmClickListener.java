package com.norrira.activity;

import android.content.DialogInterface;

/**
 * Dialog button that calls the capture activity's onDestroy directly when pressed.
 */
class ConfirmClickListener implements DialogInterface.OnClickListener {

	final CaptureActivity activity;

	ConfirmClickListener(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		activity.onDestroy();
	}
}
