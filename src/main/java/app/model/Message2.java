/*
 * Holds a message read from JSON, with the ID, title, content, author and add time taken as
 * strings. The read flag is set by optBoolean, which gives false when IsRead is missing, and
 * isRead and setRead let it change after parsing.
 */
package app.model;

import org.json.JSONObject;

import com.brivono.util.JsonUtils;

public class Message2 {

	public boolean isRead;
	public int messageId;
	public String content;
	public String title;
	public String addTime;
	public String author;

	public Message2(JSONObject obj) {
		messageId = obj.optInt("ID");
		title = JsonUtils.nullStringToNull(obj.optString("Title"));
		content = JsonUtils.nullStringToNull(obj.optString("MsgContent"));
		addTime = JsonUtils.nullStringToNull(obj.optString("AddTime"));
		author = JsonUtils.nullStringToNull(obj.optString("MsgAuthor"));
		isRead = obj.optBoolean("IsRead");

	}

	public boolean isRead() {
		return isRead;
	}

	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}

}
