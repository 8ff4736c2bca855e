/*
 * Holds one goods line read from JSON: name, quantity, parameter name and price, all kept as
 * strings. optString turns a numeric JSON value into its text rather than a number.
 */
package app.model;

import org.json.JSONObject;

import com.brivono.util.JsonUtils;

public class GoodsItem {

	public String goodsName;
	public String goodsNum;
	public String parmName;
	public String goodsPrice;

	public GoodsItem(JSONObject jsonObj) {
		goodsName = JsonUtils.nullStringToNull(jsonObj.optString("GoodsName"));
		goodsNum = JsonUtils.nullStringToNull(jsonObj.optString("GoodsNum"));
		parmName = JsonUtils.nullStringToNull(jsonObj.optString("ParmName"));
		goodsPrice = JsonUtils.nullStringToNull(jsonObj.optString("GoodsPrice"));
	}

}
