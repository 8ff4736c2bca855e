/*
 * Turns the ways org.json shows an absent or null value into Java null, so callers only have to
 * test for null.
 */
package com.brivono.util;

import org.json.JSONObject;

public class JsonUtils {

	/**
	 * optString gives the text "null" for a JSON null; that becomes null. "" stays "".
	 */
	public static String nullStringToNull(String value) {
		return "null".equals(value) ? null : value;
	}

	/**
	 * null when the key is missing or holds JSON null.
	 */
	public static String getStringOrNull(JSONObject obj, String key) {
		return obj.isNull(key) ? null : obj.optString(key);
	}
}
