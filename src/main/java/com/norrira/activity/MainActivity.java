/*
 * Builds the four tabs and a reusable download dialog, schedules the repeating broadcast to
 * AlarmReceiver and starts the push service. Unless an update was ignored, a worker thread runs
 * VersionCheckRunnable. fetchAppVersion posts 0x1001 only when the server offers a newer version,
 * and showDownloadDialog starts ApkDownloadThread2 with that version's URL. The download fields
 * are shared with that thread and the handler: updateDownloadProgress turns downloadedSize and
 * totalSize into percent messages, and handleDownloadState ends in installApk.
 */
package com.norrira.activity;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TabHost;
import android.widget.TextView;

import app.model.VersionInfo;

import com.baidu.android.pushservice.PushManager;
import com.norrira.R;
import com.norrira.service.AlarmReceiver;

import java.io.File;

/**
 * The four tabs after login. Also checks for a newer version and downloads it (as SetUpActivity
 * does), and schedules the alarm that polls for orders.
 */
public class MainActivity extends TabActivity {
	static MainActivity instance;
	/** Set by logout and password reset: the alarm stops when this screen goes. */
	static boolean isExiting = false;
	/** Set once the user ignored an update: no more checks in this process. */
	static boolean updateIgnored = false;

	final MainHandler handler = new MainHandler(this);
	VersionInfo versionInfo;
	Dialog downloadDialog;
	ProgressBar downloadProgressBar;
	TextView progressText;
	private TextView versionText;
	NotificationManager notificationManager;
	Notification downloadNotification;
	File apkFile;
	/**
	 * installApk reads this file name from the root of external storage.
	 */
	String apkName = "manage.apk";
	int lastReadCount;
	int totalSize = 0;
	int downloadedSize = 0;
	int lastPercent = 0;
	boolean downloadHidden = false;
	boolean downloadCancelled = false;
	boolean isDownloading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		TabHost tabHost = getTabHost();
		tabHost.addTab(tabHost.newTabSpec("accept").setIndicator("接单")
				.setContent(new Intent(this, OrderProcessListActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("pickup").setIndicator("取货")
				.setContent(new Intent(this, NotAcOrdeListrActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("deliver").setIndicator("送达")
				.setContent(new Intent(this, SendOrderListActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("settings").setIndicator("设置")
				.setContent(new Intent(this, SetUpActivity.class)));

		View dialogView = LayoutInflater.from(this).inflate(R.layout.download_dialog, null);
		downloadProgressBar = (ProgressBar) dialogView.findViewById(R.id.down_pb);
		progressText = (TextView) dialogView.findViewById(R.id.progress);
		versionText = (TextView) dialogView.findViewById(R.id.version);
		dialogView.findViewById(R.id.hide).setOnClickListener(new ResetMenuClickListener(this));
		dialogView.findViewById(R.id.cancel).setOnClickListener(new CancelUpdateDownloadClickListener(this));
		downloadDialog = new Dialog(this, R.style.FullHeightDialog);
		downloadDialog.setContentView(dialogView);
		// Back does not dismiss the dialog; it has its own hide and cancel buttons.
		downloadDialog.setCancelable(false);
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		// The polling period is in minutes from the setup prefs, default 2, which gives 120000 ms;
		// a non-numeric value throws NumberFormatException. The first alarm fires at once.
		// alarmIntent always yields an equal PendingIntent, so setting the alarm again replaces
		// the previous one and does not add a second.
		int minutes = Integer.parseInt(getSharedPreferences("setup", MODE_PRIVATE).getString("time", "2"));
		((AlarmManager) getSystemService(ALARM_SERVICE)).setRepeating(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis(), minutes * 60 * 1000L, alarmIntent());
		PushManager.startWork(this);
		if (!updateIgnored) {
			new Thread(new VersionCheckRunnable(this)).start();
		}
	}

	@Override
	protected void onDestroy() {
		if (isExiting) {
			// The flag is reset first so a later instance does not inherit it. When it is not set,
			// destroying the screen leaves polling running.
			isExiting = false;
			((AlarmManager) getSystemService(ALARM_SERVICE)).cancel(alarmIntent());
		}
		super.onDestroy();
	}

	/** The same PendingIntent that cancelAlarm() builds: action, receiver and request code 0. */
	private PendingIntent alarmIntent() {
		Intent intent = new Intent(AlarmReceiver.ACTION_ALARM);
		intent.setClass(this, AlarmReceiver.class);
		return PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
	}

	void fetchAppVersion(int versionCode) throws Exception {
		versionInfo = FlashActivity.fetchNewerVersion(versionCode);
		if (versionInfo != null) {
			handler.sendEmptyMessage(0x1001);
		}
	}

	void showDownloadDialog(String downPath, Context context) {
		versionText.setText("正在下载示例快送手机客户端");
		progressText.setText("");
		downloadDialog.show();
		// versionInfo must already hold the newer version, because its downloadUrl is read here.
		new ApkDownloadThread2(this, versionInfo.downloadUrl).start();
	}

	/** 0: show the download in the notification bar; 1: the download is done, install it. */
	void handleDownloadState(int state) {
		if (state == 0) {
			downloadNotification = new Notification(android.R.drawable.stat_sys_download,
					"正在下载...", System.currentTimeMillis());
			downloadNotification.contentView = new RemoteViews(getPackageName(),
					R.layout.download_notification_layout);
			downloadNotification.contentIntent = PendingIntent.getActivity(this, 0, new Intent(),
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			// An ongoing notification cannot be swiped away while the download runs.
			downloadNotification.flags = Notification.FLAG_ONGOING_EVENT;
		} else if (state == 1) {
			if (notificationManager != null) {
				notificationManager.cancel(0);
			}
			installApk();
		}
	}

	/** Posts the percent done under the given message, in steps of at least 2. */
	void updateDownloadProgress(int what) {
		// For example, 250 of 1000 bytes gives 25. With lastPercent 23 it is sent; with 24 nothing
		// is sent until 26.
		int progress = (int) (((double) downloadedSize / totalSize) * 100);
		if (progress > lastPercent + 1) {
			lastPercent = progress;
			// The percent travels as arg1.
			Message msg = handler.obtainMessage(what, lastPercent, 0);
			handler.sendMessage(msg);
		}
	}

	void installApk() {
		// Marks the download as over before handing the file to the installer.
		isDownloading = false;
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// ACTION_VIEW with the package-archive type opens the system package installer for the
		// file.
		intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), apkName)),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}
}
