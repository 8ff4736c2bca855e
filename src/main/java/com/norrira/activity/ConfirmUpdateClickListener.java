/*
 * Starts the update download when the user confirms the update dialog, unless one is already
 * running.
 */
package com.norrira.activity;

import android.content.DialogInterface;
import android.widget.Toast;

class ConfirmUpdateClickListener implements DialogInterface.OnClickListener {
	final MainHandler owner;
	
	ConfirmUpdateClickListener(MainHandler parent) {
		this.owner = parent;
	}
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (owner.owner.isDownloading) {
			Toast.makeText(owner.owner, "正在下载!", Toast.LENGTH_SHORT).show();
		} else {
			// Clears the counter and cancel flag left by an earlier attempt, since the download
			// loop adds to downloadedSize and stops once downloadCancelled is true.
			owner.owner.downloadedSize = 0;
			owner.owner.downloadCancelled = false;
			owner.owner.isDownloading = true;
			owner.owner.showDownloadDialog("", owner.owner);
		}
	}
}
