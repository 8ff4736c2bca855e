/*
 * Dialog button handler that shows the viewfinder again and restarts scanning on the
 * CaptureActivity's capture handler, so another code can be scanned.
 */
package com.norrira.activity;

import android.content.DialogInterface;
import android.view.View;

class CaptureDialogClickListener implements DialogInterface.OnClickListener {
	final CaptureActivity owner;
	
	CaptureDialogClickListener(CaptureActivity parent) {
		this.owner = parent;
	}
	public void onClick(DialogInterface dialog, int which) {
		owner.viewfinderView.setVisibility(View.VISIBLE);
		owner.captureHandler.restartScan();
	}
}
