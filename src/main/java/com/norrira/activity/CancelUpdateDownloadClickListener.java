/*
 * Cancels a MainActivity download. Setting downloadCancelled makes the download loop stop after
 * its current read, and message 2 is posted before the partial file is deleted.
 */
package com.norrira.activity;

import android.view.View;

class CancelUpdateDownloadClickListener implements View.OnClickListener {
	final MainActivity owner;
	
	CancelUpdateDownloadClickListener(MainActivity parent) {
		this.owner = parent;
	}
	public void onClick(View v) {
		owner.downloadCancelled = true;
		owner.isDownloading = false;
		owner.downloadDialog.dismiss();
		if (owner.apkFile.exists()) {
			owner.handler.sendEmptyMessage(2);
			owner.apkFile.delete();
		}
	}
}
