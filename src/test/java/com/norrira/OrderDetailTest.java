/*
 * Exercises the accept, pickup, deliver and search detail screens against a freshly seeded local
 * backend with a signed-in courier. The pickup, deliver and search screens are built from an Order
 * read through the staff order-detail call and passed as "orderinfo". The accept screen is built
 * by order number through OrderWorkflowTest.detail. Tests press the action button, answer the
 * dialog with the shared confirm and toast helpers, and then read status and staff back from the
 * server data. Other tests swap in a server whose orders have no goods, or install a geocoder
 * shadow, to check the loading and location rows.
 */
package com.norrira;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.norrira.OrderWorkflowTest.confirm;
import static com.norrira.OrderWorkflowTest.detail;
import static com.norrira.OrderWorkflowTest.text;
import static com.norrira.OrderWorkflowTest.toast;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Geocoder;
import android.view.View;

import app.model.Order;
import backend.BackendServer;

import com.brivono.util.HttpApi;
import com.norrira.activity.ErrorActivity;
import com.norrira.activity.NotAcOrderDetailActivity;
import com.norrira.activity.SearchListDetailActivity;
import com.norrira.activity.SendOrderDetailActivity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The detail screens started with an "orderinfo" Order, and the location row of all four. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {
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
	public void pickupDetailLoadsGoodsAndPicksUp() throws Exception {
		// HZ202503081016 is seeded at status 2, so pickup is its next allowed step.
		Activity detail = withOrder(NotAcOrderDetailActivity.class, "HZ202503081016");
		assertTrue(AppRun.waitFor(() -> AppRun.texts(detail.getWindow().getDecorView()).contains("西湖醋鱼"), 10000));
		assertEquals("取货", text(detail, R.id.acceptBtn1));
		detail.findViewById(R.id.acceptBtn1).performClick();
		confirm("取货确认");
		assertTrue(toast("取货确认成功!"));
		// Statuses go accept 2, pickup 3, delivered 4. After pickup the button is made INVISIBLE,
		// not GONE, so it keeps its space in the layout.
		assertEquals(3, server.getData().getOrderStatus("HZ202503081016"));
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.acceptBtn1).getVisibility());
	}

	@Test
	public void statusMovesOnlyOneStep() throws Exception {
		Activity detail = withOrder(NotAcOrderDetailActivity.class, "HZ202503041002"); // still open (1)
		assertTrue(AppRun.waitFor(() -> text(detail, R.id.seller_nam1).length() > 0, 10000));
		detail.findViewById(R.id.acceptBtn1).performClick();
		confirm("取货确认");
		assertTrue(toast("取货确认失败")); // 1 -> 3 is refused
		assertEquals(1, server.getData().getOrderStatus("HZ202503041002"));
		// A refused step also leaves the order unassigned, so staff stays empty.
		assertEquals("", server.getData().getOrderStaff("HZ202503041002"));
	}

	@Test
	public void deliverDetailSuccessHandsTheOrderBack() throws Exception {
		Activity detail = withOrder(SendOrderDetailActivity.class, "HZ202503101018");
		assertTrue(AppRun.waitFor(() -> text(detail, R.id.seller_nam1).length() > 0, 10000));
		detail.findViewById(R.id.acceptBtn1).performClick();
		// The deliver prompt puts success on the positive button and failure on the negative one.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("成功", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(AppRun.waitFor(detail::isFinishing, 10000));
		assertEquals(4, server.getData().getOrderStatus("HZ202503101018"));
		ShadowActivity shadow = shadowOf(detail);
		// On success the screen finishes with result code 1000 and returns the order under
		// "OrderModel" to the screen that started it.
		assertEquals(1000, shadow.getResultCode());
		Order back = (Order) shadow.getResultIntent().getSerializableExtra("OrderModel");
		assertEquals("HZ202503101018", back.orderNumber);
	}

	@Test
	public void deliverDetailFailureOpensTheFailureReport() throws Exception {
		Activity detail = withOrder(SendOrderDetailActivity.class, "HZ202503121020");
		assertTrue(AppRun.waitFor(() -> text(detail, R.id.seller_nam1).length() > 0, 10000));
		detail.findViewById(R.id.acceptBtn1).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("失败", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// The failure report is started for a result, so it is polled from the for-result queue,
		// and peeking leaves the entry there for the next line.
		assertTrue(AppRun.waitFor(() -> shadowOf(detail).peekNextStartedActivityForResult() != null, 3000));
		ShadowActivity.IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
		assertEquals(ErrorActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals("HZ202503121020", started.intent.getStringExtra("OrderNo"));
		// The report must be started with request code 273 and the order number as "OrderNo".
		assertEquals(273, started.requestCode);
		assertEquals(3, server.getData().getOrderStatus("HZ202503121020")); // not marked delivered
	}

	@Test
	public void goodsThatDoNotLoadEndTheLoadingRow() throws Exception {
		// The default server is stopped first so the replacement, with every order's Goods
		// emptied, is the one reached; tearDown then stops the replacement.
		server.stop();
		server = AppRun.server(data -> {
			for (int i = 0; i < data.getJSONArray("Orders").length(); i++) {
				data.getJSONArray("Orders").getJSONObject(i).put("Goods", new JSONArray());
			}
		});
		// Every screen must hide its loading row once an empty goods list arrives, instead of
		// leaving it visible.
		for (Activity detail : allFour()) {
			assertTrue(detail.getClass().getSimpleName(), AppRun.waitFor(
					() -> detail.findViewById(R.id.process_loading).getVisibility() == View.GONE, 10000));
		}
	}

	@Test
	@Config(shadows = AppRun.AddressGeocoder.class)
	public void locationRowShowsTheAddressOnAllFourScreens() throws Exception {
		AppRun.lastKnownLocation(30.2741, 120.1551);
		for (Activity detail : allFour()) {
			assertTrue(detail.getClass().getSimpleName(), AppRun.waitFor(
					() -> text(detail, R.id.rnl_location).equals("杭州市西湖区文三路90号"), 10000));
		}
		// All four screens share the application's "locationInfo" preferences, and the coordinates
		// are stored there as strings.
		SharedPreferences location = RuntimeEnvironment.getApplication().getSharedPreferences("locationInfo", Context.MODE_PRIVATE);
		assertEquals("杭州市西湖区文三路90号", location.getString("address", null));
		assertEquals("杭州", location.getString("cityName", null));
		assertEquals("30.2741", location.getString("latitude", null));
	}

	@Test
	public void locationRowShowsFailureWithoutAnAddress() throws Exception {
		AppRun.lastKnownLocation(30.2741, 120.1551); // a position, but Robolectric's Geocoder gives no address for it
		List<Activity> screens = allFour();
		// The first three screens show the failure text in the location row itself.
		for (Activity detail : screens.subList(0, 3)) {
			assertTrue(detail.getClass().getSimpleName(), AppRun.waitFor(() -> text(detail, R.id.rnl_location).equals("定位失败"), 10000));
		}
		Activity history = screens.get(3); // the history detail says it below
		assertTrue(AppRun.waitFor(() -> text(history, R.id.nearby_text).startsWith("定位失败"), 10000));
		SharedPreferences location = RuntimeEnvironment.getApplication().getSharedPreferences("locationInfo", Context.MODE_PRIVATE);
		// The coordinates are stored even when no address is found.
		assertEquals("120.1551", location.getString("longitude", null));
	}

	// --- helpers

	private static List<Activity> allFour() throws Exception {
		// Order matters: entry 0 is the accept screen built by number, and entry 3 is the search
		// screen, which the failure test checks through a different view.
		return List.of(detail("HZ202503031001"),
				withOrder(NotAcOrderDetailActivity.class, "HZ202503081016"), withOrder(SendOrderDetailActivity.class, "HZ202503101018"),
				withOrder(SearchListDetailActivity.class, "HZ202503031021"));
	}

	/** Starts the screen with the order as the app reads it from the server. */
	private static <T extends Activity> T withOrder(Class<T> type, String orderNo) throws Exception {
		// Reads the detail as staff 101 and keeps only its OrderM object, the form the list
		// screens pass on.
		JSONObject json = ((JSONObject) HttpApi.get("GetOrderDetailByStaff?OrderNo=" + orderNo + "&StaffID=101").getPayload())
				.getJSONObject("OrderM");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("orderinfo", new Order(json));
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
