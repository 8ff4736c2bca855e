/*
 * Sends GET and form-POST requests to serverUrl and turns each reply into a ValueHolder. get
 * percent-encodes its path and query first, while post sends its path unchanged and encodes only
 * the form body. Both open the connection through open and end in readReply, which reads the body
 * as UTF-8, disconnects and parses the envelope. Calls block until the reply arrives or a timeout
 * fires.
 */
package com.brivono.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

import app.model.ValueHolder;

/**
 * The app's calls to its server. Every reply is the JSON envelope
 * {"Status": "SUCCESS" or another word, "Message": text or a count, "Data": object, array or null},
 * handed on as ValueHolder title = Status, subtitle = Message, payload = Data.
 */
public class HttpApi {

	/** Base address of the server, ending in "/"; the system property norrira.server, else this machine. */
	public static String serverUrl = System.getProperty("norrira.server", "http://127.0.0.1:8080/");

	public static ValueHolder get(String pathAndQuery) throws Exception {
		// For example GetAppVersion?ClientCode=5 passes through unchanged; only characters that
		// are not printable ASCII, or that are in the unsafe set, get encoded.
		HttpURLConnection conn = open(encodeUnsafe(pathAndQuery));
		return readReply(conn);
	}

	/** Sends params form-encoded in UTF-8; a null value goes as the text "null". */
	public static ValueHolder post(String path, Map params) throws Exception {
		StringBuilder body = new StringBuilder();
		for (Object o : params.entrySet()) {
			Map.Entry entry = (Map.Entry) o;
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")).append('=')
					.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
		}
		byte[] bytes = body.toString().getBytes("UTF-8");
		HttpURLConnection conn = open(path);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		// The length counts UTF-8 bytes, not characters, because a Chinese value takes three bytes
		// per character. Writing a different number of bytes than declared makes the request fail.
		conn.setFixedLengthStreamingMode(bytes.length);
		OutputStream out = conn.getOutputStream();
		out.write(bytes);
		out.close();
		return readReply(conn);
	}

	private static HttpURLConnection open(String path) throws Exception {
		// The path is appended as it is, so it must not start with a slash: a base ending in /
		// plus GetOrderFailReason makes a single separator.
		HttpURLConnection conn = (HttpURLConnection) new URL(serverUrl + path).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		return conn;
	}

	/**
	 * Percent-encodes (UTF-8) what may not stand in a URL, such as Chinese text and spaces; already
	 * encoded parts and the query's own = and & stay as they are.
	 */
	private static String encodeUnsafe(String s) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c > ' ' && c < 127 && "\"#<>\\^`{|}".indexOf(c) < 0) {
				sb.append(c);
			} else {
				// A character outside the BMP is a surrogate pair. Taking the whole code point
				// encodes both halves together as one four-byte UTF-8 sequence, and i = end - 1
				// lets the loop's i++ land just after the pair.
				int end = i + Character.charCount(s.codePointAt(i));
				// URLEncoder writes a space as +, which a path would keep as a literal plus, so it
				// becomes %20.
				sb.append(URLEncoder.encode(s.substring(i, end), "UTF-8").replace("+", "%20"));
				i = end - 1;
			}
		}
		return sb.toString();
	}

	/** Throws on an HTTP error status (getInputStream does) or a reply that is not the envelope. */
	private static ValueHolder readReply(HttpURLConnection conn) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			InputStream in = conn.getInputStream();
			byte[] buf = new byte[4096];
			// read returns -1 at the end of the stream; the buffer is never empty, so 0 does not
			// occur.
			for (int n; (n = in.read(buf)) > 0;) {
				bytes.write(buf, 0, n);
			}
			in.close();
		} finally {
			// This runs even when reading throws, so a failed reply still releases the connection.
			conn.disconnect();
		}
		JSONObject reply = new JSONObject(bytes.toString("UTF-8"));
		ValueHolder vh = new ValueHolder();
		// A missing Status gives "", which never equals SUCCESS, so the callers' checks treat it
		// as a failure.
		vh.setTitle(reply.optString("Status"));
		vh.setSubtitle(JsonUtils.getStringOrNull(reply, "Message"));
		// Data stays as org.json parsed it (a JSONObject, a JSONArray or a plain value), and
		// callers cast it to the type they expect.
		vh.setPayload(reply.isNull("Data") ? null : reply.get("Data"));
		return vh;
	}
}
