/*
 * Drives the map screen from each of the four order detail screens against a freshly seeded local
 * backend, with a courier signed in. Each detail screen is built with an order and then polled
 * until its location fix lands in the "locationInfo" preferences, because the map button puts that
 * fix first in the points it passes on. The button's click starts MapModeActivity, which is taken
 * as the next started screen. Its points are read back from the "latobj" extra as GeoAddress
 * objects, and the map itself is reached through the SupportMapFragment in R.id.map to check the
 * camera, markers, info windows and the call intent.
 */
package com.norrira;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.model.GeoAddress;
import app.model.Order;

import backend.BackendServer;

import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.brivono.util.HttpApi;
import com.norrira.activity.MapModeActivity;
import com.norrira.activity.NotAcOrderDetailActivity;
import com.norrira.activity.OrderProcessDetailActivity;
import com.norrira.activity.SearchListDetailActivity;
import com.norrira.activity.SendOrderDetailActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapTest {
	/**
	 * Replaced on every test: setUp starts a new server and tearDown stops it, so each test begins
	 * from the same seed data.
	 */
	private BackendServer server;

	@Before
	public void setUp() throws Exception {
		server = AppRun.server();
		AppRun.signedIn();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void mapButtonOfEachDetailScreenOpensTheOrdersPoints() throws Exception {
		// The fix is set before any screen is built, so the screen's first location read already
		// finds it and located() can see it stored.
		AppRun.lastKnownLocation(30.275, 120.14);
		// This screen gets only an "OrderNo" extra and loads the order itself, so the test waits
		// for the number to appear before it opens the map.
		Activity process = located(Robolectric.buildActivity(OrderProcessDetailActivity.class,
				new Intent().putExtra("OrderNo", "HZ202503031001")).setup().get());
		AppRun.waitFor(() -> "HZ202503031001".equals(((TextView) process.findViewById(R.id.ordeno1)).getText().toString()), 10000);
		// Each point is province|city|district|lat|lng as joined by points(), with the fields
		// carrying label, phone and name. The order is always courier, store, customer, and the
		// courier's own point has an empty phone field.
		assertEquals(Arrays.asList("我的位置||张伟|30.275|120.14", "商户位置|0571-88231456|味多美烘焙(文三路店)|30.2781|120.1352",
				"用户位置|13857112345|陈晓燕|30.2869|120.137"), points(openMap(process, R.id.map_btn1)));

		// Index 1 is the store point and index 2 the customer point; field 2 of the split is the
		// name.
		assertEquals("老娘舅(学院路店)", points(openMap(detail(SendOrderDetailActivity.class, "HZ202503101018"), R.id.map_btn3)).get(1).split("\\|")[2]);
		assertEquals("郑伟", points(openMap(detail(NotAcOrderDetailActivity.class, "HZ202503081016"), R.id.map_btn2)).get(2).split("\\|")[2]);
		// The search detail screen also passes exactly three points: courier, store and customer.
		assertEquals(3, points(openMap(detail(SearchListDetailActivity.class, "HZ202503031021"), R.id.map_btn4)).size());
	}

	@Test
	public void mapShowsMarkersMovesCallsAndCloses() throws Exception {
		AppRun.lastKnownLocation(30.275, 120.14);
		MapModeActivity screen = openMap(detail(SendOrderDetailActivity.class, "HZ202503101018"), R.id.map_btn3);
		AMap map = map(screen);
		// The camera starts on the courier's own fix rather than on the store or customer.
		assertEquals("30.275,120.14", at(map.getCameraTarget()));
		List<Marker> markers = map.getMarkers();
		assertEquals(3, markers.size());
		assertEquals("商户位置", markers.get(1).getTitle());
		// Markers follow the point order, and each kind has its own drawable.
		assertEquals(Arrays.asList(R.drawable.myloca, R.drawable.selloca, R.drawable.khloca), Arrays.asList(
				markers.get(0).getIcon().getResourceId(), markers.get(1).getIcon().getResourceId(), markers.get(2).getIcon().getResourceId()));

		// 更多: the radio popup moves the camera to the chosen point.
		screen.findViewById(R.id.more_btn).performClick();
		// The popup is fetched through the application shadow because the activity exposes no
		// reference to it.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		radio(popup, "用户位置").performClick();
		// Each radio choice recentres the camera. The doubles are compared as printed text, so the
		// exact values 30.2831 and 120.1302 must match.
		assertEquals("30.2831,120.1302", at(map.getCameraTarget()));
		radio(popup, "商户位置").performClick();
		assertEquals("30.2795,120.133", at(map.getCameraTarget()));

		// A marker's info window shows name and phone; its click calls the phone.
		map.clickMarker(markers.get(1));
		// The info window is looked up as child 0 of the R.id.map container view.
		View window = ((android.view.ViewGroup) screen.findViewById(R.id.map)).getChildAt(0);
		assertEquals(Arrays.asList("老娘舅(学院路店)", "0571-88012233"), AppRun.texts(window));
		window.performClick();
		// getNextStartedActivity removes the intent it returns, so the later null check only sees
		// starts made after this point.
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0571-88012233", call.getDataString());
		// The courier's own point has no phone: no call.
		map.clickMarker(markers.get(0));
		window = ((android.view.ViewGroup) screen.findViewById(R.id.map)).getChildAt(0);
		assertEquals(Arrays.asList("张伟"), AppRun.texts(window));
		window.performClick();
		// A point with an empty phone must start nothing at all, not a call to an empty number.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		screen.findViewById(R.id.map_back).performClick();
		// The back button only finishes the map screen; nothing new is started.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void withNoLocationFixTheMapCentresOnTheStore() throws Exception {
		// No last known location is set here, and the camera is expected to open on the store's
		// point rather than on a courier fix.
		MapModeActivity screen = openMap(detail(NotAcOrderDetailActivity.class, "HZ202503081016"), R.id.map_btn2);
		assertEquals("30.2702,120.1468", at(map(screen).getCameraTarget()));
		assertEquals(3, map(screen).getMarkers().size());
	}

	/** A detail screen opened as its list opens it, with the order from the server. */
	private static Activity detail(Class<? extends Activity> type, String orderNo) throws Exception {
		// Reads the order as staff 101 through the same detail call the app uses, and wraps its
		// OrderM object as the "orderinfo" Order extra that the list screens pass.
		JSONObject payload = (JSONObject) HttpApi.get("GetOrderDetailByStaff?OrderNo=" + orderNo + "&StaffID=101").getPayload();
		Intent intent = new Intent().putExtra("orderinfo", new Order(payload.getJSONObject("OrderM")));
		return located(Robolectric.buildActivity(type, intent).setup().get());
	}

	/** Waits for the screen's location fix to land in the "locationInfo" prefs. */
	private static Activity located(Activity detail) throws Exception {
		SharedPreferences prefs = detail.getSharedPreferences("locationInfo", Context.MODE_PRIVATE);
		// Polls for up to 10 s. Asserting here fails the test early if no fix is ever stored,
		// instead of later when the map points are missing.
		assertTrue(AppRun.waitFor(() -> prefs.contains("latitude"), 10000));
		return detail;
	}

	private static MapModeActivity openMap(Activity detail, int buttonId) throws Exception {
		// Clears older start records so that AppRun.next returns the screen started by this click.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		detail.findViewById(buttonId).performClick();
		return (MapModeActivity) AppRun.next(2000);
	}

	private static List<String> points(MapModeActivity screen) {
		List<String> out = new ArrayList<>();
		// The extra must be a list whose items are all GeoAddress, otherwise the cast in the loop
		// throws ClassCastException.
		for (Object o : (List<?>) screen.getIntent().getSerializableExtra("latobj")) {
			GeoAddress p = (GeoAddress) o;
			out.add(p.getProvince() + "|" + p.getCity() + "|" + p.getDistrict() + "|" + p.getLatitude() + "|" + p.getLongitude());
		}
		return out;
	}

	private static AMap map(MapModeActivity screen) {
		return ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
	}

	private static String at(LatLng target) {
		// Joins the raw double values, so the expected text depends on how Java prints each
		// double, for example 120.14 rather than 120.140.
		return target.latitude + "," + target.longitude;
	}

	private static View radio(PopupWindow popup, String text) {
		android.view.ViewGroup group = (android.view.ViewGroup) popup.getContentView();
		for (int i = 0; i < group.getChildCount(); i++) {
			// Every child of the popup's content view must be a TextView; any other child throws
			// ClassCastException.
			if (((TextView) group.getChildAt(i)).getText().toString().equals(text)) {
				return group.getChildAt(i);
			}
		}
		// Fails with the label that was not found as the message.
		throw new AssertionError(text);
	}
}
