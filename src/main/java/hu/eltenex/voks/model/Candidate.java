package hu.eltenex.voks.model;

import java.io.Serializable;

/**
 * A party of the results feed. getParty is its name, getBio and getWebsite its picture, getPhotoUrl
 * its info URL, getScore its votes and getRank its representative figure.
 */
public class Candidate implements Serializable {
	private String id;
	private String name;
	private String infoUrl;
	private String resultPicture;
	private float votes;
	private float representative;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getParty() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getInfoUrl() {
		return infoUrl;
	}

	public String getPhotoUrl() {
		return infoUrl;
	}

	public void setInfoUrl(String infoUrl) {
		this.infoUrl = infoUrl;
	}

	public String getBio() {
		return resultPicture;
	}

	public String getWebsite() {
		return resultPicture;
	}

	public void setResultPicture(String resultPicture) {
		this.resultPicture = resultPicture;
	}

	public float getVotes() {
		return votes;
	}

	public float getScore() {
		return votes;
	}

	public void setVotes(float votes) {
		this.votes = votes;
	}

	public float getRepresentative() {
		return representative;
	}

	public float getRank() {
		return representative;
	}

	public void setRepresentative(float representative) {
		this.representative = representative;
	}
}
