/*
 * Serializable holder of one party's feed values, so a list of these can travel in an Intent
 * extra, as the "parties" list does for VoteForPartyActivity.
 */
package hu.eltenex.voks.model;

import java.io.Serializable;

/**
 * A party of the results feed: its id, name, info URL, result picture, votes and representative
 * figure.
 */
public class Candidate implements Serializable {
	/**
	 * There is only the default constructor. Strings stay null and the two floats stay 0 until a
	 * setter fills them.
	 */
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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getInfoUrl() {
		return infoUrl;
	}

	public void setInfoUrl(String infoUrl) {
		this.infoUrl = infoUrl;
	}

	public String getResultPicture() {
		return resultPicture;
	}

	public void setResultPicture(String resultPicture) {
		this.resultPicture = resultPicture;
	}

	public float getVotes() {
		return votes;
	}

	public void setVotes(float votes) {
		this.votes = votes;
	}

	public float getRepresentative() {
		return representative;
	}

	public void setRepresentative(float representative) {
		this.representative = representative;
	}
}
