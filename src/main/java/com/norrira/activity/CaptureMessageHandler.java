package com.norrira.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.PopupWindow;

/**
 * Runs the progress dialog and the popup of CaptureActivity on the UI thread.
 */
class CaptureMessageHandler extends Handler {
	final CaptureActivity captureActivity;

	CaptureMessageHandler(CaptureActivity activity) {
		captureActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 3:
			// The field is nulled, also when the dialog was cancelled, so a later 4 can create a
			// fresh dialog.
			if (captureActivity.progressDialog.isShowing()) {
				captureActivity.progressDialog.dismiss();
			}
			captureActivity.progressDialog = null;
			break;
		case 4:
			// A dialog is created only when none exists, so repeated 4s do not stack dialogs.
			if (captureActivity.progressDialog == null) {
				captureActivity.progressDialog = new ProgressDialog(captureActivity);
				captureActivity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				captureActivity.progressDialog.setMessage("正在拼命识别中\ufffd?。\ufffd?");
				captureActivity.progressDialog.show();
			}
			break;
		case 2:
			if (captureActivity.popupWindow == null) {
				// The popup is created and shown once, 450 by 550 pixels, centred on the
				// viewfinder.
				captureActivity.popupWindow = new PopupWindow(captureActivity.popupView, 450, 550);
				captureActivity.popupWindow.setOutsideTouchable(false);
				captureActivity.popupWindow.showAtLocation(captureActivity.viewfinderView, Gravity.CENTER, 0, 0);
			}
			break;
		default:
			break;
		}
	}
}
