/*
 * Shows the member's name and account and the installed version name, keeps a ringtone choice, and
 * drives checking for and downloading an app update. onCreate stores a default time in the "setup"
 * preferences and binds the views, including a download dialog inflated once, before attaching
 * click listeners to rows and buttons. checkVersion asks the server for version data and tells
 * SetUpHandler the outcome; showDownloadDialog shows the dialog and starts ApkDownloadThread.
 * updateProgress throttles progress messages to the handler, and handleNotificationAction builds
 * the download notification or launches installation of the downloaded file.
 */
package com.norrira.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import app.model.ValueHolder;
import app.model.VersionInfo;
import com.norrira.R;
import com.norrira.service.AlarmReceiver;
import com.brivono.util.HttpApi;

import java.io.File;

import org.json.JSONObject;

public class SetUpActivity extends Activity {
	private String versionName;
	private RelativeLayout newsLayout;
	private TextView timeSpaceText;
	private SharedPreferences setupPrefs;
	private int defaultTime = 2;
	private SharedPreferences.Editor setupEditor;
	private TextView musicText;
	private Uri ringtoneUri;
	private RelativeLayout helpLayout;
	private LinearLayout updateLayout;
	private Button logoutButton;
	private RelativeLayout timeLayout;
	private RelativeLayout musicLayout;
	private TextView nameText;
	private TextView phoneText;
	private SharedPreferences memberPrefs;
	private String accountName;
	private String realName;
	private RelativeLayout mysendLayout;
	private TextView currentVersionText;
	/**
	 * Set by checkVersion before it posts 4097; the download reads its downloadUrl.
	 */
	VersionInfo versionInfo;
	ProgressDialog progressDialog;
	Integer clientCode;
	private RelativeLayout setpassdLayout;

	/**
	 * Refreshes the name and account labels on every resume; missing keys show as empty text.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		memberPrefs = getSharedPreferences("member", MODE_PRIVATE);
		accountName = memberPrefs.getString("name", "");
		realName = memberPrefs.getString("RealName", "");
		nameText.setText(realName);
		phoneText.setText("账号:" + accountName);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.set_up);
		setupPrefs = getSharedPreferences("setup", MODE_PRIVATE);
		setupEditor = setupPrefs.edit();
		// Replaces any saved time with the default "2" on every create.
		setupEditor.putString("time", String.valueOf(defaultTime));
		setupEditor.commit();
		// Must run before the listeners below, since hideButton and cancelButton are only looked
		// up inside it.
		initViews();
		musicLayout.setOnClickListener(new MusicClickListener(this));
		helpLayout.setOnClickListener(new HelpClickListener(this));
		newsLayout.setOnClickListener(new NewsClickListener(this));
		updateLayout.setOnClickListener(new DownloadDialog(this));
		logoutButton.setOnClickListener(new LogoutClickListener(this));
		hideButton.setOnClickListener(new ResetDownloadClickListener(this));
		cancelButton.setOnClickListener(new CancelDownloadClickListener(this));
		setpassdLayout.setOnClickListener(new OpenResetPasswordClickListener(this));
		mysendLayout.setOnClickListener(new MySendClickListener(this));
	}

	 /**
	  * Sets versionInfo before posting 4097, so the handler can read it; a non-SUCCESS title posts
	  * 4098 instead. Exceptions raised here go to the caller.
	  */
	 public void checkVersion(Integer code)
	    throws Exception
	  {
	    // The code is appended as is, so a null code sends the text "null".
	    ValueHolder valueHolder = HttpApi.get("GetAppVersion?ClientCode=" + code);
	   if ("SUCCESS".equalsIgnoreCase(valueHolder.getTitle()))
	    {
	      JSONObject jsonObject = (JSONObject)valueHolder.getPayload();
	        versionInfo = new VersionInfo(jsonObject);
	       handler.sendEmptyMessage(4097);
	      
	      return;
	    }
	    handler.sendEmptyMessage(4098);
	  }
	
	public int getVersionCode(Context context)
	{
	  int versionCode;
	  try
	  {
	    versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
	  }
	  catch (PackageManager.NameNotFoundException e)
	  {
	    // 找不到包信息时抛出空指针异常
	    versionCode = ((Integer) null).intValue();
	  }
	  return versionCode;
	}
	

	/**
	 * 显示下载对话框
	 * 
	 * @param downPath
	 * @param ctx_fromActivity
	 */
	protected void showDownloadDialog(String downPath, final Context ctx_fromActivity) {
		// Shows the dialog, then starts the download from versionInfo.downloadUrl. If versionInfo
		// is null, the exception is only printed and the dialog stays up.
		try {
			versionText.setText("正在下载示例快送手机客户端");
			progressText.setText("");
			downloadDialog.show();
			// 显示完对话框后立即启动下载线程
			startDownloadThread(versionInfo.downloadUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 启动下载线程
	 * 
	 * @param downloadUrl
	 */
	protected void startDownloadThread(String downloadUrl) {
		// Each call starts a new ApkDownloadThread, given this activity and the URL.
		new ApkDownloadThread(this, downloadUrl).start();
	}

	private void initViews() {
		newsLayout = (RelativeLayout) findViewById(R.id.news_layout);
		timeSpaceText = (TextView) findViewById(R.id.time_space);
		musicText = (TextView) findViewById(R.id.music);
		helpLayout = (RelativeLayout) findViewById(R.id.help_layout);
		updateLayout = (LinearLayout) findViewById(R.id.update);
		logoutButton = (Button) findViewById(R.id.logout);
		timeLayout = (RelativeLayout) findViewById(R.id.time_layout);
		musicLayout = (RelativeLayout) findViewById(R.id.music_layout);
		nameText = (TextView) findViewById(R.id.name);
		phoneText = (TextView) findViewById(R.id.phone);
		mysendLayout = (RelativeLayout) findViewById(R.id.mysend_layout);	
		setpassdLayout = (RelativeLayout) findViewById(R.id.setpassd_layout);
		// The download dialog's views are inflated once and kept in fields, to be reused by every
		// download.
		downloadDialogView = LayoutInflater.from(this)
				.inflate(R.layout.download_dialog, null);
		downloadProgressBar = (ProgressBar) downloadDialogView
				.findViewById(R.id.down_pb);
		progressText = (TextView) downloadDialogView
				.findViewById(R.id.progress);
		hideButton = (Button) downloadDialogView.findViewById(R.id.hide);
		cancelButton = (Button) downloadDialogView.findViewById(R.id.cancel);
		versionText = (TextView) downloadDialogView.findViewById(R.id.version);
		currentVersionText = (TextView) findViewById(R.id.currentversion);
		// 获取当前版本号
		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(),
					0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Without a version name, the label keeps its layout text.
		if(versionName!=null&&!versionName.equals(""))
		{
		currentVersionText.setText(versionName);
		}
		downloadDialog = new Dialog(this,R.style.FullHeightDialog);
			downloadDialog.setContentView(downloadDialogView);
				// Not cancelable, so the back key does not dismiss it.
				downloadDialog.setCancelable(false);
		// Shows the ringtone name saved by onActivityResult, if any.
		String soundName = setupPrefs.getString("soundName", null);
		if (soundName != null) {
			musicText.setText(soundName);
		}
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

	}

	final Handler handler = new SetUpHandler(this);

	TextView progressText;

	private Button hideButton;

	private Button cancelButton;

	/**
	 * Highest percentage posted so far by updateProgress.
	 */
	int lastPercent = 0;

	private TextView versionText;

	private View downloadDialogView;

	ProgressBar downloadProgressBar;
	File apkFile;
	boolean downloading = false;
	boolean downloadCancelled = false;
	private RemoteViews notificationView;
	NotificationManager notificationManager;
	Notification notification;
	int totalSize = 0;
	int downloadedSize = 0;
	/**
	 * State codes understood by handleNotificationAction.
	 */
	private static final int INIT_NOTIFICATION = 0;

	private static final int INSTALL_APK = 1;
	int lastReadCount = -1;
	Dialog downloadDialog;

	/**
	 * 根据状态码初始化通知栏或安装安装包
	 * 
	 * @param statecode
	 */
	final void handleNotificationAction(int statecode) {
		// Code 0 builds the notification, and code 1 removes notification id 0 and then starts
		// installing; other codes do nothing.
		switch (statecode) {
		case INIT_NOTIFICATION:
			initNotification();
			break;
		case INSTALL_APK:
			if (notificationManager != null) {
				notificationManager.cancel(0);
			}
			installApk();
			break;
		}
	}

	/**
	 * 初始化下载通知栏
	 */
	private void initNotification() {
		// Builds the notification and its RemoteViews layout but does not post it here.
		long when = System.currentTimeMillis();

		notification = new Notification(
				android.R.drawable.stat_sys_download, "正在下载...", when);

		notificationView = new RemoteViews(getPackageName(),
				R.layout.download_notification_layout);

		notification.contentView = this.notificationView;

		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentIntent = contentIntent;

		// The ongoing flag keeps the user from clearing it.
		notification.flags = Notification.FLAG_ONGOING_EVENT;

	}
	/**
	 * Clears downloading, then asks the system to open apkFileName at the root of external storage
	 * as an Android package, which starts the installer.
	 */
	protected void installApk() {
		downloading = false;
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(Environment
				.getExternalStorageDirectory(), apkFileName)),
				"application/vnd.android.package-archive");
		startActivity(intent);

	}

	/**
	 * Posts statecode with arg1 set to the percent, but only when the percent rises at least 2
	 * above lastPercent. For example, 30 of 200 bytes gives 15: it is posted if lastPercent is 13
	 * or less, which then becomes 15, but not if lastPercent is 14. A step from 99 to 100 is not
	 * posted. With totalSize 0 the double ratio is NaN, which casts to 0, or infinite, which casts
	 * to Integer.MAX_VALUE.
	 */
	public void updateProgress(int statecode) {
		int progress = (int) (((double) downloadedSize / totalSize) * 100);
		if (progress > (lastPercent + 1)) {
			lastPercent = progress;
			Message msg = new Message();
			msg.what = statecode;
			msg.arg1 = lastPercent;
			handler.sendMessage(msg);
		}
	}

	boolean downloadHidden = false;
	/**
	 * File name that installApk opens from external storage.
	 */
	String apkFileName = "manage.apk";

	/**
	 * Cancels the alarm that matches this PendingIntent: the same action, the AlarmReceiver target
	 * and request code 0. Extras play no part in the match.
	 */
	public void cancelAlarm() {
		Intent intent = new Intent("com.tcwy.alarm");
		intent.setClass(this, AlarmReceiver.class);
		PendingIntent sender = PendingIntent.getBroadcast(this, 0, intent, 0);
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		am.cancel(sender);
	}

	/**
	 * Any RESULT_OK is taken as a ringtone-picker result, whatever the request code. The picked
	 * URI and its title are saved to the "setup" preferences, and the title is shown in the label.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			ringtoneUri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
			Ringtone ringtone = RingtoneManager.getRingtone(this, ringtoneUri);  
			String name = ringtone.getTitle(getParent());
			setupEditor.putString("soundUri", ringtoneUri.toString());
			setupEditor.putString("soundName", name);
			setupEditor.commit();
			musicText.setText(name);
		}
	}
}
