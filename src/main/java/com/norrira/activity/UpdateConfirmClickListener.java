package com.norrira.activity;

import android.content.DialogInterface;
import android.widget.Toast;

/**
 * Starts the update download when the user accepts. If a download is already running, it shows a
 * toast instead.
 */
class UpdateConfirmClickListener implements DialogInterface.OnClickListener {

	final SetUpHandler handler;

	UpdateConfirmClickListener(SetUpHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (handler.activity.downloading) {
			Toast.makeText(handler.activity, "正在下载!", Toast.LENGTH_SHORT).show();
		} else {
			// Resetting the size and the cancel flag stops a stale flag from a failed run from
			// ending the new read loop at once, and restarts the progress from zero.
			handler.activity.downloadedSize = 0;
			handler.activity.downloadCancelled = false;
			handler.activity.downloading = true;
			handler.activity.showDownloadDialog("", handler.activity);
		}
	}
}
