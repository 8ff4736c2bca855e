/*
 * Applies download and update events to MainActivity's UI. 0x2001 sizes the progress bar from
 * totalSize, and 0x2002 shows downloadedSize and its percentage. Case 0 redraws the notification
 * from lastReadCount and the percentage in arg1. 0x1003 installs unless the download was hidden,
 * and 0x1004 marks it failed.
 */
package com.norrira.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.norrira.R;

class MainHandler extends Handler {
	final MainActivity owner;
	
	MainHandler(MainActivity parent) {
		this.owner = parent;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			RemoteViews contentView = owner.downloadNotification.contentView;
			// lastReadCount is -1 after the last read, so it is clamped to 0 before being shown as
			// the rate.
			int rate = owner.lastReadCount;
			if (rate < 0) {
				rate = 0;
			}
			contentView.setTextViewText(R.id.rate, rate + "b/s" + "   "
					+ msg.arg1 + "%");
			contentView.setProgressBar(R.id.progress, 100, msg.arg1, false);
			owner.notificationManager.notify(0, owner.downloadNotification);
			break;
		case 1:
			owner.downloadDialog.dismiss();
			owner.handleDownloadState(1);
			break;
		case 2:
			if (owner.notificationManager != null) {
				owner.notificationManager.cancel(0);
			}
			break;
		case 0x1001:
			new AlertDialog.Builder(owner)
					.setTitle("更新提示")
					.setIcon(R.drawable.ic_detail_base)
					.setMessage(owner.versionInfo.clientDesc)
					.setNeutralButton("取消", new IgnoreUpdateClickListener(this))
					.setNegativeButton("更新", new ConfirmUpdateClickListener(this))
					.create().show();
			break;
		case 0x1003:
			owner.downloadDialog.dismiss();
			if (!owner.downloadHidden) {
				owner.installApk();
			}
			break;
		case 0x1004:
			owner.downloadDialog.dismiss();
			owner.downloadCancelled = true;
			owner.isDownloading = false;
			Toast.makeText(owner, "下载失败!", Toast.LENGTH_SHORT).show();
			break;
		case 0x1005:
			Toast.makeText(owner, "请检查网络连接!", Toast.LENGTH_SHORT).show();
			break;
		case 0x2001:
			owner.downloadProgressBar.setMax(owner.totalSize);
			break;
		case 0x2002:
			owner.downloadProgressBar.setProgress(owner.downloadedSize);
			// 100L widens the product to long: 50,000,000 times 100 overflows int, but as a long
			// 5,000,000,000 / 80,000,000 gives 62.
			int result = (int) (owner.downloadedSize * 100L / owner.totalSize);
			owner.progressText.setText(result + "%");
			break;
		default:
			break;
		}
	}
}
