// Stand-in for the courier app's server: a plain HTTP server on this machine that answers the calls
// of com.brivono.util.HttpApi over BackendData, in HttpApi's envelope {"Status","Message","Data"}.
package backend;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class BackendServer implements HttpHandler {
	private final HttpServer server;
	private final BackendData data;

	private BackendServer(HttpServer server, BackendData data) {
		this.server = server;
		this.data = data;
	}

	/** Serves the data of dataFile on 127.0.0.1:port (0 = a free port). */
	public static BackendServer start(int port, String dataFile) throws Exception {
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		BackendServer backend = new BackendServer(http, new BackendData(dataFile));
		http.createContext("/", backend);
		http.start();
		return backend;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** The data as the calls have changed it, for tests to check. */
	public BackendData getData() {
		return data;
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws Exception {
		BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
				args.length > 1 ? args[1] : "stubs/backend-data.json");
		System.out.println("Backend stand-in at http://127.0.0.1:" + backend.getPort() + "/");
	}

	private static Map<String, String> form(String text) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		if (text != null && text.length() > 0) {
			for (String pair : text.split("&")) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				params.put(URLDecoder.decode(key, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return params;
	}

	@Override
	public void handle(HttpExchange exchange) {
		try {
			String name = exchange.getRequestURI().getPath().substring(1);
			if (name.equals("download/app.apk")) {
				send(exchange, 200, "application/vnd.android.package-archive", data.download());
				return;
			}
			Map<String, String> p = form(exchange.getRequestURI().getRawQuery());
			p.remove("Password"); // taken from a POST body only, never from the URL that logs keep
			if ("POST".equals(exchange.getRequestMethod())) {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				InputStream in = exchange.getRequestBody();
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) > 0;) {
					body.write(buf, 0, n);
				}
				p.putAll(form(body.toString("UTF-8")));
			}
			JSONObject reply = call(name, p, "http://" + exchange.getRequestHeaders().getFirst("Host") + "/download/app.apk");
			if (reply == null) {
				send(exchange, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
			} else {
				send(exchange, 200, "application/json; charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private JSONObject call(String name, Map<String, String> p, String downUrl) throws Exception {
		if (name.equals("GetAppVersion")) {
			return data.appVersion(v(p, "ClientCode"), downUrl);
		} else if (name.equals("LoginForPush")) {
			return data.login(v(p, "Account"), v(p, "Password"), v(p, "TokenID"));
		} else if (name.equals("GetLogisticOrderList")) {
			return data.orderList(v(p, "StaffID"), v(p, "StationID"), v(p, "OrderStatus"), v(p, "OrderNo"), v(p, "PageIndex"));
		} else if (name.equals("GetMyLogisticOrderList")) {
			return data.myOrderList(v(p, "StaffID"), v(p, "DateStart"), v(p, "DateEnd"), v(p, "PageIndex"));
		} else if (name.equals("GetOrderDetailByStaff")) {
			return data.orderDetail(v(p, "OrderNo"));
		} else if (name.equals("GetLogisticOrderDetails")) {
			return data.orderGoods(v(p, "OrderID"));
		} else if (name.equals("SetLogisticOrder")) {
			return data.setOrderStatus(v(p, "StaffID"), v(p, "LinkTell"), v(p, "OrderStatus"), v(p, "OrderNo"));
		} else if (name.equals("GetOrderFailReason")) {
			return data.failReasons();
		} else if (name.equals("SetOrderFail")) {
			return data.setOrderFail(v(p, "StaffID"), v(p, "OrderNo"), v(p, "FailID"));
		} else if (name.equals("GetUserNotice")) {
			return data.userNotices(v(p, "UserID"));
		} else if (name.equals("UpdateUserNotice")) {
			return data.readNotice(v(p, "UserID"), v(p, "DataID"));
		} else if (name.equals("ResetPasssword")) {
			return data.resetPassword(v(p, "StaffID"), v(p, "LoginPass"));
		} else if (name.equals("Order.aspx")) {
			return data.openOrderCount(v(p, "StationID"));
		} else if (name.equals("UploadPoint.aspx")) {
			return data.uploadPoint(v(p, "StaffID"), v(p, "latitude"), v(p, "longitude"));
		}
		return null;
	}

	private static String v(Map<String, String> p, String key) {
		return p.containsKey(key) ? p.get(key) : "";
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] body) {
		try {
			exchange.getResponseHeaders().set("Content-Type", type);
			exchange.sendResponseHeaders(code, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
