/*
 * Builds a full merchant record from one JSON object in a single constructor pass, or leaves it
 * empty with the no-argument constructor. Strings go through JsonUtils.nullStringToNull, numeric
 * fields take org.json defaults, and a small-picture path is derived from the file path and name.
 */
package app.model;

import org.json.JSONObject;

import com.brivono.util.JsonUtils;

public class MerchantDetail {
	public String merchantName;
	/**
	 * These IDs and flags read as 0 when their JSON key is missing.
	 */
	public int areaId, cityId, openBox, partnerId, isPark;
	public float avgScore;

	public int merchantId;

	public String address;
	public String driveDesc;
	public Double discountRate;
	public String busDesc;
	public String avgPrice;

	public String cuisine;
	public String discountInfo;
	public int sortOrder;
	/**
	 * Coordinates are kept as text here, unlike Order, which stores them as Doubles.
	 */
	public String latitude, longitude;
	public String areaName, memo, smallPicPath, fileName, filePath, phone,
			mobile;

	public MerchantDetail(JSONObject jsonObj) {
		merchantId = jsonObj.optInt("merchantID");
		merchantName = JsonUtils.nullStringToNull(jsonObj.optString("name"));
		address = JsonUtils.nullStringToNull(jsonObj.optString("address"));
		longitude = JsonUtils.nullStringToNull(jsonObj.optString("longitude"));
		latitude = JsonUtils.nullStringToNull(jsonObj.optString("latitude"));
		partnerId = jsonObj.optInt("partnerID");
		// optDouble yields NaN, not 0, when discountRate is missing, and the same holds for
		// avgScore after the float cast.
		discountRate = jsonObj.optDouble("discountRate");
		cityId = jsonObj.optInt("cityID");
		areaId = jsonObj.optInt("areaID");
		avgScore = (float) jsonObj.optDouble("avgScore");
		cuisine = JsonUtils.nullStringToNull(jsonObj.optString("cuisine"));
		busDesc = JsonUtils.nullStringToNull(jsonObj.optString("busDesc"));
		memo = JsonUtils.nullStringToNull(jsonObj.optString("memo"));
		driveDesc = JsonUtils.nullStringToNull(jsonObj.optString("driveDesc"));
		openBox = jsonObj.optInt("openBox");
		avgPrice = JsonUtils.nullStringToNull(jsonObj.optString("avgPrice"));
		discountInfo = JsonUtils.nullStringToNull(jsonObj
				.optString("discountInfo"));
		isPark = jsonObj.optInt("isPark");
		phone = JsonUtils.nullStringToNull(jsonObj.optString("phone"));
		fileName = JsonUtils.nullStringToNull(jsonObj.optString("fileName"));
		filePath = JsonUtils.nullStringToNull(jsonObj.optString("filePath"));
		// Built only when both parts are non-null and non-empty. For example, filePath "/img/" and
		// fileName "m.png" give "/img/smallm.png", with no separator added.
		if(!(fileName==null)&&!fileName.equals("")&&!(filePath==null)&&!filePath.equals("")) {
			smallPicPath = filePath + "small" +fileName;
		}	
		mobile = JsonUtils.nullStringToNull(jsonObj.optString("mobile"));
		areaName = JsonUtils.nullStringToNull(jsonObj.optString("areaName"));
	}

	public MerchantDetail() {
	}
}
