/*
 * Finishes a vote-now save begun in VoteNowFragment.onAnswerSelected. It dismisses the progress
 * dialog and shows an error dialog if the save failed. Otherwise it stores the poll id as
 * LASTVOKSNOWVOTEID, records the next allowed vote time and rebuilds the list.
 */
package hu.eltenex.voks;

import android.app.AlertDialog;
import android.util.Log;

import com.parse.ParseException;
import com.parse.SaveCallback;

import hu.eltenex.voks.model.Poll;

class VoteNowSaveCallback implements SaveCallback {
	final VoteNowFragment fragment;

	VoteNowSaveCallback(VoteNowFragment fragment, Poll votenow) {
		super();
		this.fragment = fragment;
		this.question = votenow;
	}

	@Override
	public void done(ParseException e) {
		fragment.progressDialog.dismiss();
		if (e != null) {
			Log.e("PARSE", "exception", e);
			AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
			builder.setTitle("Hiba");
			builder.setMessage("Nem sikert kapcsolódni! Kérem ellenőrizze az internet kapcsolatát, vagy próbálja meg később!");
			builder.setPositiveButton("OK", null);
			builder.show();
		} else {
			SecurePreferences preferences = new SecurePreferences(
					VoksApplication.getAppContext(), "VOKS", "secret", true);
			preferences.putString("LASTVOKSNOWVOTEID",
					question.getId());
			// saveNextVoteDate writes the time that CountdownUpdater uses to disable answers until
			// then.
			fragment.saveNextVoteDate();			
			fragment.showVotes();
		}
	}

	private final Poll question;
}
