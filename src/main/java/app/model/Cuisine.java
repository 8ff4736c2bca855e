/*
 * Holds a cuisine's ID and name, created empty, from explicit values or from a JSON object.
 */
package app.model;

import org.json.JSONObject;

import com.brivono.util.JsonUtils;

public class Cuisine {
	public String cuisineName;
	public int cuisineId;

	public Cuisine() {

	}

	public Cuisine(JSONObject obj) {
		// optInt gives 0 when cuisineID is absent or not numeric.
		cuisineId = obj.optInt("cuisineID");
		cuisineName = JsonUtils.nullStringToNull(obj.optString("cuisineName"));
	}

	public Cuisine(int cuisineId, String cuisineName) {
		this.cuisineId = cuisineId;
		this.cuisineName = cuisineName;
	}
}
