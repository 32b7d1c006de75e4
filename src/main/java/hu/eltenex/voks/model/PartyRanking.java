package hu.eltenex.voks.model;

/**
 * The two leading parties of a Budapest district. As ResultsAdapter reads it: slogan is the first
 * name, share its value, logo the second name and trend its value.
 */
public class PartyRanking {
	private int id;
	private String name;
	private String slogan;
	private float share;
	private String logo;
	private float trend;

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSlogan() {
		return slogan;
	}

	public void setFirstName(String firstName) {
		this.slogan = firstName;
	}

	public float getShare() {
		return share;
	}

	public void setFirstValue(float firstValue) {
		this.share = firstValue;
	}

	public String getLogo() {
		return logo;
	}

	public void setSecondName(String secondName) {
		this.logo = secondName;
	}

	public float getTrend() {
		return trend;
	}

	public void setSecondValue(float secondValue) {
		this.trend = secondValue;
	}
}
