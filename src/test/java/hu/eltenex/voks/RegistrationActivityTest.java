/*
 * Follows a first vote into registration: the zip step with its two errors, a spinner question and
 * an education list. It then checks the saved Users row and the REGISTERED flag, and that a second
 * vote after registering is saved without opening anything. vote builds the party screen directly
 * from an intent and returns what it starts, and whyAsk checks that each help button opens the
 * same page.
 */
package hu.eltenex.voks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import hu.eltenex.voks.model.Candidate;
import hu.eltenex.voks.model.Session;

public class RegistrationActivityTest extends VoksTestCase {

	@Test
	public void firstVoteLeadsThroughTheQuestionsToThePoliticians() throws Exception {
		Intent next = vote();
		assertEquals(RegistrationActivity.class.getName(), next.getComponent().getClassName());
		RegistrationActivity activity = Robolectric.buildActivity(RegistrationActivity.class, next).setup().get();
		EditText zip = (EditText) activity.findViewById(R.id.zipEditText);
		// The empty zip and the unknown 9999 each raise their own alert; 6720 passes.
		String[] zips = { "", "9999", "6720" };
		String[] errors = { "Kérem adja meg az irányítószámot!", "Kérem valós irányítószámot adjon meg!" };
		for (int i = 0; i < 2; i++) {
			zip.setText(zips[i]);
			activity.findViewById(R.id.nextButton).performClick();
			assertEquals(errors[i], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		}
		whyAsk(activity, activity.findViewById(R.id.whyAskTheseButton));
		zip.setText(zips[2]);
		activity.findViewById(R.id.nextButton).performClick();

		whyAsk(activity, activity.findViewById(R.id.whyAskTheseButton));
		((Spinner) activity.findViewById(R.id.answersSpinner)).setSelection(2);
		activity.findViewById(R.id.nextButton).performClick();

		ListView list = (ListView) activity.findViewById(android.R.id.list);
		assertEquals("Mi a legmagasabb iskolai végzettsége?", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.headerTextView)).getText().toString());
		whyAsk(activity, list.getAdapter().getView(0, null, list).findViewById(R.id.whyAskTheseButton));
		// Row 0 is the header; row 2 is picked and view 4 is pressed to submit.
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		list.getAdapter().getView(4, null, list).performClick();
		waitFor(() -> activity.isFinishing());
		assertEquals(VoteForPoliticianActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		String uuid = "{\"UUID\":\"" + Session.getInstance().getUniqueId() + "\"}";
		JSONObject user = find("Users", uuid).getJSONObject(0);
		// The zip 6720 is stored with its county and city, age and education as 2 and 1,
		// activeDays starting at 1, and lastOpenAt as a Parse Date.
		assertEquals("6720 Csongrád-Csanád Szeged 2 1 1 Date", user.getString("zip") + " " + user.getString("county") + " " + user.getString("city") + " "
				+ user.getString("age") + " " + user.getString("education") + " " + user.getInt("activeDays") + " " + user.getJSONObject("lastOpenAt").getString("__type"));
		assertEquals("true", new SecurePreferences(activity, "VOKS", "secret", true).getString("REGISTERED"));

		// Registered now: the next vote is saved and asks nothing.
		assertNull(vote());
		JSONArray votes = find("Vote", uuid);
		// Both votes are stored under this UUID, the later one for p2.
		assertEquals(2, votes.length());
		assertEquals("p2", votes.getJSONObject(1).getString("partyID"));
	}

	/** Votes for the second party as PartiesFragment.onChangeVote opens the screen; returns what it starts. */
	private Intent vote() throws Exception {
		// Two parties, p1 and p2; in the list, row 2 is the second party and view 3 the save
		// button.
		ArrayList parties = new ArrayList();
		for (int i = 1; i <= 2; i++) {
			Candidate party = new Candidate();
			party.setId("p" + i);
			party.setName("Párt " + i);
			parties.add(party);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoteForPartyActivity.class).putExtra("parties", parties);
		VoteForPartyActivity activity = Robolectric.buildActivity(VoteForPartyActivity.class, intent).setup().get();
		ListView list = activity.getListView();
		list.performItemClick(null, 2, 2);
		list.getAdapter().getView(3, null, list).performClick();
		waitFor(() -> activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		// Null when the vote is saved without the screen starting anything else.
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Every why-ask button must open the WebViewer on whyaskthese.html.
	 */
	private void whyAsk(Activity activity, View button) {
		button.performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebViewer.class.getName(), intent.getComponent().getClassName());
		assertEquals("file:///android_asset/html/whyaskthese.html", intent.getStringExtra("htmlfile"));
	}
}
