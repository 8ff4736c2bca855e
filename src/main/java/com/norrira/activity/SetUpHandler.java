package com.norrira.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.norrira.R;

/**
 * Runs the setup screen's update and download UI on the main thread. It reacts to messages from
 * the version-check thread and from ApkDownloadThread, which leaves its values in activity fields
 * before posting. It also drives the download notification. progressDialog must be set before any
 * message arrives, because it is dismissed first on every message.
 */
class SetUpHandler extends Handler {

	final SetUpActivity activity;

	SetUpHandler(SetUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.progressDialog.dismiss();
		switch (msg.what) {
		case 4101:
			Toast.makeText(activity, "请检查网络连接!",
					Toast.LENGTH_SHORT).show();
			activity.progressDialog.dismiss();
			break;
		// A newer version was found. The dialog shows its description and offers cancel or update.
		case 4097:
			new AlertDialog.Builder(activity).setTitle("更新提示")
					.setIcon(R.drawable.ic_detail_base)
					.setMessage(activity.versionInfo.clientDesc)
					.setNeutralButton("取消", new DismissClickListener(this))
					.setNegativeButton("更新", new UpdateConfirmClickListener(this))
					.create().show();
			break;
		case 4098:
			new AlertDialog.Builder(activity).setTitle("更新提示")
					.setIcon(R.drawable.ic_detail_base).setMessage("您的客户端不需要更新")
					.setNeutralButton("返回", new CloseClickListener(this))
					.create().show();
			break;
		case 8193:
			// totalSize comes from the content length, so the bar's maximum matches the byte
			// count.
			activity.downloadProgressBar.setMax(activity.totalSize);
			break;
		case 8194:
			activity.downloadProgressBar.setProgress(activity.downloadedSize);
			// The product is taken before dividing, because integer division would otherwise give
			// 0. Example: 51200 * 100 / 102400 = 50.
			int percent = activity.downloadedSize * 100
					/ activity.totalSize;
			activity.progressText.setText(percent + "%");
			break;
		case 4100:
			activity.downloadDialog.dismiss();
			// Marks the download as not running, so UpdateConfirmClickListener can start a new
			// one.
			activity.downloadCancelled = true;
			activity.downloading = false;
			Toast.makeText(activity, "下载失败!", Toast.LENGTH_SHORT)
					.show();
			break;
		case 4099:
			activity.downloadDialog.dismiss();
			if (!activity.downloadHidden) {
				// A hidden download is not installed from here; case 1 handles it through
				// handleNotificationAction.
				activity.installApk();
			}
			break;
		case 1:
			activity.downloadDialog.dismiss();
			activity.handleNotificationAction(1);
			break;
		case 0:
			// arg1 carries the percent. A negative lastReadCount at end of stream is shown as 0.
			RemoteViews contentView = activity.notification.contentView;
			contentView.setTextViewText(
					R.id.rate,
					(activity.lastReadCount < 0 ? 0 : activity.lastReadCount) + "b/s   " + msg.arg1 + "%");
			contentView.setProgressBar(R.id.progress, 100, msg.arg1, false);
			activity.notificationManager.notify(0, activity.notification);
			break;
		case 2:
			if (activity.notificationManager != null) {
				// Cancels notification id 0, the same id that case 0 posts under.
				activity.notificationManager.cancel(0);
			}
			break;
		}
	}
}
