/*
 * Holds a client version record: its description, numeric version and download URL.
 */
package app.model;

import org.json.JSONObject;

import com.brivono.util.JsonUtils;

public class VersionInfo {
	public String clientDesc;
	public double clientVersion;
	public String downloadUrl;

	public VersionInfo() {
	}

	public VersionInfo(JSONObject obj) {
		clientDesc = JsonUtils.nullStringToNull(obj.optString("ClientDesc"));
		// A missing or non-numeric ClientVersion yields NaN, and any comparison with NaN is false.
		clientVersion = obj.optDouble("ClientVersion");
		downloadUrl = JsonUtils.nullStringToNull(obj.optString("DownURL"));
	}
}
