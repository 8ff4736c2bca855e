/*
 * Runs the courier's order workflow through the three list tabs, the failure report and the accept
 * detail screen, each against a freshly seeded local backend with a signed-in courier. Lists count
 * as loaded once their adapter is set, and their Order items are reduced to order numbers. Rows
 * are scrolled into view before their buttons are clicked. Actions go through confirmation dialogs
 * and toasts, and results are checked in the UI and in the server's stored status, staff and
 * failure text. Paging is tested by swiping to the list end, with one page fetched while
 * HttpApi.serverUrl points at an unreachable port, so the retry path runs. The static detail,
 * confirm, toast and text helpers are shared with OrderDetailTest.
 */
package com.norrira;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.model.Order;
import backend.BackendServer;

import com.brivono.util.HttpApi;
import com.norrira.activity.ErrorActivity;
import com.norrira.activity.NotAcOrdeListrActivity;
import com.norrira.activity.OrderProcessDetailActivity;
import com.norrira.activity.OrderProcessListActivity;
import com.norrira.activity.SendOrderListActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The three order tabs under a MainActivity, the failure report and the row-opened detail screen. */
@RunWith(RobolectricTestRunner.class)
public class OrderWorkflowTest {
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
	public void acceptTabPagesToTheEnd() throws Exception {
		ListView list = loaded(AppRun.inTab(OrderProcessListActivity.class), R.id.orderListView1);
		assertEquals(10, orderNos(list).size()); // station 1 has 13 open orders
		assertFalse(orderNos(list).contains("HZ202503061014")); // station 2's
		// One page request is made to fail first, so the later swipes show that a failed page is
		// requested again rather than skipped.
		failNextPage(list);
		swipeUntil(list, () -> orderNos(list).size() == 13);
		// The end-of-data toast must not appear while pages remain; it may only follow a swipe
		// made after all 13 orders are shown.
		assertFalse(ShadowToast.showedToast("没有更多数据了!"));
		swipeUntil(list, () -> ShadowToast.showedToast("没有更多数据了!"));
		assertEquals(13, orderNos(list).size());
	}

	@Test
	public void pickupTabAsksAFailedPageAgain() throws Exception {
		server.stop();
		// Moves every status-1 order to status 2 with staff 101, so the pickup tab has more than
		// one page: 10 at first and 17 in all.
		server = AppRun.server(data -> {
			for (int i = 0; i < data.getJSONArray("Orders").length(); i++) {
				JSONObject o = data.getJSONArray("Orders").getJSONObject(i);
				if (o.getInt("Status") == 1) {
					o.put("Status", 2).put("StaffID", "101");
				}
			}
		});
		ListView list = loaded(AppRun.inTab(NotAcOrdeListrActivity.class), R.id.orderListView2);
		assertEquals(10, orderNos(list).size());
		failNextPage(list);
		swipeUntil(list, () -> orderNos(list).size() == 17);
	}

	@Test
	public void acceptTabSearchesAndTellsNoMatchAndNoNetwork() throws Exception {
		Activity tab = AppRun.inTab(OrderProcessListActivity.class);
		ListView list = loaded(tab, R.id.orderListView1);
		search(tab, "HZ202503051013");
		assertTrue(AppRun.waitFor(() -> orderNos(list).equals(List.of("HZ202503051013")), 10000));
		// A number with no match must show the no-match toast.
		search(tab, "HZ209901010000");
		assertTrue(toast("没有符合条件的数据!"));
		// With the server stopped, even the empty search, which asks for the whole list, must show
		// the network toast.
		server.stop();
		search(tab, "");
		assertTrue(toast("请检查网络连接!"));
	}

	@Test
	public void acceptTabPullDownReloads() throws Exception {
		ListView list = loaded(AppRun.inTab(OrderProcessListActivity.class), R.id.orderListView1);
		assertTrue(orderNos(list).contains("HZ202503031001"));
		// Another staff member takes the order through the API, so only a reload can remove it
		// from this list.
		assertEquals("SUCCESS", HttpApi.post("SetLogisticOrder", Map.of("StaffID", "102", "LinkTell", "13805710002", "OrderStatus",
				"2", "OrderNo", "HZ202503031001")).getTitle()); // lina takes it meanwhile
		// A downward drag that starts near the top of the list acts as the pull-to-refresh.
		AppRun.drag(list, 5, 400, 10, 20);
		assertTrue(AppRun.waitFor(() -> !orderNos(list).contains("HZ202503031001"), 10000));
	}

	@Test
	public void acceptButtonConfirmsAndTakesTheOrder() throws Exception {
		ListView list = loaded(AppRun.inTab(OrderProcessListActivity.class), R.id.orderListView1);
		row(list, "HZ202503041002").findViewById(R.id.orde_acep1).performClick();
		confirm("接单确认");
		assertTrue(toast("接单确认成功！"));
		// Accepting sets status 2 and assigns the order to the signed-in staff 101.
		assertEquals(2, server.getData().getOrderStatus("HZ202503041002"));
		assertEquals("101", server.getData().getOrderStaff("HZ202503041002"));
		// The accepted row leaves the list at once, with no reload.
		assertFalse(orderNos(list).contains("HZ202503041002"));
	}

	@Test
	public void pickupTabShowsIndexAndPicksUp() throws Exception {
		ListView list = loaded(AppRun.inTab(NotAcOrdeListrActivity.class), R.id.orderListView2);
		assertEquals(List.of("HZ202503081016", "HZ202503091017"), orderNos(list));
		View row = row(list, "HZ202503081016");
		// The row shows the order number followed by its last three digits in brackets:
		// HZ202503081016 becomes HZ202503081016(016).
		assertEquals("HZ202503081016(016)", ((TextView) row.findViewById(R.id.orde_num1)).getText().toString());
		row.findViewById(R.id.orde_acep1).performClick();
		confirm("取货确认");
		assertTrue(toast("取货确认成功！"));
		assertEquals(3, server.getData().getOrderStatus("HZ202503081016"));
		assertEquals(List.of("HZ202503091017"), orderNos(list));
	}

	@Test
	public void deliverTabMarksDelivered() throws Exception {
		ListView list = loaded(AppRun.inTab(SendOrderListActivity.class), R.id.orderListView3);
		assertEquals(List.of("HZ202503101018", "HZ202503111019", "HZ202503121020"), orderNos(list));
		View row = row(list, "HZ202503101018");
		// The success and failure buttons stay GONE until the row's action button reveals both.
		assertEquals(View.GONE, row.findViewById(R.id.succesbtn).getVisibility());
		row.findViewById(R.id.orde_acep1).performClick();
		assertTrue(row.findViewById(R.id.succesbtn).isShown() && row.findViewById(R.id.errorbtn).isShown());
		row.findViewById(R.id.succesbtn).performClick();
		assertTrue(toast("送达确认成功！"));
		assertEquals(4, server.getData().getOrderStatus("HZ202503101018"));
		assertEquals(List.of("HZ202503111019", "HZ202503121020"), orderNos(list));
	}

	@Test
	public void deliverTabReportsAFailureWithAReason() throws Exception {
		Activity tab = AppRun.inTab(SendOrderListActivity.class);
		ListView list = loaded(tab, R.id.orderListView3);
		View row = row(list, "HZ202503111019");
		row.findViewById(R.id.orde_acep1).performClick();
		row.findViewById(R.id.errorbtn).performClick();
		// Clicking the row's failure button starts ErrorActivity with the order number.
		Activity error = AppRun.next(3000);
		assertEquals(ErrorActivity.class, error.getClass());
		assertEquals("HZ202503111019", error.getIntent().getStringExtra("OrderNo"));
		RadioGroup reasons = (RadioGroup) error.findViewById(R.id.error_reasons);
		// The reasons come from the server after the screen opens, so the test waits for all four
		// radio buttons.
		assertTrue(AppRun.waitFor(() -> reasons.getChildCount() == 4, 10000));
		assertEquals(List.of("联系不上收货人", "地址错误", "收货人拒收", "商品损坏"), AppRun.texts(reasons));

		error.findViewById(R.id.error_submit).performClick(); // none chosen
		assertTrue(toast("请选择失败原因!"));
		// A refused submit leaves the order at status 3.
		assertEquals(3, server.getData().getOrderStatus("HZ202503111019"));

		// Child 1 is the second reason listed above, which later appears as the stored failure
		// text.
		reasons.getChildAt(1).performClick();
		error.findViewById(R.id.error_submit).performClick();
		assertTrue(toast("提交成功!"));
		// The report finishes with result code 0x6f.
		assertEquals(0x6f, shadowOf(error).getResultCode());
		assertTrue(error.isFinishing());
		// A reported failure also moves the order to status 4 and stores the chosen reason as its
		// failure text.
		assertEquals(4, server.getData().getOrderStatus("HZ202503111019"));
		assertEquals("地址错误", server.getData().getOrderFailDesc("HZ202503111019")); // what the history shows
		tab.findViewById(R.id.search3).performClick(); // the list reloads without it
		assertTrue(AppRun.waitFor(() -> !orderNos(list).contains("HZ202503111019"), 10000));
	}

	@Test
	public void rowTapOpensTheDetailScreen() throws Exception {
		ListView list = loaded(AppRun.inTab(OrderProcessListActivity.class), R.id.orderListView1);
		View row = row(list, "HZ202503031001");
		// performItemClick goes through the list's item listener with the row's real position, as
		// a tap would.
		list.performItemClick(row, list.getPositionForView(row), 0);
		Activity detail = AppRun.next(3000);
		assertEquals(OrderProcessDetailActivity.class, detail.getClass());
		assertTrue(AppRun.waitFor(() -> text(detail, R.id.seller_nam1).length() > 0, 10000));
		// Every text in the window is collected, so the expected values need only appear somewhere
		// on screen, in any order.
		List<String> shown = AppRun.texts(detail.getWindow().getDecorView());
		for (String s : new String[] { "接单详情", "味多美烘焙(文三路店)", "杭州市西湖区文三路259号", "招牌红烧肉饭", "大份", "￥28.00",
				"酸梅汤", "￥40.00", "-￥5.00", "￥3.00", "￥38.00", "货到付款", "商家配送", "陈晓燕", "13857112345",
				"杭州市西湖区文一路115号华星小区3幢201", "2025-03-03 10:00:00", "2025-03-03 11:00:00", "HZ202503031001", "接单" }) {
			assertTrue(s + " in " + shown, shown.contains(s));
		}
	}

	@Test
	public void detailTitleAndButtonFollowTheStatusAndMoveItOneStep() throws Exception {
		// Each case gives the order number, the title, the button label and the success toast. The
		// orders start at status 1, 2 and 3, so a press moves order step to status step + 2.
		String[][] cases = { { "HZ202503031001", "接单详情", "接单", "抢单确认成功!" },
				{ "HZ202503081016", "取货详情", "取货", "取货确认成功!" }, { "HZ202503101018", "派单详情", "送达", "送达确认成功!" } };
		for (int step = 0; step < cases.length; step++) {
			String[] c = cases[step];
			Activity detail = detail(c[0]);
			assertTrue(AppRun.waitFor(() -> text(detail, R.id.headTv).equals(c[1]), 10000));
			assertEquals(c[2], text(detail, R.id.acceptBtn1));
			detail.findViewById(R.id.acceptBtn1).performClick();
			confirm("订单确认");
			assertTrue(toast(c[3]));
			// Every step uses the same progress message, and the dialog must be closed by the time
			// the toast shows.
			ProgressDialog progress = (ProgressDialog) ShadowAlertDialog.getLatestDialog(); // shown, then closed
			assertEquals("正在抢单中，请稍候...", shadowOf(progress).getMessage().toString());
			assertFalse(progress.isShowing());
			assertEquals(step + 2, server.getData().getOrderStatus(c[0]));
			assertEquals(View.INVISIBLE, detail.findViewById(R.id.acceptBtn1).getVisibility());
		}
	}

	@Test
	public void unknownOrderShowsTheServerMessageAndCloses() throws Exception {
		Activity detail = detail("HZ209901010000");
		assertTrue(AppRun.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("订单不存在", shadowOf(dialog).getMessage().toString());
		detail.findViewById(R.id.sellkf1).performClick(); // no order loaded: no number
		// The call intent is still started, with an empty number after "tel:".
		assertEquals("tel:", shadowOf(detail).getNextStartedActivity().getDataString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(AppRun.waitFor(detail::isFinishing, 3000));
	}

	@Test
	public void callButtonsDialTheNumbersShown() throws Exception {
		Activity detail = detail("HZ202503031001");
		assertTrue(AppRun.waitFor(() -> text(detail, R.id.order_phone1).length() > 0, 10000));
		// Parallel arrays: button i must dial number i with ACTION_DIAL, while the map screen's
		// info window uses ACTION_CALL.
		int[] buttons = { R.id.wykf1, R.id.sellkf1, R.id.order_phone1 };
		String[] numbers = { "tel:4000-123-456", "tel:0571-88231456", "tel:13857112345" };
		for (int i = 0; i < buttons.length; i++) {
			detail.findViewById(buttons[i]).performClick();
			Intent dial = shadowOf(detail).getNextStartedActivity();
			assertEquals(Intent.ACTION_DIAL, dial.getAction());
			assertEquals(numbers[i], dial.getDataString());
		}
	}

	// --- helpers

	static Activity detail(String orderNo) {
		// Only an "OrderNo" extra is passed and the screen loads the order itself, so callers must
		// wait for its fields to fill.
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), OrderProcessDetailActivity.class);
		return org.robolectric.Robolectric.buildActivity(OrderProcessDetailActivity.class, intent.putExtra("OrderNo", orderNo))
				.setup().get();
	}

	private static ListView loaded(Activity tab, int listId) throws Exception {
		ListView list = (ListView) tab.findViewById(listId);
		// The adapter is set only after the first page arrives, so this polls for up to 10 s.
		assertTrue(AppRun.waitFor(() -> list.getAdapter() != null, 10000));
		return list;
	}

	private static List<String> orderNos(ListView list) {
		List<String> out = new ArrayList<>();
		// Items that are not Order are skipped, and the result is empty while no adapter is set.
		for (int i = 0; list.getAdapter() != null && i < list.getCount(); i++) {
			if (list.getItemAtPosition(i) instanceof Order) {
				out.add(((Order) list.getItemAtPosition(i)).orderNumber);
			}
		}
		return out;
	}

	private static View row(ListView list, String orderNo) throws Exception {
		for (int i = 0; i < list.getCount(); i++) {
			Object item = list.getItemAtPosition(i);
			if (item instanceof Order && ((Order) item).orderNumber.equals(orderNo)) {
				int pos = i;
				// The row is scrolled into view, and the test waits for layout, because getChildAt
				// indexes only visible rows: position 12 with first visible 9 is child 3.
				list.setSelection(pos);
				assertTrue(AppRun.waitFor(() -> list.getFirstVisiblePosition() <= pos && pos <= list.getLastVisiblePosition(), 3000));
				return list.getChildAt(pos - list.getFirstVisiblePosition());
			}
		}
		// Fails when the order is not among the listed items.
		throw new AssertionError(orderNo + " not listed");
	}

	private static void search(Activity tab, String text) {
		((EditText) tab.findViewById(R.id.input_mobile1)).setText(text);
		// Only the accept tab's search box and button are used here.
		tab.findViewById(R.id.search1).performClick();
	}

	static void confirm(String title) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Checks the newest dialog's title before pressing its positive button, so an unexpected
		// dialog fails the test.
		assertEquals(title, shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	static boolean toast(String text) throws Exception {
		// Polls for up to 10 s because the toast follows a background request.
		return AppRun.waitFor(() -> ShadowToast.showedToast(text), 10000);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Swipes for the next page while the server can't be reached, then brings it back. */
	private static void failNextPage(ListView list) throws Exception {
		// The real URL is saved and put back, so later requests in the same test reach the server
		// again.
		String up = HttpApi.serverUrl;
		HttpApi.serverUrl = "http://127.0.0.1:1/";
		swipeUntil(list, () -> ShadowToast.showedToast("请检查网络连接!"));
		HttpApi.serverUrl = up;
	}

	/** Swipes up, as to the end of the list, until its next page has come (done). */
	private static void swipeUntil(ListView list, Callable<Boolean> done) throws Exception {
		// At most 20 swipes, each followed by up to 1.5 s of waiting; the final assert fails the
		// test if done never holds.
		for (int i = 0; i < 20 && !done.call(); i++) {
			// Drags from 5 px above the bottom edge up to y 5, in 10 steps.
			AppRun.drag(list, list.getHeight() - 5, 5, 10, 20);
			AppRun.waitFor(done, 1500);
		}
		assertTrue(done.call());
	}
}
