// Stand-in for the courier app's server side: the staff, orders, notices and failure reasons it
// works over, loaded from a JSON file (stubs/backend-data.json) and changed in memory by the calls.
package backend;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BackendData {
	static final int PAGE_SIZE = 10;

	final JSONObject version;
	final JSONArray staff, orders, notices, failReasons;
	private final Map<String, String[]> points = new HashMap<String, String[]>();

	public BackendData(String dataFile) throws Exception {
		JSONObject root = new JSONObject(new String(Files.readAllBytes(new File(dataFile).toPath()), StandardCharsets.UTF_8));
		version = root.getJSONObject("Version");
		staff = root.getJSONArray("Staff");
		orders = root.getJSONArray("Orders");
		notices = root.getJSONArray("Notices");
		failReasons = root.getJSONArray("FailReasons");
	}

	static JSONObject reply(boolean success, String message, Object data) throws Exception {
		JSONObject r = new JSONObject();
		r.put("Status", success ? "SUCCESS" : "ERROR");
		r.put("Message", message);
		r.put("Data", data == null ? JSONObject.NULL : data);
		return r;
	}

	private static JSONObject find(JSONArray list, String key, String value) throws Exception {
		for (int i = 0; i < list.length(); i++) {
			if (list.getJSONObject(i).optString(key).equals(value)) {
				return list.getJSONObject(i);
			}
		}
		return null;
	}

	/** The order as the app reads it: without its goods, with its place in the data as OrderIndex. */
	private JSONObject orderJson(JSONObject order) throws Exception {
		JSONObject o = new JSONObject(order.toString());
		o.remove("Goods");
		for (int i = 0; i < orders.length(); i++) {
			if (orders.getJSONObject(i) == order) {
				o.put("OrderIndex", i + 1);
			}
		}
		return o;
	}

	private JSONObject page(JSONArray matches, String pageIndex) throws Exception {
		int page = Math.max(1, Integer.parseInt(pageIndex));
		JSONArray list = new JSONArray();
		for (int i = (page - 1) * PAGE_SIZE; i < matches.length() && i < page * PAGE_SIZE; i++) {
			list.put(orderJson(matches.getJSONObject(i)));
		}
		return new JSONObject().put("list", list);
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** A date "y-m-d" (zero padding optional; any time after a space ignored); null when empty. */
	private static Date day(String text) throws Exception {
		if (text.trim().length() == 0) {
			return null;
		}
		SimpleDateFormat f = new SimpleDateFormat("y-M-d");
		f.setLenient(false);
		return f.parse(text.trim().split(" ")[0]);
	}

	synchronized JSONObject appVersion(String clientCode, String downUrl) throws Exception {
		if (version.getDouble("ClientVersion") <= Double.parseDouble(clientCode)) {
			return reply(false, "已是最新版本", null);
		}
		JSONObject v = new JSONObject();
		v.put("ClientDesc", version.getString("ClientDesc"));
		v.put("ClientVersion", version.get("ClientVersion"));
		v.put("DownURL", downUrl);
		return reply(true, "", v);
	}

	synchronized byte[] download() throws Exception {
		return version.getString("Download").getBytes(StandardCharsets.UTF_8);
	}

	synchronized JSONObject login(String account, String password, String tokenId) throws Exception {
		JSONObject s = find(staff, "LoginName", account);
		if (s == null) {
			return reply(false, "账号不存在", null);
		}
		if (!s.getString("LoginPass").equals(password)) {
			return reply(false, "密码错误", null);
		}
		s.put("TokenID", tokenId);
		JSONObject u = new JSONObject();
		for (String key : new String[] { "ID", "LoginName", "LoginPass", "StationID", "Mobile", "DeliveryType", "RealName" }) {
			u.put(key, s.get(key));
		}
		return reply(true, "登录成功", u);
	}

	/** Status 1: the station's open orders; 2 and 3: the courier's orders in that status. */
	synchronized JSONObject orderList(String staffId, String stationId, String status, String orderNo, String pageIndex) throws Exception {
		JSONArray matches = new JSONArray();
		for (int i = 0; i < orders.length(); i++) {
			JSONObject o = orders.getJSONObject(i);
			boolean mine = "1".equals(status) ? o.optString("StationID").equals(stationId) : o.optString("StaffID").equals(staffId);
			if (mine && o.optString("Status").equals(status) && (orderNo.length() == 0 || o.optString("OrderNo").equals(orderNo))) {
				matches.put(o);
			}
		}
		return reply(true, "", page(matches, pageIndex));
	}

	/** The courier's finished orders whose finish date lies in [dateStart, dateEnd]. */
	synchronized JSONObject myOrderList(String staffId, String dateStart, String dateEnd, String pageIndex) throws Exception {
		Date from = day(dateStart), to = day(dateEnd);
		JSONArray matches = new JSONArray();
		for (int i = 0; i < orders.length(); i++) {
			JSONObject o = orders.getJSONObject(i);
			if (o.optString("StaffID").equals(staffId) && o.optInt("Status") == 4) {
				Date finished = day(o.optString("FinishTime"));
				if ((from == null || !finished.before(from)) && (to == null || !finished.after(to))) {
					matches.put(o);
				}
			}
		}
		return reply(true, "", page(matches, pageIndex));
	}

	synchronized JSONObject orderDetail(String orderNo) throws Exception {
		JSONObject o = find(orders, "OrderNo", orderNo);
		if (o == null) {
			return reply(false, "订单不存在", null);
		}
		return reply(true, "", new JSONObject().put("OrderM", orderJson(o)).put("OrderGoodsList", o.getJSONArray("Goods")));
	}

	synchronized JSONObject orderGoods(String orderNo) throws Exception {
		JSONObject o = find(orders, "OrderNo", orderNo);
		if (o == null) {
			return reply(false, "订单不存在", null);
		}
		return reply(true, "", o.getJSONArray("Goods"));
	}

	/** Moves the order from status-1 to status: 2 takes it for the courier, 3 and 4 only by its holder. */
	synchronized JSONObject setOrderStatus(String staffId, String linkTell, String status, String orderNo) throws Exception {
		JSONObject o = find(orders, "OrderNo", orderNo);
		int to = Integer.parseInt(status);
		if (o == null) {
			return reply(false, "订单不存在", null);
		}
		if (o.optInt("Status") != to - 1 || to < 2 || to > 4) {
			return reply(false, "订单状态已变更", null);
		}
		if (to == 2) {
			o.put("StaffID", staffId);
			o.put("LinkTell", linkTell);
		} else if (!o.optString("StaffID").equals(staffId)) {
			return reply(false, "该订单不属于您", null);
		}
		if (to == 4) {
			o.put("FinishTime", now());
		}
		o.put("Status", to);
		return reply(true, "操作成功", null);
	}

	synchronized JSONObject setOrderFail(String staffId, String orderNo, String failId) throws Exception {
		JSONObject o = find(orders, "OrderNo", orderNo);
		JSONObject reason = find(failReasons, "ID", failId);
		if (o == null || o.optInt("Status") != 3 || !o.optString("StaffID").equals(staffId)) {
			return reply(false, "该订单不在您的配送中", null);
		}
		if (reason == null) {
			return reply(false, "失败原因不存在", null);
		}
		o.put("Status", 4);
		o.put("FailDesc", reason.getString("Name"));
		o.put("FinishTime", now());
		return reply(true, "提交成功", null);
	}

	synchronized JSONObject failReasons() throws Exception {
		return reply(true, "", new JSONArray(failReasons.toString()));
	}

	synchronized JSONObject userNotices(String userId) throws Exception {
		JSONArray list = new JSONArray();
		for (int i = 0; i < notices.length(); i++) {
			if (notices.getJSONObject(i).optString("UserID").equals(userId)) {
				list.put(new JSONObject(notices.getJSONObject(i).toString()));
			}
		}
		if (list.length() == 0) {
			return reply(false, "暂无通知", null);
		}
		return reply(true, "", list);
	}

	synchronized JSONObject readNotice(String userId, String dataId) throws Exception {
		JSONObject n = find(notices, "ID", dataId);
		if (n == null || !n.optString("UserID").equals(userId)) {
			return reply(false, "消息不存在", null);
		}
		n.put("IsRead", true);
		return reply(true, "", null);
	}

	synchronized JSONObject resetPassword(String staffId, String loginPass) throws Exception {
		JSONObject s = find(staff, "ID", staffId);
		if (s == null) {
			return reply(false, "账号不存在", null);
		}
		s.put("LoginPass", loginPass);
		return reply(true, "密码修改成功", null);
	}

	/** Message = the number of the station's open orders. */
	synchronized JSONObject openOrderCount(String stationId) throws Exception {
		int count = 0;
		for (int i = 0; i < orders.length(); i++) {
			JSONObject o = orders.getJSONObject(i);
			if (o.optInt("Status") == 1 && o.optString("StationID").equals(stationId)) {
				count++;
			}
		}
		return reply(true, String.valueOf(count), null);
	}

	synchronized JSONObject uploadPoint(String staffId, String latitude, String longitude) throws Exception {
		points.put(staffId, new String[] { latitude, longitude });
		return reply(true, "", null);
	}

	// What a test of the app reads back.

	/** The order's status, 0 for an unknown order. */
	public synchronized int getOrderStatus(String orderNo) throws Exception {
		JSONObject o = find(orders, "OrderNo", orderNo);
		return o == null ? 0 : o.optInt("Status");
	}

	/** The courier ID holding the order ("" while open). */
	public synchronized String getOrderStaff(String orderNo) throws Exception {
		return find(orders, "OrderNo", orderNo).optString("StaffID");
	}

	public synchronized String getOrderFailDesc(String orderNo) throws Exception {
		return find(orders, "OrderNo", orderNo).optString("FailDesc");
	}

	public synchronized String getStaffToken(String staffId) throws Exception {
		return find(staff, "ID", staffId).optString("TokenID");
	}

	public synchronized String getStaffPassword(String staffId) throws Exception {
		return find(staff, "ID", staffId).optString("LoginPass");
	}

	/** {latitude, longitude} as last uploaded, or null. */
	public synchronized String[] getLastPoint(String staffId) {
		return points.get(staffId);
	}

	public synchronized boolean isNoticeRead(int noticeId) throws Exception {
		return find(notices, "ID", String.valueOf(noticeId)).optBoolean("IsRead");
	}
}
