/*
 * Holds an account read from a JSON object: login name and password, user and station IDs, mobile
 * number, delivery type and real name, all as strings. Unlike Order, deliveryType here is read
 * with optString, so it stays text.
 */
package app.model;

import org.json.JSONObject;

import com.brivono.util.JsonUtils;

public class UserAccount {

	public String loginName;
	public String loginPass;
	public String userId;
	public String stationId;
	public String mobile;
	public String deliveryType;
	public String realName;

	public UserAccount(JSONObject jsonObj) {
		loginName = JsonUtils.nullStringToNull(jsonObj.optString("LoginName"));
		loginPass = JsonUtils.nullStringToNull(jsonObj.optString("LoginPass"));
		userId = JsonUtils.nullStringToNull(jsonObj.optString("ID"));
		stationId = JsonUtils.nullStringToNull(jsonObj.optString("StationID"));
		mobile = JsonUtils.nullStringToNull(jsonObj.optString("Mobile"));
		deliveryType = JsonUtils.nullStringToNull(jsonObj
				.optString("DeliveryType"));
		realName = JsonUtils
				.nullStringToNull(jsonObj.optString("RealName"));
	}

}
