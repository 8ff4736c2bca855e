/*
 * Holds a city's name and ID, filled from a JSON object or left empty; a missing cityID reads as
 * 0.
 */
package app.model;

import org.json.JSONObject;

import com.brivono.util.JsonUtils;

public class City {
	public String cityName;
	public Integer cityId;

	public City(JSONObject obj) {
		cityName = JsonUtils.nullStringToNull(obj.optString("cityName"));
		cityId = obj.optInt("cityID");
	}

	public City() {
	}

}
