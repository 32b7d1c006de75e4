/*
 * Reads and writes the stored passcode under the PASSCODE key, opening a new SecurePreferences
 * instance on each call.
 */
package hu.eltenex.voks;

public class PasscodeStore {

	public static String getPasscode() {
		SecurePreferences prefs = new SecurePreferences(VoksApplication.getAppContext(), "VOKS", "secret", true);
		return prefs.getString("PASSCODE");
	}
	
	public static void setPasscode(String value) {
		SecurePreferences prefs = new SecurePreferences(VoksApplication.getAppContext(), "VOKS", "secret", true);
		prefs.putString("PASSCODE", value);
	}
}
