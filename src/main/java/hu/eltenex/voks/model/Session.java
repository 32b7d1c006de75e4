package hu.eltenex.voks.model;

import java.util.UUID;

import hu.eltenex.voks.SecurePreferences;
import hu.eltenex.voks.VoksApplication;

/**
 * The device's identity and vote flag, kept in the app's secure preferences.
 */
public class Session {
	private static Session instance;

	public static synchronized Session getInstance() {
		if (instance == null) {
			instance = new Session();
		}
		return instance;
	}

	/**
	 * Made once, on first use, and stored from then on.
	 */
	public String getUniqueId() {
		SecurePreferences preferences = new SecurePreferences(VoksApplication.getAppContext(), "VOKS", "secret", true);
		String uuid = preferences.getString("UUID");
		if (uuid == null || uuid.length() == 0) {
			uuid = UUID.randomUUID().toString();
			preferences.putString("UUID", uuid);
		}
		return uuid;
	}

	/**
	 * True once the user has voted for a party.
	 */
	public boolean getVoted() {
		SecurePreferences preferences = new SecurePreferences(VoksApplication.getAppContext(), "VOKS", "secret", true);
		return "true".equals(preferences.getString("VOTED"));
	}
}
