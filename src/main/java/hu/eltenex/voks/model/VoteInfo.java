package hu.eltenex.voks.model;

/**
 * The two leading parties of a county. As ResultsAdapter reads it: title is the name, subtitle the
 * first name, score its value, imageUrl the second name and ratio its value.
 */
public class VoteInfo {
	private int id;
	private String title;
	private String subtitle;
	private float score;
	private String imageUrl;
	private float ratio;

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setName(String name) {
		this.title = name;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setFirstName(String firstName) {
		this.subtitle = firstName;
	}

	public float getScore() {
		return score;
	}

	public void setFirstValue(float firstValue) {
		this.score = firstValue;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setSecondName(String secondName) {
		this.imageUrl = secondName;
	}

	public float getRatio() {
		return ratio;
	}

	public void setSecondValue(float secondValue) {
		this.ratio = secondValue;
	}
}
