package hu.eltenex.voks;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;

import com.parse.ParseException;
import com.parse.SaveCallback;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import hu.eltenex.voks.model.Candidate;

/**
 * Finishes a party vote. On success it stores the party, the next vote date a week on and the
 * voted flag, and an unregistered user goes on to the questionnaire.
 */
class VoteSaveCallback implements SaveCallback {
	final VoteForPartyActivity activity;
	private final Candidate party;

	VoteSaveCallback(VoteForPartyActivity activity, Candidate party) {
		this.activity = activity;
		this.party = party;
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
			SecurePreferences preferences = new SecurePreferences(VoksApplication.getAppContext(), "VOKS", "secret", true);
			preferences.putString("VOTEDPARTY_NAME", party.getName());
			preferences.putString("VOTEDPARTY_PICTUREURL", party.getResultPicture());
			// Same pattern that ResultsAdapter's dateParser reads back.
			preferences.putString("NEXTVOTEDATE", DateTimeFormat.forPattern("MM/dd/yyyy HH:mm:ss").print(new DateTime().plusWeeks(1)));
			preferences.putString("VOTED", "true");
			activity.setResult(Activity.RESULT_OK);
			if (!"true".equals(preferences.getString("REGISTERED"))) {
				activity.startActivity(new Intent(activity, RegistrationActivity.class));
			}
			activity.finish();
		}
	}
}
