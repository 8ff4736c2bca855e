/*
 * Pairs a code entry's ID with its description, both read as strings from CODEITEM_ID and
 * CODEITEM_DESC, or left unset.
 */
package app.model;

import org.json.JSONObject;

import com.brivono.util.JsonUtils;

public class CodeItem {
	public String codeItemId;
	public String codeItemDesc;

	public CodeItem(JSONObject obj) {
		codeItemId = JsonUtils.nullStringToNull(obj.optString("CODEITEM_ID"));
		codeItemDesc = JsonUtils.nullStringToNull(obj
				.optString("CODEITEM_DESC"));
	}

	public CodeItem() {
	}

}
