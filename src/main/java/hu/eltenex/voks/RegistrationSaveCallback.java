/*
 * Runs when the Users save completes and first dismisses the dialog opened by saveUser. An error
 * is logged and shown in an alert while the activity stays open; success writes REGISTERED through
 * SecurePreferences, opens VoteForPoliticianActivity and finishes this activity.
 */
package hu.eltenex.voks;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;

import com.parse.ParseException;
import com.parse.SaveCallback;

/**
 * Finishes the questionnaire: on success the user is marked registered and goes on to the
 * politicians.
 */
class RegistrationSaveCallback implements SaveCallback {
	final RegistrationActivity activity;

	RegistrationSaveCallback(RegistrationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void done(ParseException e) {
		activity.progressDialog.dismiss();
		if (e != null) {
			Log.e("PARSE", "exception", e);
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("Hiba");
			builder.setMessage("Nem sikert kapcsolódni! Kérem ellenőrizze az internet kapcsolatát, vagy próbálja meg később!");
			builder.setPositiveButton("OK", null);
			builder.show();
		} else {
			// The same file name and secret as the other SecurePreferences users, so they can
			// decrypt this entry.
			new SecurePreferences(VoksApplication.getAppContext(), "VOKS", "secret", true).putString("REGISTERED", "true");
			activity.startActivity(new Intent(activity, VoteForPoliticianActivity.class));
			activity.finish();
		}
	}
}
