/*
 * Cancels a SetUpActivity download: it raises the cancel flag, clears the downloading state,
 * closes the dialog, and posts message 2 before deleting any partial file.
 */
package com.norrira.activity;

import android.view.View;

class CancelDownloadClickListener implements View.OnClickListener {
	final SetUpActivity owner;
	
	CancelDownloadClickListener(SetUpActivity parent) {
		this.owner = parent;
	}
	public void onClick(View v) {
		owner.downloadCancelled = true;
		owner.downloading = false;
		owner.downloadDialog.dismiss();
		if (owner.apkFile.exists()) {
			owner.handler.sendEmptyMessage(2);
			owner.apkFile.delete();
		}
	}
}
