/*
 * Drives the app under Robolectric the way a user would. server starts a local backend over an
 * edited copy of a JSON data file and points the static HttpApi.serverUrl at it, so it must run
 * before any screen calls the backend. signedIn and lastKnownLocation seed prefs and a GPS fix.
 * launch, next and follow turn each Intent the app starts into a built, set-up activity. waitFor
 * is the shared clock for all of this: it drains the main looper and advances both real and
 * Robolectric time, and texts and screenshot read back the screen that was reached.
 */
package com.norrira;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import com.brivono.util.HttpApi;
import com.brivono.util.PasswordHasher;
import com.norrira.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Runs the app as a user sees it: follows the activities it starts, reads and draws the screen. */
public final class AppRun {

	private AppRun() {
	}

	/** Lets the main looper and the app's worker threads run until the condition holds or time is up. */
	public static boolean waitFor(java.util.concurrent.Callable<Boolean> condition, long timeoutMs) throws Exception {
		// The loop always idles and checks at least once before it looks at the deadline, so a
		// timeout of 0 means one pass. Callers use waitFor(() -> true, 0) just to flush posted
		// work.
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			// Idling comes before the check so results that worker threads posted to the main
			// thread are applied before the condition reads them.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			// Thread.sleep lets real background threads run; SystemClock.sleep advances
			// Robolectric's clock so that delayed messages come due.
			Thread.sleep(20);
			SystemClock.sleep(20);
		}
	}

	/** Starts the backend stand-in over a fresh copy of its data on a free port and points HttpApi at it. */
	public static BackendServer server() throws Exception {
		// An edit that does nothing leaves the shipped data unchanged.
		return server(data -> {
		});
	}

	/** A change a test makes to its copy of the stand-in's data. */
	public interface DataEdit {
		void apply(JSONObject data) throws Exception;
	}

	/** The same over a copy of the shipped data with the test's change made to it. */
	public static BackendServer server(DataEdit edit) throws Exception {
		// The path is relative, so tests must run with the module directory as the working
		// directory.
		JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/backend-data.json")), StandardCharsets.UTF_8));
		edit.apply(data);
		// Each call writes its own temp file, so one test's edits never reach the shipped file or
		// another test.
		File copy = File.createTempFile("backend-data", ".json");
		copy.deleteOnExit();
		Files.write(copy.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
		// Port 0 lets the server pick a free port; getPort reports the one it bound.
		BackendServer server = BackendServer.start(0, copy.getPath());
		// The field is static, so every later request in this JVM goes to this server until
		// another call replaces it.
		HttpApi.serverUrl = "http://127.0.0.1:" + server.getPort() + "/";
		return server;
	}

	/** The member prefs that a login of courier 101 (zhangwei, password 123456, station 1) leaves. */
	public static void signedIn() {
		// commit writes synchronously, so the prefs are in place before any activity built next
		// reads them. The password is stored hashed, in the form these prefs are expected to hold.
		org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("member", Context.MODE_PRIVATE).edit()
				.putString("name", "zhangwei").putString("password", PasswordHasher.hashPassword("123456YOUR_PASSWORD_SALT"))
				.putString("StaffID", "101").putString("DeliStationID", "1").putString("deliverytype", "1")
				.putString("Mobile", "13805710001").putString("RealName", "张伟").commit();
	}

	/** Gives the phone a last known GPS position, which the location stand-in reports. */
	public static void lastKnownLocation(double latitude, double longitude) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		// The fix is stamped with the current time so that freshness checks treat it as current.
		fix.setTime(System.currentTimeMillis());
		LocationManager manager = (LocationManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// GPS is enabled so that code checking the provider sees it as on before it asks for the
		// last fix.
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
	}

	/** Drags a finger down or up the view from fromY to toY in the given moves, each moveMs long: a pull or a swipe. */
	public static void drag(View view, float fromY, float toY, int moves, long moveMs) {
		// All events share down time t and step their event times by moveMs, so the view can
		// compute speed from them. x stays at 5.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, fromY, 0));
		for (int i = 1; i <= moves; i++) {
			// Each move moves an equal share of the distance: from 400 to 440 in 4 moves gives y =
			// 410, 420, 430, 440.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + moveMs * i, MotionEvent.ACTION_MOVE, 5, fromY + (toY - fromY) * i / moves, 0));
		}
		// The finger lifts one step after the last move, at toY.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + moveMs * (moves + 1), MotionEvent.ACTION_UP, 5, toY, 0));
	}

	/** Starts a tab screen under a MainActivity, as the tab host runs it. */
	public static <T extends Activity> T inTab(Class<T> type) {
		ActivityController<T> controller = Robolectric.buildActivity(type);
		// The parent is set before setup, so getParent() already returns a MainActivity during
		// onCreate. The parent itself is only built, never set up.
		shadowOf(controller.get()).setParent(Robolectric.buildActivity(MainActivity.class).get());
		return controller.setup().get();
	}

	/** Starts the launcher activity that the manifest names, as the phone's home screen does. */
	public static Activity launch() throws Exception {
		android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
		return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	private static Activity start(Intent intent) throws Exception {
		// The class comes from the Intent's component. The Intent is passed on so the new
		// activity's getIntent() sees its extras.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Starts the activity that the app asked for next, or returns null when it asks for none in time. */
	public static Activity next(long timeoutMs) throws Exception {
		// A one-element array lets the lambda store the Intent it found.
		final Intent[] started = new Intent[1];
		// getNextStartedActivity removes the Intent from the queue, so each started activity is
		// returned only once.
		waitFor(() -> (started[0] = shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
				.getNextStartedActivity()) != null, timeoutMs);
		// An Intent with no component cannot be turned into an activity class, so it counts as no
		// activity.
		if (started[0] == null || started[0].getComponent() == null) {
			return null;
		}
		return start(started[0]);
	}

	/** Follows the activities the app starts from the given one until it starts no more. */
	public static Activity follow(Activity from, long quietMs) throws Exception {
		Activity current = from;
		// Each step waits up to quietMs. Setting up a new activity may start another one, so the
		// loop ends only at the first quiet period.
		for (Activity next; (next = next(quietMs)) != null;) {
			current = next;
		}
		return current;
	}

	/** The texts a user sees on the screen, in layout order (an empty field shows its hint). */
	public static List<String> texts(View root) {
		List<String> out = new ArrayList<>();
		collect(root, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		// A view that is not VISIBLE is skipped together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// Only an EditText falls back to its hint. An empty TextView adds nothing, and blank
			// texts are dropped after trimming.
			CharSequence shown = text.getText().length() == 0 && text instanceof EditText ? text.getHint() : text.getText();
			if (shown != null && shown.toString().trim().length() > 0) {
				out.add(shown.toString().trim());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			// Depth-first: a group's own text comes before its children's, in child order.
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	/** Draws the activity's window into a PNG file (needs native graphics). */
	public static File screenshot(Activity activity, String path) throws Exception {
		View root = activity.getWindow().getDecorView();
		// The window is measured and laid out at a fixed 480x800, whatever its real size.
		int width = 480;
		int height = 800;
		root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// The white fill comes first, so areas the views leave transparent come out white in the
		// PNG.
		canvas.drawColor(Color.WHITE);
		root.draw(canvas);
		File file = new File(path);
		// Creates missing directories such as target/.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** The phone's geocoder with one address at every point (Robolectric's can't be fed one for the Geocoder that the location stand-in makes). */
	@Implements(Geocoder.class)
	public static class AddressGeocoder {
		@Implementation
		protected static boolean isPresent() {
			return true;
		}

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int max) {
			Address address = new Address(Locale.CHINA);
			address.setLocality("杭州市");
			address.setAddressLine(0, "杭州市西湖区文三路90号");
			return Collections.singletonList(address);
		}
	}
}
