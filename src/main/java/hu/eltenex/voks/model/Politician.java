package hu.eltenex.voks.model;

/**
 * A politician of the politicians feed. As PoliticianListAdapter reads it: name is the id, party the
 * shown name, phone the picture and email the info URL.
 */
public class Politician {
	private String name;
	private String party;
	private String phone;
	private String email;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParty() {
		return party;
	}

	public void setParty(String party) {
		this.party = party;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
