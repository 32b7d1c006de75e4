/*
 * Robolectric tests for the main activity's vote-now tab, run against the backend through
 * VoksTestCase's rest and find helpers. Each test writes a VoksNow object with a fresh question
 * id, then starts the activity or pauses and resumes it, and waits until VoteState reports that
 * id, so every assertion sees the poll just written. The tests check which of the fullscreen image
 * and the list is visible in each state, the adapter's rows and clicks, and what a vote leaves in
 * SecurePreferences and in the VoteNow class, including after a failed save and a failed load.
 */
package hu.eltenex.voks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import hu.eltenex.voks.model.Session;

import com.parse.ParseQuery;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class VoteNowTest extends VoksTestCase {
	ActivityController<MainActivity> main;
	/**
	 * id is the backend objectId of this test's VoksNow object, so after the first POST later
	 * calls update the same object; question is the last question id written.
	 */
	String id, question;
	ImageView image;
	ListView list;
	/**
	 * The tests read the keys the app writes for a vote through this store.
	 */
	SecurePreferences prefs = new SecurePreferences(VoksApplication.getAppContext(), "VOKS", "secret", true);

	/** Puts this test's VoksNow object, with a new question id, on top and waits until the tab has it. */
	void voksNow(String fields) throws Exception {
		// nanoTime gives each call a new id, which the wait below needs to tell the new poll from
		// the one already loaded.
		String q = question = "q" + System.nanoTime();
		fields = "{\"questionID\":\"" + q + "\"," + fields + "}";
		if (id == null) {
			id = rest("POST", "classes/VoksNow", fields).getString("objectId");
		} else {
			rest("PUT", "classes/VoksNow/" + id, fields);
		}
		if (main == null) {
			start();
		} else {
			// The wait below relies on pausing and resuming to make the running activity load the
			// poll again.
			main.pause().resume();
		}
		waitFor(() -> VoteState.getInstance().getPoll() != null && q.equals(VoteState.getInstance().getPoll().getId()));
	}

	void start() {
		main = Robolectric.buildActivity(MainActivity.class).setup();
		image = (ImageView) main.get().findViewById(R.id.fullscreenImageView);
		list = (ListView) main.get().findViewById(android.R.id.list);
	}

	void shows(int imageVisibility, int listVisibility) {
		assertEquals(imageVisibility, image.getVisibility());
		assertEquals(listVisibility, list.getVisibility());
	}

	String picture() throws Exception {
		// Picasso hands a loaded image over after a delay on the paused clock.
		waitFor(() -> {
			// Each check advances the paused clock by 100 ms until the bitmap arrives.
			SystemClock.sleep(100);
			return image.getDrawable() instanceof BitmapDrawable;
		});
		// The shadow bitmap's description carries the resource path, which the test matches by its
		// ending.
		return shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getDescription();
	}

	@Test
	public void showsWhatTheStateAsks() throws Exception {
		String pic = "android.resource://hu.eltenex.voks/drawable/vote_";
		voksNow("\"state\":1,\"pictureUrlOne\":\"" + pic + "active\",\"pictureUrlTwo\":\"" + pic + "inactive\"");
		shows(View.VISIBLE, View.INVISIBLE);
		assertTrue(picture().endsWith("/vote_active"));
		voksNow("\"state\":2");
		shows(View.VISIBLE, View.INVISIBLE);
		assertTrue(picture().endsWith("/vote_inactive"));
		voksNow("\"state\":3,\"answers\":[{\"id\":\"a\",\"text\":\"Igen\"}]");
		shows(View.INVISIBLE, View.VISIBLE);
		assertEquals(2, list.getAdapter().getCount());
		voksNow("\"state\":4");
		shows(View.INVISIBLE, View.INVISIBLE);
	}

	/** State 3 with two answers, voting open for 36 more hours, once a day; the first answer voted for. */
	VoteNowAdapter poll(boolean refused) throws Exception {
		// The poll ends 36 hours from now, so just after the vote 35 h 59 min remain, shown as 1
		// day 11 hours 59 minutes in votesOnceAndThanks.
		String end = Instant.now().plus(36, ChronoUnit.HOURS).toString();
		voksNow("\"state\":3,\"description\":\"Jó?\",\"intervalHours\":24,\"lastVoteDate\":{\"__type\":\"Date\",\"iso\":\"" + end
				+ "\"},\"answers\":[{\"id\":\"a1\",\"text\":\"Igen\"},{\"id\":\"a2\",\"text\":\"Nem\"}]");
		VoteNowAdapter adapter = (VoteNowAdapter) list.getAdapter();
		// A row reused for the other answer shows that answer.
		View reused = adapter.getView(2, adapter.getView(1, null, list), list);
		assertEquals("Nem", ((TextView) reused.findViewById(R.id.voteNowAnswerTextView)).getText().toString());
		// Sending before choosing an answer only raises a toast.
		adapter.getView(3, null, list).performClick();
		assertEquals("Kérem válasszon egy választ!", ShadowToast.getTextOfLatestToast());
		// Picks row 1, answer a1, which then shows the vote_active mark.
		list.performItemClick(adapter.getView(1, null, list), 1, 1);
		ImageView mark = (ImageView) adapter.getView(1, null, list).findViewById(R.id.voteNowSelectImageView);
		assertEquals(R.drawable.vote_active, shadowOf(mark.getDrawable()).getCreatedFromResId());
		// Called before the send, so the send is the save that meets it.
		if (refused) {
			refuseSaves();
		}
		adapter.getView(3, null, list).performClick();
		return adapter;
	}

	String status(int id) {
		return ((TextView) list.getAdapter().getView(0, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void votesOnceAndThanks() throws Exception {
		poll(false);
		assertEquals("Jó?", status(R.id.voteNowQuestionHeader));
		// The preference is written in the background, so the test waits for it.
		waitFor(() -> prefs.getString("LASTVOKSNOWVOTEID") != null);
		assertEquals(question, prefs.getString("LASTVOKSNOWVOTEID"));
		JSONObject vote = find("VoteNow", "{\"UUID\":\"" + Session.getInstance().getUniqueId() + "\"}").getJSONObject(0);
		assertEquals(question + "a1", vote.getString("questionID") + vote.getString("answerID"));
		// The stored date has a space between date and time; swapping in T lets LocalDateTime
		// parse it. With intervalHours 24 it must lie within a minute of now plus one day.
		LocalDateTime next = LocalDateTime.parse(prefs.getString("NEXTVOTENOWDATE").replace(' ', 'T'));
		assertTrue(Math.abs(Duration.between(LocalDateTime.now().plusDays(1), next).getSeconds()) < 60);
		// After the vote the answer rows come back as plain Views.
		assertEquals(View.class, list.getAdapter().getView(1, null, list).getClass());
		assertEquals("A szavazásból hátralévő idő: 1 nap 11 óra 59 perc\nKöszönjük a szavazatát!", status(R.id.timeRemainingTextView));
	}

	@Test
	public void failedSaveStoresNothing() throws Exception {
		poll(true);
		// The failed save is seen through an alert dialog titled Hiba.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "Hiba".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
		assertNull(prefs.getString("LASTVOKSNOWVOTEID"));
		assertNull(prefs.getString("NEXTVOTENOWDATE"));
	}

	@Test
	public void failedLoadAfterAVoteKeepsTheTab() throws Exception {
		// Stands for an earlier vote on another question.
		prefs.putString("LASTVOKSNOWVOTEID", "q0");
		// With every VoksNow object deleted the app's first load finds nothing and fails.
		JSONArray all = rest("GET", "classes/VoksNow?limit=1000", null).getJSONArray("results");
		for (int i = 0; i < all.length(); i++) {
			rest("DELETE", "classes/VoksNow/" + all.getJSONObject(i).getString("objectId"), null);
		}
		// No poll loaded yet in this process.
		Field instance = VoteState.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// Clears the static instance so VoteState starts without a poll.
		instance.set(null, null);
		start();
		// The same query as the start's load fails, and by then the app's load has failed too.
		boolean[] failed = {false};
		ParseQuery.getQuery("VoksNow").getFirstInBackground((voksNow, e) -> failed[0] = e != null);
		waitFor(() -> failed[0]);
		shows(View.INVISIBLE, View.INVISIBLE);
		// This test never set id, so the call POSTs a new object, and the tab must show it.
		voksNow("\"state\":3,\"answers\":[{\"id\":\"a\",\"text\":\"Igen\"}]");
		shows(View.INVISIBLE, View.VISIBLE);
		assertEquals(2, list.getAdapter().getCount());
	}
}
