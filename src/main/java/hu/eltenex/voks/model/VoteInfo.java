/*
 * Mutable bean for a region's top two parties. PartyRanking extends it without adding anything, so
 * districts and counties share these fields and setters.
 */
package hu.eltenex.voks.model;

/**
 * The two leading parties of a county: their names and values.
 */
public class VoteInfo {
	private int id;
	private String name;
	private String firstName;
	/**
	 * Both values are floats and are 0 until their setters run.
	 */
	private float firstValue;
	private String secondName;
	private float secondValue;

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public float getFirstValue() {
		return firstValue;
	}

	public void setFirstValue(float firstValue) {
		this.firstValue = firstValue;
	}

	public String getSecondName() {
		return secondName;
	}

	public void setSecondName(String secondName) {
		this.secondName = secondName;
	}

	public float getSecondValue() {
		return secondValue;
	}

	public void setSecondValue(float secondValue) {
		this.secondValue = secondValue;
	}
}
