/*
 * Checks the app's background work. The repeating alarm that MainActivity schedules starts
 * MyService, which locates the phone, uploads the position and notifies of new orders; the push
 * receiver's handling of each callback is also checked. setUp gives every test a fresh server and
 * signed-in prefs, and tearDown stops the server. The service and receiver work on threads, so
 * results are awaited with AppRun.waitFor rather than read at once.
 */
package com.norrira;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import backend.BackendServer;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.norrira.activity.FlashActivity;
import com.norrira.activity.MainActivity;
import com.norrira.activity.NewsNoticeActivity;
import com.norrira.activity.OrderProcessDetailActivity;
import com.norrira.service.MyPushMessageReceiver;
import com.norrira.service.MyService;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
	private BackendServer server;
	private Application app;
	private NotificationManager notifications;

	@Before
	public void setUp() throws Exception {
		server = AppRun.server();
		AppRun.signedIn();
		app = RuntimeEnvironment.getApplication();
		notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	@Config(shadows = AppRun.AddressGeocoder.class)
	public void alarmStartsTheServiceThatLocatesUploadsAndNotifiesOfNewOrders() throws Exception {
		AppRun.lastKnownLocation(30.2741, 120.1551);

		// Only what setup schedules is checked here; the activity itself is not used afterwards.
		Robolectric.buildActivity(MainActivity.class).setup();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
		// 2 * 60 * 1000 = 120000 ms, a two-minute repeat.
		assertEquals(2 * 60 * 1000L, alarm.interval);
		assertEquals(0, shadowOf(alarm.operation).getRequestCode());
		assertEquals("com.tcwy.alarm", shadowOf(alarm.operation).getSavedIntent().getAction());

		// The service is started with the Intent the alarm's broadcast asked for, not with a
		// hand-made one.
		ServiceController<MyService> service = Robolectric.buildService(MyService.class, fire(alarm)).create();
		service.startCommand(0, 1);
		SharedPreferences kept = app.getSharedPreferences("locationInfo", Context.MODE_PRIVATE);
		// Both the saved address and the single notification must show up before the saved values
		// are read.
		assertTrue(AppRun.waitFor(() -> kept.getString("address", null) != null
				&& shadowOf(notifications).size() == 1, 10000));
		assertEquals("30.2741", kept.getString("latitude", null));
		assertEquals("120.1551", kept.getString("longitude", null));
		// cityName is derived and comes out shorter than the locality the geocoder returned.
		assertEquals("杭州", kept.getString("cityName", null));
		assertEquals("杭州市西湖区文三路90号", kept.getString("address", null));

		Notification posted = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals("新订单来了！！", shadowOf(posted).getContentText().toString());
		assertEquals(Uri.parse("android.resource://com.norrira/raw/mm"), posted.sound);
		assertEquals(FlashActivity.class.getName(),
				shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
		// 13 is the count of new orders the service stored. It matches station 1's open orders in
		// the shipped data.
		assertEquals(13, app.getSharedPreferences("num", Context.MODE_PRIVATE).getInt("crunum", 0));

		// The fix comes after the first upload has gone; the alarm's next round uploads it.
		service.withIntent(fire(alarm)).startCommand(0, 2);
		// getLastPoint gives courier 101's last uploaded latitude and longitude as strings.
		assertTrue(AppRun.waitFor(() -> Arrays.equals(new String[] { "30.2741", "120.1551" },
				server.getData().getLastPoint("101")), 10000));
	}

	@Test
	public void theSameCountAgainPostsNoSecondNotification() throws Exception {
		// No GPS fix is given here; this test depends only on the order count.
		ServiceController<MyService> service = Robolectric.buildService(MyService.class).create();
		service.startCommand(0, 1);
		assertTrue(AppRun.waitFor(() -> shadowOf(notifications).size() == 1, 10000));
		notifications.cancelAll(); // the courier opened it

		// The threads that exist after the second start but not before it are the ones it spawned.
		// Waiting for them to end is the only sign its work is done, since it should leave nothing
		// visible.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		service.startCommand(0, 2);
		Set<Thread> workers = new HashSet<>(Thread.getAllStackTraces().keySet());
		workers.removeAll(before);
		assertTrue(AppRun.waitFor(() -> workers.stream().noneMatch(Thread::isAlive), 10000));
		// Flushes anything those threads posted to the main thread before the notifications are
		// counted.
		AppRun.waitFor(() -> true, 0);
		// With the count unchanged at 13, no new notification appears.
		assertEquals(0, shadowOf(notifications).size());
		assertEquals(13, app.getSharedPreferences("num", Context.MODE_PRIVATE).getInt("crunum", 0));
	}

	@Test
	public void pushNotificationClickOpensTheOrderOrTheNotices() throws Exception {
		// typeId 1 carries an orderNo and opens the order detail. typeId 2 opens the notices.
		clickPush("{\"typeId\":\"1\",\"orderNo\":\"HZ202503031001\"}");
		Activity order = AppRun.next(5000);
		assertEquals(OrderProcessDetailActivity.class, order.getClass());
		assertEquals("HZ202503031001", order.getIntent().getStringExtra("OrderNo"));
		// The detail loads from the server, so its text appears only after a wait.
		assertTrue(AppRun.waitFor(() -> AppRun.texts(order.getWindow().getDecorView())
				.contains("HZ202503031001"), 10000));

		clickPush("{\"typeId\":\"2\",\"dataId\":\"2\"}");
		Activity notices = AppRun.next(5000);
		assertEquals(NewsNoticeActivity.class, notices.getClass());
		assertTrue(AppRun.waitFor(() -> AppRun.texts(notices.getWindow().getDecorView())
				.contains("安全提醒"), 10000));
	}

	@Test
	public void otherPushCallbacksOnlyLog() throws Exception {
		// These callbacks only log. Unknown typeId 3 and a null custom content start nothing, so
		// next returns null.
		push("onMessage", "{\"typeId\":\"1\",\"orderNo\":\"HZ202503031001\"}");
		push("onNotificationArrived", "{\"typeId\":\"2\",\"dataId\":\"2\"}");
		clickPush("{\"typeId\":\"3\"}");
		clickPush(null);
		assertNull(AppRun.next(500));
		// ShadowLog keeps android.util.Log calls by tag; only the message starts are matched.
		List<String> logged = ShadowLog.getLogsForTag("MyPushMessageReceiver").stream().map(l -> l.msg)
				.collect(Collectors.toList());
		assertTrue(logged.stream().anyMatch(m -> m.startsWith("透传消息")));
		assertTrue(logged.stream().anyMatch(m -> m.startsWith("onNotificationArrived")));
	}

	/** Delivers the alarm's broadcast, as AlarmManager does, and returns the service start it asked for. */
	private Intent fire(ShadowAlarmManager.ScheduledAlarm alarm) throws Exception {
		// Sending the PendingIntent delivers the alarm's broadcast. Idling lets the app's receiver
		// run, and getNextStartedService removes the start request it made from the queue.
		alarm.operation.send();
		AppRun.waitFor(() -> true, 0);
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(MyService.class.getName(), started.getComponent().getClassName());
		return started;
	}

	private void clickPush(String custom) throws Exception {
		push("onNotificationClicked", custom);
	}

	/** A callback as the push service broadcasts it to the app's receiver. */
	private void push(String method, String custom) throws Exception {
		// The explicit class makes the broadcast reach only MyPushMessageReceiver. method names
		// the callback, and a null custom is passed on as a null extra.
		Intent intent = new Intent(PushMessageReceiver.ACTION).setClass(app, MyPushMessageReceiver.class)
				.putExtra("method", method).putExtra("title", "示例快送").putExtra("description", "你有一条新消息")
				.putExtra("message", "你有一条新消息").putExtra("customContentString", custom);
		app.sendBroadcast(intent);
		// Flushes the main looper so the receiver has run before the caller checks its effects.
		AppRun.waitFor(() -> true, 0);
	}
}
