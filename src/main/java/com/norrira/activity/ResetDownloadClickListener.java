/*
 * Sets downloadHidden to move the SetUpActivity download into background mode. It resets
 * lastPercent and progress to 0, calls handleNotificationAction(0), then closes the dialog.
 */
package com.norrira.activity;

import android.view.View;

class ResetDownloadClickListener implements View.OnClickListener {
	final SetUpActivity owner;
	
	ResetDownloadClickListener(SetUpActivity parent) {
		this.owner = parent;
	}
	public void onClick(View v) {
		owner.downloadHidden = true;
		owner.lastPercent = 0;
		owner.updateProgress(0);
		owner.handleNotificationAction(0);
		owner.downloadDialog.dismiss();
	}
}
