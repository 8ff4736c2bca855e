/*
 * Builds a compact merchant entry from one JSON object: IDs, names, address, cuisine, district,
 * price and several integer flags. It also builds a small-picture path from picPath and picName.
 */
package app.model;

import org.json.JSONObject;

import com.brivono.util.JsonUtils;

public class MerchantSummary {
	/**
	 * The Integer fields are boxed but filled from optInt, so they hold 0 rather than null when a
	 * key is missing.
	 */
	public Integer merchantId;
	public String merchantName;
	public String address;
	public String cuisineId;
	public String cuisineName;
	public String discountInfo;
	public Integer areaId;
	public Integer isPark;
	public String picPath;
	public Integer cityId;
	public Integer avgPriceId;
	public String districtName;
	public String districtCode;
	public Integer isBox;
	public String avgPrice;
	public String areaName;
	public Integer isCard;
	public String picName;
	public Integer box;
	/**
	 * This is a primitive double, and optDouble leaves it NaN when discountRate is absent; test it
	 * with Double.isNaN, because any == comparison with NaN is false.
	 */
	public double discountRate;
	public Integer isAgreement;
	public String smallPicPath;
	public String phone;
	
	public MerchantSummary(JSONObject jsonobj){		
		merchantId = jsonobj.optInt("merchantID");
		merchantName = JsonUtils.nullStringToNull(jsonobj.optString("name"));
		address = JsonUtils.nullStringToNull(jsonobj.optString("address"));
		// cuisineId is read as a string under the key "cuisineId", while the other IDs use optInt
		// with an upper-case "ID" suffix such as "areaID".
		cuisineId = JsonUtils.nullStringToNull(jsonobj.optString("cuisineId"));
		cuisineName = JsonUtils.nullStringToNull(jsonobj.optString("cuisineName"));
		discountInfo = JsonUtils.nullStringToNull(jsonobj.optString("discountInfo"));
		areaId = jsonobj.optInt("areaID");
		isPark = jsonobj.optInt("isPark");
		picPath = JsonUtils.nullStringToNull(jsonobj.optString("picPath"));
		cityId = jsonobj.optInt("cityID");
		avgPriceId = jsonobj.optInt("avgPriceID");
		districtName = JsonUtils.nullStringToNull(jsonobj.optString("districtName"));
		districtCode = JsonUtils.nullStringToNull(jsonobj.optString("districtCode"));
		// isBox and box come from two separate keys and are stored independently.
		isBox = jsonobj.optInt("isBox");
		avgPrice = JsonUtils.nullStringToNull(jsonobj.optString("avgPrice"));
		areaName = JsonUtils.nullStringToNull(jsonobj.optString("areaName"));
		isCard = jsonobj.optInt("isCard");
		picName = JsonUtils.nullStringToNull(jsonobj.optString("picName"));
		box = jsonobj.optInt("box");
		discountRate = jsonobj.optDouble("discountRate");
		isAgreement = jsonobj.optInt("isAgreement");
		// smallPicPath stays null unless both parts are non-empty, as in MerchantDetail: "/pics/" and
		// "a.jpg" give "/pics/smalla.jpg".
		if(!(picName==null)&&!picName.equals("")&&!(picPath==null)&&!picPath.equals("")) {
			smallPicPath = picPath + "small" +picName;
		}
		phone = JsonUtils.nullStringToNull(jsonobj.optString("phone"));
	}
}
