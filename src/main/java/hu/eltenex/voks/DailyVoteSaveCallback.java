/*
 * Finishes a daily vote save begun in DailyVoteFragment.onAnswerSelected. It dismisses the
 * fragment's progress dialog first. On failure it shows an error dialog; on success it stores the
 * voted question's id as LASTDAILYVOTEID and rebuilds the list adapter from the fragment's current
 * vote and history.
 */
package hu.eltenex.voks;

import android.app.AlertDialog;
import android.util.Log;

import com.parse.ParseException;
import com.parse.SaveCallback;

import hu.eltenex.voks.model.PartyDetails;

class DailyVoteSaveCallback implements SaveCallback {
	final DailyVoteFragment fragment;

	DailyVoteSaveCallback(DailyVoteFragment fragment, PartyDetails dailyVote) {
		super();
		this.fragment = fragment;
		this.vote = dailyVote;
	}

	@Override
	public void done(ParseException e) {
		// This dialog field was set by onAnswerSelected just before the save started.
		fragment.progressDialog.dismiss();
		if (e != null) {
			Log.e("PARSE", "exception", e);
			AlertDialog.Builder builder = new AlertDialog.Builder(
					fragment.getActivity());
			builder.setTitle("Hiba");
			builder.setMessage("Nem sikert kapcsolódni! Kérem ellenőrizze az internet kapcsolatát, vagy próbálja meg később!");
			builder.setPositiveButton("OK", null);
			builder.show();
		} else {
			SecurePreferences preferences = new SecurePreferences(
					VoksApplication.getAppContext(), "VOKS", "secret", true);
			preferences.putString("LASTDAILYVOTEID",
					vote.getId());

			fragment.adapter = new ArticleHolder(fragment.getActivity(), fragment.vote,
					fragment.history);
			fragment.adapter.setVoteListener(fragment);
			fragment.setListAdapter(fragment.adapter);
		}
	}

	private final PartyDetails vote;
}
