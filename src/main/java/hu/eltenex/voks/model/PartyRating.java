package hu.eltenex.voks.model;

/**
 * One option of a daily question: its id, its text and its percentage.
 */
public class PartyRating {
	private String id;
	private String text;
	private float rating;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public float getRating() {
		return rating;
	}

	public void setRating(float rating) {
		this.rating = rating;
	}
}
