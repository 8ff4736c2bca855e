/*
 * Pairs a title and subtitle with an arbitrary payload object; callers must cast the result of
 * getPayload back to the type they stored.
 */
package app.model;

public class ValueHolder {
	private String title;
	private String subtitle;
	private Object payload;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public Object getPayload() {
		return payload;
	}

	public void setPayload(Object payload) {
		this.payload = payload;
	}
}
