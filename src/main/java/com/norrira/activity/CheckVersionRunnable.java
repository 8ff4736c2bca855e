/*
 * Runs the version check off the UI thread and turns any exception into message 4101, a
 * network-error toast.
 */
package com.norrira.activity;

class CheckVersionRunnable implements Runnable {

	final DownloadDialog dialog;

	CheckVersionRunnable(DownloadDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		try {
			dialog.activity.checkVersion(dialog.activity.clientCode);
		} catch (Exception ex) {
			dialog.activity.handler.sendEmptyMessage(4101);
		}
	}
}
