/*
 * Tests the politician screen against a local feed of two politicians. It covers the listing, a
 * stored like shown as checked, the info link, a new like saved both to the preferences and to the
 * server, and confirming. Two more tests cover a like the server refuses, which turns the toggle
 * back, and a feed that fails to download.
 */
package hu.eltenex.voks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;


import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import hu.eltenex.voks.model.Session;

public class VoteForPoliticianActivityTest extends VoksTestCase {
	/**
	 * The store whose LIKEARRAY entry the tests seed and read back.
	 */
	private SecurePreferences preferences = new SecurePreferences(RuntimeEnvironment.getApplication(), "VOKS", "secret", true);

	@Test
	public void listsPoliticiansSavesALikeOpensInfoAndConfirms() throws Exception {
		// Likes form a comma-terminated id list; p1 stored in advance makes Anna's toggle checked.
		preferences.putString("LIKEARRAY", "p1,");
		VoteForPoliticianActivity activity = start();
		ListView list = activity.getListView();
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Mely politikusok tetszenek Önnek?", text(list.getChildAt(0), R.id.headerTextView));
		assertEquals("Anna", text(list.getChildAt(1), R.id.politicianNameTextView));
		assertEquals("Béla", text(list.getChildAt(2), R.id.politicianNameTextView));
		assertTrue(toggle(list, 1).isChecked());
		assertFalse(toggle(list, 2).isChecked());

		list.getChildAt(1).findViewById(R.id.infoButton).performClick();
		Intent info = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW + " http://info/p1", info.getAction() + " " + info.getDataString());

		// Liking Béla appends p2 to give "p1,p2," and saves a PoliticansChange row with flagLike
		// 1.
		toggle(list, 2).performClick();
		waitFor(() -> "p1,p2,".equals(preferences.getString("LIKEARRAY")));
		JSONObject like = find("PoliticansChange", "{\"UUID\":\"" + Session.getInstance().getUniqueId() + "\"}").getJSONObject(0);
		assertEquals("p2 1", like.getString("politicanID") + " " + like.getString("flagLike"));

		activity.findViewById(R.id.confirmButton).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void refusedLikeShowsTheErrorAndTurnsTheToggleBack() throws Exception {
		refuseSaves();
		VoteForPoliticianActivity activity = start();
		ListView list = activity.getListView();
		// With the session's user deleted, the like save fails: the toggle returns to unchecked,
		// the connection alert shows and LIKEARRAY stays unset.
		toggle(list, 1).performClick();
		waitFor(() -> !toggle(list, 1).isChecked());
		assertEquals("Nem sikert kapcsolódni! Kérem ellenőrizze az internet kapcsolatát, vagy próbálja meg később!",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertFalse(toggle(list, 1).isChecked());
		assertNull(preferences.getString("LIKEARRAY"));
	}

	@Test
	public void failedDownloadShowsTheError() throws Exception {
		// Registering another path starts the server and points the app at it, so the politicians
		// feed path answers 404.
		serveFeed("/other.xml", "");
		VoteForPoliticianActivity activity = Robolectric.buildActivity(VoteForPoliticianActivity.class).setup().get();
		waitFor(() -> activity.findViewById(R.id.loadFailedTextView).getVisibility() == View.VISIBLE);
		assertEquals(activity.getString(R.string.couldnotconnect), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	private VoteForPoliticianActivity start() throws Exception {
		serveFeed("/politicians/politicians.xml", "<politicians>"
				+ "<politician><id>p1</id><name>Anna</name><picture>http://127.0.0.1:1/1.png</picture><infourl>http://info/p1</infourl></politician>"
				+ "<politician><id>p2</id><name>Béla</name><picture>http://127.0.0.1:1/2.png</picture><infourl>http://info/p2</infourl></politician>"
				+ "</politicians>");
		// As RegistrationSaveCallback opens it.
		VoteForPoliticianActivity activity = Robolectric.buildActivity(VoteForPoliticianActivity.class).setup().get();
		// Three children: the header and the two politicians.
		waitFor(() -> activity.getListView().getChildCount() == 3);
		return activity;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * The like toggle of the list child at that index; child 0 is the header.
	 */
	private static ToggleButton toggle(ListView list, int row) {
		return (ToggleButton) list.getChildAt(row).findViewById(R.id.likeToggleButton);
	}
}
