/*
 * Moves the MainActivity download into the background. With downloadHidden set, the download
 * thread calls updateDownloadProgress on each read and ends with message 1; lastPercent and
 * progress restart at 0.
 */
package com.norrira.activity;

import android.view.View;

class ResetMenuClickListener implements View.OnClickListener {
	final MainActivity owner;
	
	ResetMenuClickListener(MainActivity parent) {
		this.owner = parent;
	}
	public void onClick(View v) {
		owner.downloadHidden = true;
		owner.lastPercent = 0;
		owner.updateDownloadProgress(0);
		owner.handleDownloadState(0);
		owner.downloadDialog.dismiss();
	}
}
