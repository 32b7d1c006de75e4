package hu.eltenex.voks.model;

import java.util.List;

/**
 * A daily question or a closed vote. As DailyVoteFragment maps it: name is the id, phone the
 * question, address the description link (also read as getUrl), email the date, website the chart
 * and members the options (also read as getAnswers).
 */
public class PartyDetails {
	private String name;
	private String phone;
	private String address;
	private String email;
	private String website;
	private List members;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddress() {
		return address;
	}

	public String getUrl() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public List getAnswers() {
		return members;
	}

	public void setMembers(List members) {
		this.members = members;
	}
}
