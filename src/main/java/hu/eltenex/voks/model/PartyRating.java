package hu.eltenex.voks.model;

/**
 * One option of a daily question: partyName is its id, logoUrl its text and rating its percentage.
 */
public class PartyRating {
	private String partyName;
	private String logoUrl;
	private float rating;

	public String getPartyName() {
		return partyName;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public float getRating() {
		return rating;
	}

	public void setRating(float rating) {
		this.rating = rating;
	}
}
