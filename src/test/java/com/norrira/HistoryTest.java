/*
 * Drives the courier's delivery history. The path runs from the settings tab to the search form,
 * through two dates picked in dialogs, to the result list with its paging and pull-to-refresh, and
 * on to each row's detail screen. Each test starts its own server, sometimes over edited data, and
 * signs in; the @After stops it only if one was started. Screens are chained with AppRun.next, so
 * each click must come before the next call that looks for the screen it opens.
 */
package com.norrira;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;
import com.norrira.activity.SearchListActivity;
import com.norrira.activity.SearchListDetailActivity;
import com.norrira.activity.SearchMerchantActivity;
import com.norrira.activity.SetUpActivity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
	private BackendServer server;

	@After
	public void stop() {
		if (server != null) server.stop();
	}

	/** Picks a date in the picker that a tap on the field opens. */
	private static void pick(Activity form, int field, int year, int month, int day) throws Exception {
		form.findViewById(field).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The month is zero-based, as DatePickerDialog takes it.
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Waits for the dialog to close so the field shows the date before the next tap.
		AppRun.waitFor(() -> !picker.isShowing(), 1000);
	}

	/** 我的配送 in settings: picks the two dates, searches; returns the list once loaded. */
	private static SearchListActivity search(int[] from, int[] to) throws Exception {
		// inTab gives SetUpActivity the MainActivity parent it has when run in the tab host.
		AppRun.inTab(SetUpActivity.class).findViewById(R.id.mysend_layout).performClick();
		Activity form = AppRun.next(1000);
		assertEquals(SearchMerchantActivity.class, form.getClass());
		pick(form, R.id.check_date_1, from[0], from[1], from[2]);
		pick(form, R.id.check_date_2, to[0], to[1], to[2]);
		form.findViewById(R.id.search_merchant).performClick();
		SearchListActivity list = (SearchListActivity) AppRun.next(1000);
		// The loading view turning GONE marks that the server's answer has been shown.
		AppRun.waitFor(() -> list.findViewById(R.id.loading).getVisibility() == View.GONE, 10000);
		return list;
	}

	private static List<String> rows(Activity list) {
		return AppRun.texts(list.findViewById(R.id.searchListView));
	}

	@Test
	public void datesFillTheFormAndSearchListsTheFinishedOrdersInRange() throws Exception {
		server = AppRun.server();
		AppRun.signedIn();
		SearchListActivity list = search(new int[] { 2025, 2, 3 }, new int[] { 2025, 2, 4 });
		// Month index 2 arrives as "3": the extras hold one-based months with no zero padding.
		assertEquals("2025-3-3", list.getIntent().getStringExtra("check_date_1"));
		assertEquals("2025-3-4", list.getIntent().getStringExtra("check_date_2"));
		List<String> rows = rows(list);
		assertTrue(rows.contains("HZ202503031021") && rows.contains("HZ202503041022"));
		// Orders on both chosen days are listed and the order from the day after is not, so the
		// end date is included.
		assertFalse(rows.contains("HZ202503051023"));
	}

	/** The stand-in over a copy of its data where courier 101 also finished station 1's 13 open orders. */
	private void serverWithManyFinished() throws Exception {
		server = AppRun.server(data -> {
			JSONArray orders = data.getJSONArray("Orders");
			for (int i = 0; i < orders.length(); i++) {
				JSONObject o = orders.getJSONObject(i);
				// Each open order of station 1 becomes finished by courier 101, with a finish time
				// inside the month searched below.
				if (o.getInt("Status") == 1 && o.getInt("StationID") == 1) {
					o.put("StaffID", "101").put("Status", 4).put("FinishTime", "2025-03-10 12:00:00");
				}
			}
		});
	}

	/** Orders listed: the adapter's rows without the pull header and the load-more footer. */
	private static int orders(ListView list) {
		// The pull header and the load-more footer are subtracted so only order rows are counted.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void historyPagesAtTheEndAndReloadsOnPull() throws Exception {
		serverWithManyFinished();
		AppRun.signedIn();
		SearchListActivity screen = search(new int[] { 2025, 2, 1 }, new int[] { 2025, 2, 31 });
		ListView list = screen.findViewById(R.id.searchListView);
		// The first page holds 10 orders.
		assertEquals(10, orders(list));
		// Scrolling to the last row puts the list at its end, so the short 40-pixel drag that
		// follows asks for the next page.
		list.setSelection(list.getCount() - 1);
		AppRun.waitFor(() -> true, 0);
		AppRun.drag(list, 400, 440, 4, 300);
		// 16 orders in all: 10 plus the 6 left. The footer goes once nothing more is left.
		assertTrue(AppRun.waitFor(() -> orders(list) == 16 && list.getFooterViewsCount() == 0, 10000));
		list.setSelection(0);
		AppRun.waitFor(() -> true, 0);
		Object before = list.getAdapter();
		// With the list at its top, a 600-pixel downward drag is a pull to refresh. The reload
		// sets a new adapter and starts again at the first page of 10.
		AppRun.drag(list, 50, 650, 4, 300);
		assertTrue(AppRun.waitFor(() -> list.getAdapter() != before && orders(list) == 10, 10000));
	}

	@Test
	public void rowOpensTheDetailWithGoodsAndOutcome() throws Exception {
		server = AppRun.server();
		AppRun.signedIn();
		SearchListActivity screen = search(new int[] { 2025, 2, 3 }, new int[] { 2025, 2, 4 });
		ListView list = screen.findViewById(R.id.searchListView);
		String[][] expected = { { "HZ202503031021", "农夫山泉550ml", "成功" }, { "HZ202503041022", "东坡肉", "失败 (备注:  收货人拒收)" } };
		for (int row = 0; row < 2; row++) {
			// Rows sit one position below their index because of the pull header, so position row
			// + 1 is order row.
			list.performItemClick(list.getChildAt(row + 1), row + 1, row);
			Activity detail = AppRun.next(1000);
			assertEquals(SearchListDetailActivity.class, detail.getClass());
			ViewGroup goods = detail.findViewById(R.id.orderlistlay1);
			assertTrue(AppRun.waitFor(() -> goods.getChildCount() > 0, 10000));
			assertTrue(AppRun.texts(detail.getWindow().getDecorView()).contains(expected[row][0]));
			// The first goods line is the first text under the goods layout.
			assertEquals(expected[row][1], AppRun.texts(goods).get(0));
			assertEquals(expected[row][2], ((TextView) detail.findViewById(R.id.ordestates)).getText().toString());
		}
	}

	@Test
	public void rangeWithNoOrdersListsNone() throws Exception {
		server = AppRun.server();
		AppRun.signedIn();
		// Month index 0, a range in which the data has no orders, so the screen shows a toast and
		// no order rows.
		SearchListActivity screen = search(new int[] { 2025, 0, 1 }, new int[] { 2025, 0, 31 });
		assertEquals("没有符合条件的数据!", ShadowToast.getTextOfLatestToast());
		assertFalse(rows(screen).contains("订单号："));
	}
}
