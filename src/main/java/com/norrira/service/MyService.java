/*
 * Background service that, on each start, loads the staff and station ids and gets a position. The
 * position comes either from the Baidu location client or from the coordinates cached in
 * locationInfo preferences. It then starts two worker threads: LocationUploadTask posts the
 * coordinates, and OrderCountTask asks the server for the order count. Both workers report through
 * the shared ServiceHandler, which raises a new-order notification when the count grows. The
 * position fields are written by onStart and the location listener and read by the workers.
 * locationEditor must be created in onStart before any location callback arrives.
 */
package com.norrira.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;

import app.model.ValueHolder;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.norrira.R;
import com.norrira.activity.FlashActivity;
import com.brivono.util.HttpApi;
import com.brivono.util.LocationUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyService extends Service {
	private String cityName;
	private String address;
	private Double latitude, longitude;
	private String staffId;
	private String stationId;
	/**
	 * Nothing shown assigns this, so it stays 0, and queryOrderCount falls back to it when the
	 * reply is unusable.
	 */
	int orderCount;
	private SharedPreferences memberPrefs;
	private SharedPreferences setupPrefs, locationPrefs;
	SharedPreferences numPrefs;
	private String soundUri = "";
	/**
	 * Set to false by ServiceHandler on the first 4098 message, and nothing shown sets it back.
	 */
	boolean available = true;
	private SharedPreferences.Editor locationEditor;
	private String countText;
	private LocationClient locationClient = null;
	private LocationClientOption locationOption = null;
	private LocationReceiver locationListener = new LocationReceiver();
	private Intent serviceIntent;
	private String logInfo;
	int notificationId = 1;
	/**
	 * Created while the service is constructed on the main thread, so messages posted by worker
	 * threads are handled there.
	 */
	final Handler handler = new ServiceHandler(this);

	/**
	 * Saves every non-null fix to the locationInfo preferences, then reports 4098 if either
	 * coordinate is NaN and 4097 otherwise.
	 */
	private class LocationReceiver implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				latitude = location.getLatitude();
				longitude = location.getLongitude();
				cityName = LocationUtil.getCityFromAddress(location.getCity());
				address = location.getAddrStr();

				locationEditor.putString("latitude", latitude + "");
				locationEditor.putString("longitude", longitude + "");
				locationEditor.putString("cityName", cityName);
				locationEditor.putString("address", address);
				locationEditor.commit();

				// The values are committed before this check, so NaN coordinates are still stored,
				// as the string "NaN".
				if (Double.isNaN(latitude) || Double.isNaN(longitude)) {
					handler.sendEmptyMessage(4098);
				} else {
					handler.sendEmptyMessage(4097);
				}
			}
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {

		}
	}

	/**
	 * Asks for gcj02 coordinates with a detailed address and starts the client, and the fix
	 * arrives later in LocationReceiver. locationClient must already exist, which onStart ensures
	 * before calling this. Any exception is reported as 4098.
	 */
	public void startLocation() {
		try {
			locationOption = new LocationClientOption();
			locationOption.setTimeOut(5000);
			// 设置坐标类型
			locationOption.setCoorType("gcj02");
			// 设置输出位置的类型
			locationOption.setAddrType("detail");
			// 设置产品线名称
			locationOption.setProdName("huibao");
			// 设置开始定位
			locationClient.setLocOption(locationOption);
			locationClient.start();
		} catch (Exception e) {
			handler.sendEmptyMessage(4098);
		}
	}

	@Override
	public void onDestroy() {
		locationClient.stop();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// This runs on every start, so preferences and ids are reloaded each time the service is
		// started again.
		setupPrefs = getSharedPreferences("setup", MODE_PRIVATE);
		soundUri = setupPrefs.getString("soundUri", null);
		memberPrefs = getSharedPreferences("member", MODE_PRIVATE);
		// With no saved choice, the sound falls back to the raw resource mm in this package.
		if (soundUri == null) {
			soundUri = "android.resource://" + getPackageName() + "/raw/mm";
		}
		staffId = memberPrefs.getString("StaffID", null);
		stationId = memberPrefs.getString("DeliStationID", null);
		// The client is built once per service instance, so repeated starts do not register the
		// listener twice.
		if (locationClient == null) {
			locationClient = new LocationClient(this);
			locationClient.registerLocationListener(locationListener);
		}
		locationPrefs = getSharedPreferences("locationInfo", MODE_PRIVATE);
		locationEditor = locationPrefs.edit();
		String savedCityName = locationPrefs.getString("cityName", null);
		// A saved city name means an earlier fix exists, so no new fix is requested and the cached
		// coordinates are reused. The latitude check keeps Double.valueOf from getting a null
		// string.
		if (savedCityName == null) {
			startLocation();
		} else {
			if (locationPrefs.getString("latitude", null) != null) {
				latitude = Double.valueOf(locationPrefs.getString("latitude",
						null));
				longitude = Double.valueOf(locationPrefs.getString("longitude",
						null));
			}
		}
		numPrefs = getSharedPreferences("num", MODE_PRIVATE);
		// Both workers start at once without waiting for a new fix, so the upload sends whatever
		// coordinates the fields hold at that moment.
		startLocationUpload();
		startOrderCheck();
	}

	public void startOrderCheck() {
		Runnable orderCountTask = new OrderCountTask(this);
		Thread thread = new Thread(orderCountTask);
		thread.start();
	}

	/**
	 * Accepts digit-only strings: "12" passes, while "-3" and "1.5" fail. The empty string also
	 * passes, and parseInt then throws, which OrderCountTask reports as 4098.
	 */
	public static boolean isNumeric(String str) {
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(str);
		if (!isNum.matches()) {
			return false;
		}
		return true;
	}

	/**
	 * Posts pageCount 1, OrderStatus 0 and an empty OrderNo to Order.aspx and reads the count from
	 * the reply subtitle. A non-SUCCESS title or a non-numeric subtitle returns orderCount, and
	 * network exceptions propagate to the caller.
	 */
	public int queryOrderCount() throws Exception {
		Map<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("StaffID", staffId);
		requestParams.put("StationID", stationId);
		requestParams.put("pageCount", String.valueOf(1));
		requestParams.put("OrderNo", "");
		requestParams.put("OrderStatus", "0");
		ValueHolder result = HttpApi.post("Order.aspx", requestParams);
		if (!"SUCCESS".equalsIgnoreCase(result.getTitle())) {
			return orderCount;
		}
		countText = result.getSubtitle();
		// For example, a subtitle of "3" returns 3, which OrderCountTask then sends as arg1.
		if (isNumeric(countText)) {
			return Integer.parseInt(countText);
		}
		return orderCount;
	}

	public void startLocationUpload() {
		Runnable locationUpload = new LocationUploadTask(this);
		Thread thread = new Thread(locationUpload);
		thread.start();
	}

	/**
	 * Returns false for a null context or when no active network is reported.
	 */
	public boolean isNetworkAvailable(Context context) {
		if (context != null) {
			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo network = manager.getActiveNetworkInfo();
			if (network != null) {
				return network.isAvailable();
			}
		}
		return false;
	}

	/**
	 * Sends the staff id and current coordinates to UploadPoint.aspx, where null coordinates
	 * become the text "null". Returns true only for a SUCCESS title, ignoring case; a null title
	 * throws, and LocationUploadTask treats that as a failure.
	 */
	public Boolean uploadLocation() throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("StaffID", staffId);
		params.put("latitude", String.valueOf(latitude));
		params.put("longitude", String.valueOf(longitude));
		ValueHolder result = HttpApi.post("UploadPoint.aspx", params);
		if (result.getTitle().equalsIgnoreCase("SUCCESS")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Tapping the notification opens FlashActivity, with logInfo passed as the "log" extra.
	 */
	final void showNotification(String data) {

		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager manager = (NotificationManager) getSystemService(ns);
		int icon = R.drawable.table;
		CharSequence msg = "你有新订单！";
		Notification notification = new Notification();
		notification.icon = icon;
		notification.tickerText = msg;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// An empty saved soundUri falls back to the system default sound instead of parsing an
		// empty Uri.
		if (soundUri == null || soundUri.equals("")) {
			notification.defaults |= Notification.DEFAULT_SOUND;
		} else {
			notification.sound = Uri.parse(soundUri);
		}
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		// The pattern starts with a 0 ms delay and then alternates on and off: vibrate 100 ms,
		// pause 200 ms, vibrate 300 ms.
		notification.vibrate = new long[] { 0, 100, 200, 300 };
		notification.audioStreamType = Notification.STREAM_DEFAULT;
		Intent intent = new Intent(this, FlashActivity.class);
		intent.putExtra("log", logInfo);
		CharSequence title = "";
		CharSequence text = data;
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(this, title, text, pendingIntent);
		// The fixed id 1 means each new notification replaces the previous one instead of
		// stacking.
		manager.notify(1, notification);
	}
}
