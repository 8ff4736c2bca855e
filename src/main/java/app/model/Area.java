/*
 * Holds an area's ID and name, built empty, from explicit values or from a JSON object; toString
 * returns just the name.
 */
package app.model;

import org.json.JSONObject;

import com.brivono.util.JsonUtils;

public class Area {
	public Integer areaId;
	public String areaName;

	public Area() {

	}

	public Area(JSONObject obj) {
		// optInt gives 0 when areaID is missing.
		areaId = obj.optInt("areaID");
		areaName = JsonUtils.nullStringToNull(obj.optString("areaName"));
	}

	@Override
	public String toString() {
		return areaName;
	}

	public Area(Integer areaId, String areaName) {
		this.areaId = areaId;
		this.areaName = areaName;
	}
}
