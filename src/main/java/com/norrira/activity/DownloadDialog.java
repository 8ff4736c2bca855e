/*
 * Click handler that records the app's version code, shows a cancellable progress dialog and
 * checks for updates on a new thread.
 */
package com.norrira.activity;

import android.app.ProgressDialog;
import android.view.View;

class DownloadDialog implements View.OnClickListener {

	final SetUpActivity activity;

	DownloadDialog(SetUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		Integer vcode = activity.getVersionCode(activity);
		// A null result leaves the previous clientCode in place.
		if (vcode != null)
			activity.clientCode = vcode;
		Thread checkVersionThread = new Thread(new CheckVersionRunnable(this));
		// Assigned before the thread starts because SetUpHandler dismisses activity.progressDialog
		// on every message it receives.
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setTitle("检查更新");
		activity.progressDialog.setMessage("正在检查，请稍候...");
		
		checkVersionThread.start();
		activity.progressDialog.setButton("取消",
				new InterruptThreadClickListener(this, checkVersionThread));
		activity.progressDialog.show();
	}
}
