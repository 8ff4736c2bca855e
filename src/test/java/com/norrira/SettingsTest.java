/*
 * Robolectric tests drive the settings tab, the update check and download, the ringtone picker,
 * help, the notice list and the password reset against a local BackendServer whose JSON data each
 * test may edit through the callback it gives AppRun.server. For the download tests,
 * newerVersionBehindGate puts an HTTP relay between the app and that server: it passes every
 * request on, rewrites the server's address in text replies to its own, and holds each apk reply
 * half-way until the gate latch opens, so a test can act on a half-done download. Dialogs, toasts
 * and started activities are found by polling with AppRun.waitFor, and stop() opens the gate
 * before shutting the relay and server so no held reply outlives a test.
 */
package com.norrira;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;
import com.brivono.util.HttpApi;
import com.brivono.util.PasswordHasher;
import com.norrira.activity.HelpActivity;
import com.norrira.activity.LoginActivity;
import com.norrira.activity.MainActivity;
import com.norrira.activity.NewsNoticeActivity;
import com.norrira.activity.ResetPassdword;
import com.norrira.activity.SetUpActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * Set by the tests that talk to a backend; a test that stops it itself also sets it to null so
	 * stop() does not stop it twice.
	 */
	private BackendServer server;
	/**
	 * Only newerVersionBehindGate creates the relay; in the other tests it stays null, which
	 * stop() allows for.
	 */
	private HttpServer pipe;
	/**
	 * One count: apk replies block on it until a test or stop() counts it down, and a second
	 * countDown does nothing.
	 */
	private final CountDownLatch gate = new CountDownLatch(1);

	@After
	public void stop() {
		// Opened before the relay stops, so a handler still held on an apk reply can finish
		// instead of waiting for ever.
		gate.countDown();
		if (pipe != null) pipe.stop(0);
		if (server != null) server.stop();
	}

	/** The stand-in with version 2 (the app is 1), through a pipe that holds a download half-way until the gate opens. */
	private void newerVersionBehindGate() throws Exception {
		server = AppRun.server(data -> data.getJSONObject("Version").put("ClientVersion", 2));
		// Port 0 takes any free port, read back later through getAddress; backlog 0 leaves the
		// system default.
		pipe = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Without an executor every exchange runs on the server's one dispatch thread, so a reply
		// held at the gate would stall all other requests; the pool keeps the app's other calls
		// answered meanwhile.
		pipe.setExecutor(Executors.newCachedThreadPool());
		String from = "127.0.0.1:" + server.getPort(), to = "127.0.0.1:" + pipe.getAddress().getPort();
		pipe.createContext("/", exchange -> {
			byte[] body;
			// openStream makes a plain GET of the same path and query on the backend, whatever the
			// app's request was.
			try (InputStream in = new URL("http://" + from + exchange.getRequestURI()).openStream()) {
				body = in.readAllBytes();
			}
			boolean apk = exchange.getRequestURI().getPath().endsWith(".apk");
			// Text replies get the backend's address swapped for the relay's, so a download link
			// they carry leads back through the relay; only then can the apk reply be held.
			if (!apk) {
				body = new String(body, StandardCharsets.UTF_8).replace(from, to).getBytes(StandardCharsets.UTF_8);
			}
			// The length is taken after the rewrite, which can change it; a fixed length makes the
			// app wait for the missing half instead of ending the file early.
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			// For the 45-byte apk body this sends 22 bytes now and 23 later; the second write's
			// length, body.length - body.length / 2, covers odd sizes.
			out.write(body, 0, body.length / 2);
			// Flushed so the first half reaches the app while the rest waits, leaving its progress
			// part-way.
			out.flush();
			try {
				if (apk) gate.await();
			} catch (InterruptedException e) {
			}
			out.write(body, body.length / 2, body.length - body.length / 2);
			out.close();
		});
		pipe.start();
		// Every app request, not only the download, now goes through the relay.
		HttpApi.serverUrl = "http://" + to + "/";
	}

	private static File apkFile() {
		return new File(Environment.getExternalStorageDirectory(), "manage.apk");
	}

	private static Intent nextStarted(long ms) throws Exception {
		// A one-element array because the lambda cannot assign a local; it stays null if nothing
		// starts within ms, and getNextStartedActivity removes each intent it returns from
		// Robolectric's queue.
		final Intent[] started = new Intent[1];
		AppRun.waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, ms);
		return started[0];
	}

	private static String text(Object screen, int id) {
		// Accepts an Activity or a Dialog, which share findViewById but no type; any other object
		// fails the cast to Dialog.
		View view = screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((Dialog) screen).findViewById(id);
		return ((TextView) view).getText().toString();
	}

	/** Taps 更新 in the 更新提示 dialog; returns the download dialog once it shows a percentage. */
	private static Dialog confirmUpdate() throws Exception {
		assertTrue(AppRun.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000));
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("更新提示", shadowOf(alert).getTitle().toString());
		assertTrue(shadowOf(alert).getMessage().toString().startsWith("1. 新增配送失败上报"));
		// In this app's update prompt the update choice sits on the negative button.
		alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The download dialog is the first one shown after the prompt, so the wait is for the
		// latest dialog to differ from it.
		assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != alert, 10000));
		Dialog download = ShadowDialog.getLatestDialog();
		// The pattern takes 1% to 99% only, so 0% and 100% fail: the download has begun and is
		// still held at the gate.
		assertTrue(AppRun.waitFor(() -> text(download, R.id.progress).matches("[1-9][0-9]?%"), 10000));
		return download;
	}

	private static String readApk() throws Exception {
		return new String(Files.readAllBytes(apkFile().toPath()), StandardCharsets.UTF_8);
	}

	/** Waits for the app's worker threads that run the named class to end. */
	private static void joinThreadsIn(String className) throws Exception {
		// A thread matches when any frame of its current stack has a class name ending in a dot
		// plus the given name; the break joins it once, each join gives up after 10 seconds, and a
		// thread not alive at this snapshot is not waited for.
		for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
			for (StackTraceElement frame : e.getValue()) {
				if (frame.getClassName().endsWith("." + className)) {
					e.getKey().join(10000);
					break;
				}
			}
		}
		AppRun.waitFor(() -> true, 0);
	}

	@Test
	public void settingsShowRealNameAccountAndVersion() throws Exception {
		AppRun.signedIn();
		SetUpActivity screen = AppRun.inTab(SetUpActivity.class);
		assertEquals("张伟", text(screen, R.id.name));
		assertEquals("账号:zhangwei", text(screen, R.id.phone));
		// The expected text comes from the package manager, so the check holds for any
		// versionName.
		assertEquals(screen.getPackageManager().getPackageInfo(screen.getPackageName(), 0).versionName, text(screen, R.id.currentversion));
	}

	@Test
	public void updateDownloadHiddenIntoTheNotificationThenAsksToInstall() throws Exception {
		newerVersionBehindGate();
		SetUpActivity screen = AppRun.inTab(SetUpActivity.class);
		screen.findViewById(R.id.update).performClick();
		Dialog download = confirmUpdate();
		// Hiding closes the dialog while the download goes on in the background.
		download.findViewById(R.id.hide).performClick();
		assertFalse(download.isShowing());
		NotificationManager notifications = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(AppRun.waitFor(() -> shadowOf(notifications).getNotification(0) != null, 10000));
		// The notification's RemoteViews are inflated against the screen, the way to read the text
		// it shows.
		View shown = shadowOf(notifications).getNotification(0).contentView.apply(screen, null);
		// The notification repeats the dialog's percentage after a space; both stay fixed while
		// the gate holds the rest.
		assertTrue(((TextView) shown.findViewById(R.id.rate)).getText().toString().endsWith(" " + text(download, R.id.progress)));
		// Releasing the second half lets the app finish, start the installer and drop notification
		// 0.
		gate.countDown();
		Intent install = nextStarted(10000);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(apkFile()), install.getData());
		assertEquals("placeholder apk of the courier app, version 2", readApk());
		assertNull(shadowOf(notifications).getNotification(0));
	}

	@Test
	public void updateDownloadCancelledStopsAndIsDeleted() throws Exception {
		newerVersionBehindGate();
		SetUpActivity screen = AppRun.inTab(SetUpActivity.class);
		screen.findViewById(R.id.update).performClick();
		Dialog download = confirmUpdate();
		// The file exists half-way, so the app writes it while downloading.
		assertTrue(apkFile().exists());
		download.findViewById(R.id.cancel).performClick();
		assertFalse(download.isShowing());
		// Cancel deletes the partial file at once, before the stream has ended.
		assertFalse(apkFile().exists());
		// Releasing the rest lets the worker thread run to its end; after joining it, no installer
		// may start and the file must not come back.
		gate.countDown();
		joinThreadsIn("ApkDownloadThread");
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertFalse(apkFile().exists());
	}

	@Test
	public void updateCheckWithNoNewerVersionOrNoServer() throws Exception {
		// No callback: the data as shipped, whose version is not newer than the app's.
		server = AppRun.server();
		SetUpActivity screen = AppRun.inTab(SetUpActivity.class);
		screen.findViewById(R.id.update).performClick();
		assertTrue(AppRun.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000));
		assertEquals("您的客户端不需要更新", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// With the server gone the next check cannot connect and the app toasts instead of showing
		// a dialog.
		server.stop();
		server = null;
		screen.findViewById(R.id.update).performClick();
		assertTrue(AppRun.waitFor(() -> "请检查网络连接!".equals(ShadowToast.getTextOfLatestToast()), 10000));
	}

	@Test
	public void mainScreenOffersTheUpdateAtStartDownloadsAndAsksToInstall() throws Exception {
		newerVersionBehindGate();
		// The main screen checks for an update as it starts, with no tap on the settings tab.
		Robolectric.buildActivity(MainActivity.class).setup();
		Dialog download = confirmUpdate();
		gate.countDown();
		// The installer starts once the gate opens, and by then the app has closed the download
		// dialog itself.
		assertEquals(Uri.fromFile(apkFile()), nextStarted(10000).getData());
		assertFalse(download.isShowing());
		assertEquals("placeholder apk of the courier app, version 2", readApk());
	}

	@Test
	public void pickedRingtoneNameShowsNowAndOnTheNextVisit() throws Exception {
		SetUpActivity screen = AppRun.inTab(SetUpActivity.class);
		screen.findViewById(R.id.music_layout).performClick();
		assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, nextStarted(1000).getAction());
		Uri picked = Uri.parse("file:///system/media/audio/notifications/Tejat.ogg");
		// Registers the picked URI with ShadowMediaPlayer (1000 ms long, no preparation delay),
		// which otherwise rejects a data source it has no MediaInfo for.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(screen, picked), new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Hands the picker's answer back as request code 1, with the URI in the picker's extra.
		shadowOf(screen).callOnActivityResult(1, Activity.RESULT_OK, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, picked));
		assertEquals("Tejat.ogg", text(screen, R.id.music));
		// A new copy of the tab shows the same name, so the choice is kept and not only displayed.
		assertEquals("Tejat.ogg", text(AppRun.inTab(SetUpActivity.class), R.id.music));
	}

	@Test
	public void helpOpensAndItsBackButtonClosesIt() throws Exception {
		AppRun.inTab(SetUpActivity.class).findViewById(R.id.help_layout).performClick();
		Activity help = AppRun.next(1000);
		assertEquals(HelpActivity.class, help.getClass());
		help.findViewById(R.id.help_back).performClick();
		assertTrue(help.isFinishing());
	}

	@Test
	public void noticesLoadMarkReadOnTapAndReloadOnPullOrShowNoneWithoutStaffOrNotices() throws Exception {
		server = AppRun.server(data -> data.getJSONArray("Notices").remove(3)); // lina (102) has none
		// Built before anyone signs in, so there is no staff id: the no-notices text shows and the
		// list is hidden.
		Activity none = Robolectric.buildActivity(NewsNoticeActivity.class).setup().get();
		assertEquals(View.VISIBLE, none.findViewById(R.id.tv_NoNotices).getVisibility());
		assertEquals(View.GONE, none.findViewById(R.id.news_swipe_ly).getVisibility());
		AppRun.signedIn();
		AppRun.inTab(SetUpActivity.class).findViewById(R.id.news_layout).performClick();
		Activity notices = AppRun.next(1000);
		assertEquals(NewsNoticeActivity.class, notices.getClass());
		ListView list = notices.findViewById(R.id.news_listview);
		assertTrue(AppRun.waitFor(() -> list.getChildCount() == 3, 10000));
		assertEquals("配送站通知", text(notices, R.id.news_title));
		// img_weidu is the unread mark: row 0 is read, row 1 unread.
		assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.img_weidu).getVisibility());
		assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.img_weidu).getVisibility());
		list.performItemClick(list.getChildAt(1), 1, 1);
		// Tapping row 1 has the server mark notice 2 read, and that row then drops its mark while
		// row 2 keeps its own.
		assertTrue(AppRun.waitFor(() -> server.getData().isNoticeRead(2)
				&& list.getChildAt(1).findViewById(R.id.img_weidu).getVisibility() == View.INVISIBLE, 10000));
		assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.img_weidu).getVisibility());
		Object before = list.getAdapter();
		// A pull on the swipe layout reloads; a new adapter object shows the list was rebuilt, not
		// only redrawn.
		AppRun.drag(notices.findViewById(R.id.news_swipe_ly), 10, 400, 4, 20);
		assertTrue(AppRun.waitFor(() -> list.getAdapter() != before && list.getChildCount() == 3, 10000));

		// Switching the saved staff id to one with no notices left makes a new screen show the
		// empty text once its load ends.
		RuntimeEnvironment.getApplication().getSharedPreferences("member", Context.MODE_PRIVATE).edit().putString("StaffID", "102").commit();
		Activity empty = Robolectric.buildActivity(NewsNoticeActivity.class).setup().get();
		assertTrue(AppRun.waitFor(() -> empty.findViewById(R.id.tv_NoNotices).getVisibility() == View.VISIBLE, 10000));
		assertEquals(View.GONE, empty.findViewById(R.id.news_swipe_ly).getVisibility());
	}

	@Test
	public void noticeTappedBelowTheFirstRowsIsMarkedReadOnItsOwnRow() throws Exception {
		server = AppRun.server(data -> {
			// Ids run 6 to 20, so the row at position p holds id p + 3: position 16 is notice 19,
			// and 3 + 15 rows make the 18 counted below.
			for (int id = 6; id <= 20; id++) { // unread copies of notice 2, at positions 3 to 17
				data.getJSONArray("Notices").put(new JSONObject(data.getJSONArray("Notices").getJSONObject(1).toString()).put("ID", id));
			}
		});
		AppRun.signedIn();
		Activity notices = Robolectric.buildActivity(NewsNoticeActivity.class).setup().get();
		ListView list = notices.findViewById(R.id.news_listview);
		assertTrue(AppRun.waitFor(() -> list.getCount() == 18, 10000));
		list.setSelection(16);
		// setSelection takes effect at the next layout, so the test waits until the list has
		// scrolled.
		assertTrue(AppRun.waitFor(() -> list.getFirstVisiblePosition() > 0, 3000));
		// getChildAt counts visible rows only: with 10 rows scrolled off, position 16 is child 6.
		View row = list.getChildAt(16 - list.getFirstVisiblePosition());
		list.performItemClick(row, 16, 16);
		// Passes only when notice 19 is read and the tapped row itself, not another row, loses its
		// mark.
		assertTrue(AppRun.waitFor(() -> server.getData().isNoticeRead(19)
				&& row.findViewById(R.id.img_weidu).getVisibility() == View.INVISIBLE, 10000));
	}

	/** Opens 修改密码 from settings, types both entries, taps 确认修改 and confirms. */
	private static Activity resetPassword(Activity reset, String first, String again) throws Exception {
		// With null the screen is opened from the settings tab; with a screen, both fields are
		// typed into it again.
		if (reset == null) {
			AppRun.inTab(SetUpActivity.class).findViewById(R.id.setpassd_layout).performClick();
			reset = AppRun.next(1000);
			assertEquals(ResetPassdword.class, reset.getClass());
		}
		((EditText) reset.findViewById(R.id.new_password)).setText(first);
		((EditText) reset.findViewById(R.id.again_password)).setText(again);
		reset.findViewById(R.id.resetbtn).performClick();
		// Read without waiting: the confirmation must already show when the button's click
		// returns.
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("密码重置确认", shadowOf(confirm).getTitle().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRun.waitFor(() -> true, 0);
		return reset;
	}

	private static void login(Activity login, String password) {
		((EditText) login.findViewById(R.id.login_name)).setText("zhangwei");
		((EditText) login.findViewById(R.id.login_password)).setText(password);
		login.findViewById(R.id.login_button).performClick();
	}

	@Test
	public void resetPasswordStoresItClearsTheAccountAndOnlyTheNewOneLogsIn() throws Exception {
		server = AppRun.server();
		AppRun.signedIn();
		// Built so the test can see that a successful reset also finishes the main screen.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Activity reset = resetPassword(null, "abc789", "abc789");
		Activity login = AppRun.next(10000);
		assertEquals(LoginActivity.class, login.getClass());
		// The server now holds the hash of the new password with the fixed suffix appended.
		assertEquals(PasswordHasher.hashPassword("abc789YOUR_PASSWORD_SALT"), server.getData().getStaffPassword("101"));
		assertTrue(reset.getSharedPreferences("member", Context.MODE_PRIVATE).getAll().isEmpty());
		assertEquals("密码重置成功，请从新登陆", ShadowToast.getTextOfLatestToast());
		assertTrue(reset.isFinishing() && main.isFinishing());
		// The old password is refused by the server; the new one then opens the main screen.
		login(login, "123456");
		assertTrue(AppRun.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
		login(login, "abc789");
		assertEquals(MainActivity.class, AppRun.next(10000).getClass());
	}

	@Test
	public void resetPasswordRefusesAnEmptyFieldAndDifferentEntries() throws Exception {
		server = AppRun.server();
		AppRun.signedIn();
		Activity reset = resetPassword(null, "abc789", "");
		// Waits for any reset task thread, so a late toast would still be counted.
		joinThreadsIn("ResetPassdwordResetTask");
		// Each refused attempt shows exactly one toast: 1 after the empty field, 2 after the
		// mismatch, and the stored hash stays the old one.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("输入密码不能为空！请重新输入!", ShadowToast.getTextOfLatestToast());
		resetPassword(reset, "abc789", "abc788");
		joinThreadsIn("ResetPassdwordResetTask");
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("您2次输入密码有异，请重新输入!", ShadowToast.getTextOfLatestToast());
		assertFalse(reset.isFinishing());
		assertEquals(PasswordHasher.hashPassword("123456YOUR_PASSWORD_SALT"), server.getData().getStaffPassword("101"));
	}
}
