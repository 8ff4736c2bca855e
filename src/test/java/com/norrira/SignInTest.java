/*
 * Robolectric tests follow sign-in from the splash screen, the login form, logout in settings and
 * push binding at start, against a local BackendServer that each test starts and stopServer shuts
 * down. The saved account lives in the "member" shared preferences, which the tests read back
 * through member() after AppRun.signedIn. serverWithVersion edits the served data so the version
 * check finds a newer client, and tabs reads MainActivity's tab specs through Robolectric's
 * shadows. Toasts, dialogs and started activities are awaited with AppRun.waitFor or AppRun.next.
 */
package com.norrira;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TabHost;

import backend.BackendServer;

import com.brivono.util.HttpApi;
import com.brivono.util.PasswordHasher;
import com.norrira.activity.FlashActivity;
import com.norrira.activity.LoginActivity;
import com.norrira.activity.MainActivity;
import com.norrira.activity.SetUpActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
	private BackendServer server;

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	/**
	 * The account store the login test checks key by key: name, password hash, staff id, station,
	 * delivery type, mobile and real name.
	 */
	private static SharedPreferences member() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("member", Context.MODE_PRIVATE);
	}

	private static boolean toastIs(String text) {
		return text.equals(ShadowToast.getTextOfLatestToast());
	}

	/** The server over a copy of the shipped data whose current version is the given one. */
	private BackendServer serverWithVersion(int clientVersion) throws Exception {
		// Kept in the field so stopServer shuts it down; the callback sets the served version, for
		// example 2 against the app's own.
		server = AppRun.server(data -> data.getJSONObject("Version").put("ClientVersion", clientVersion));
		return server;
	}

	/** The four tabs' labels and screens (Robolectric's TabHost keeps the specs, not indicator views). */
	private static List<String> tabs(MainActivity main) {
		List<String> tabs = new ArrayList<>();
		// Tabs in order; each entry is the indicator label, a space and the content class name
		// relative to the package, for example .activity.SetUpActivity.
		for (String tag : new String[] { "accept", "pickup", "deliver", "settings" }) {
			TabHost.TabSpec spec = ((ShadowTabHost) Shadow.extract(main.getTabHost())).getSpecByTag(tag);
			ShadowTabHost.ShadowTabSpec shown = Shadow.extract(spec);
			tabs.add(shown.getIndicatorLabel() + " " + shown.getContentAsIntent().getComponent().getShortClassName());
		}
		return tabs;
	}

	@Test
	public void splashWithSavedAccountLogsInAndOpensTheMainScreen() throws Exception {
		server = AppRun.server();
		AppRun.signedIn();
		Activity splash = AppRun.launch();
		assertEquals(FlashActivity.class, splash.getClass());
		Activity next = AppRun.next(10000);
		assertEquals(MainActivity.class, next.getClass());
		// the server's version equals the app's versionCode: not newer, so no update dialog
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(splash.isFinishing());
		assertEquals("zhangwei", member().getString("name", "")); // the saved account stays
	}

	@Test
	public void splashWithStalePasswordToastsClearsTheAccountAndOpensLogin() throws Exception {
		server = AppRun.server();
		AppRun.signedIn();
		// The stored hash is replaced by one of another password, so the server refuses the saved
		// account.
		member().edit().putString("password", PasswordHasher.hashPassword("old" + "YOUR_PASSWORD_SALT")).commit();
		AppRun.launch();
		Activity next = AppRun.next(10000);
		assertEquals(LoginActivity.class, next.getClass());
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertTrue(member().getAll().isEmpty());

		// no message to show (no server answers): the app's own text
		HttpApi.serverUrl = "http://127.0.0.1:1/";
		AppRun.signedIn();
		AppRun.launch();
		assertEquals(LoginActivity.class, AppRun.next(10000).getClass());
		assertEquals("账号或密码错误！", ShadowToast.getTextOfLatestToast());
		assertTrue(member().getAll().isEmpty());
	}

	@Test
	public void splashOffersANewerVersion() throws Exception {
		serverWithVersion(2);
		Activity splash = AppRun.launch();
		assertTrue(AppRun.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ShadowAlertDialog shown = shadowOf(dialog);
		assertEquals("新版本提示", shown.getTitle().toString());
		assertTrue(shown.getMessage().toString().startsWith("发现最新版本：2"));
		assertTrue(shown.getMessage().toString().contains("新增配送失败上报"));

		// The download button starts a VIEW intent on the server's apk URL rather than downloading
		// in the app, and the splash closes.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 下载
		// Runs what the click posted to the main looper before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://127.0.0.1:" + server.getPort() + "/download/app.apk", view.getDataString());
		assertTrue(splash.isFinishing());

		Activity again = AppRun.launch();
		// A second launch must show a new dialog, so the wait is for one other than the first.
		assertTrue(AppRun.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog
				&& ShadowAlertDialog.getLatestAlertDialog() != null, 10000));
		AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("取消", second.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
		// Cancel closes both dialog and splash and starts nothing.
		second.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(again.isFinishing());
		assertFalse(second.isShowing());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void loginScreenChecksTheFieldsAndLogsIn() throws Exception {
		server = AppRun.server();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		EditText name = login.findViewById(R.id.login_name);
		EditText password = login.findViewById(R.id.login_password);
		// The empty-field checks run on the tap itself, so their toasts are read without waiting.
		login.findViewById(R.id.login_button).performClick();
		assertEquals("请输入用户名!", ShadowToast.getTextOfLatestToast());
		name.setText("zhangwei");
		login.findViewById(R.id.login_button).performClick();
		assertEquals("请输入密码!", ShadowToast.getTextOfLatestToast());

		password.setText("12345");
		login.findViewById(R.id.login_button).performClick();
		// A wrong password waits for the server's answer, keeps the screen open and saves nothing.
		assertTrue(AppRun.waitFor(() -> toastIs("密码错误"), 10000));
		assertFalse(login.isFinishing());
		assertTrue(member().getAll().isEmpty());

		password.setText("123456");
		login.findViewById(R.id.login_button).performClick();
		Activity next = AppRun.next(10000);
		assertEquals(MainActivity.class, next.getClass());
		assertEquals(Arrays.asList("接单 .activity.OrderProcessListActivity", "取货 .activity.NotAcOrdeListrActivity",
				"送达 .activity.SendOrderListActivity", "设置 .activity.SetUpActivity"), tabs((MainActivity) next));
		SharedPreferences m = member();
		assertEquals("zhangwei", m.getString("name", null));
		// Only a hash of the password with the fixed suffix appended is stored.
		assertEquals(PasswordHasher.hashPassword("123456YOUR_PASSWORD_SALT"), m.getString("password", null));
		assertEquals("101", m.getString("StaffID", null));
		assertEquals("1", m.getString("DeliStationID", null));
		assertEquals("1", m.getString("deliverytype", null));
		assertEquals("13805710001", m.getString("Mobile", null));
		assertEquals("张伟", m.getString("RealName", null));
	}

	@Test
	public void settingsLogoutClearsTheAccountAndOpensLogin() throws Exception {
		server = AppRun.server();
		AppRun.signedIn();
		SetUpActivity setUp = AppRun.inTab(SetUpActivity.class);
		setUp.findViewById(R.id.logout).performClick();
		// Logout clears the account and finishes settings on the click itself, before the login
		// screen is read.
		assertTrue(member().getAll().isEmpty());
		assertTrue(setUp.isFinishing());
		Activity next = AppRun.next(3000);
		assertEquals(LoginActivity.class, next.getClass());
		assertTrue(AppRun.texts(next.getWindow().getDecorView()).contains("登录"));
	}

	@Test
	public void mainScreenBindsPushAndTheServerKeepsTheToken() throws Exception {
		server = AppRun.server();
		AppRun.signedIn();
		Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue(AppRun.waitFor(() -> !member().getString("PushToken", "").isEmpty(), 5000));
		String token = member().getString("PushToken", "");
		// The token saved for the account is the channelId kept in the push preferences, and the
		// server ends up holding it for staff 101.
		assertEquals(RuntimeEnvironment.getApplication().getSharedPreferences("push", Context.MODE_PRIVATE)
				.getString("channelId", null), token);
		assertTrue(AppRun.waitFor(() -> token.equals(server.getData().getStaffToken("101")), 10000));
	}
}
