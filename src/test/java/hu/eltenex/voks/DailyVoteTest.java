/*
 * Robolectric tests of the daily-vote tab in MainActivity. Each test serves a feed with serveFeed
 * and opens the activity on the dailyvote tab. It polls with waitFor until the fragment's list
 * shows the expected question, then drives rows, the retry button, tab switches and the activity
 * lifecycle. Saved votes are checked through find.
 */
package hu.eltenex.voks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.*;

import hu.eltenex.voks.model.Session;

import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class DailyVoteTest extends VoksTestCase {
	static final String FEED = "/daily-votes/daily-vote.xml";
	ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
	MainActivity activity;
	DailyVoteFragment fragment;

	/**
	 * The question reads "K <id>", with answers Igen (id 1) and Nem (id 2). One closed vote in the
	 * history gives its values as "54,5" and "45.5", so both decimal separators get parsed.
	 */
	static String feed(String id) {
		return "<v><id>" + id + "</id><question>K " + id + "</question><description>http://d/" + id
				+ "</description><answers><option><id>1</id><text>Igen</text></option><option><id>2</id><text>Nem</text></option></answers>"
				+ "<history><closed-vote><question>Régi</question><description>http://d/0</description><chart>http://c/0</chart>"
				+ "<vote><text>Igen</text><value>54,5</value></vote><vote><text>Nem</text><value>45.5</value></vote></closed-vote></history></v>";
	}

	void open() {
		// setup runs create through resume. The tab switch goes through TabActivity.onTabChanged,
		// which executes pending transactions, so the fragment can be found by tag straight away.
		activity = controller.setup().get();
		((TabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTabByTag("dailyvote");
		fragment = (DailyVoteFragment) activity.getSupportFragmentManager().findFragmentByTag("dailyvote");
	}

	View row(int i) {
		// A fresh view is built on each call, so assertions see the adapter's current data rather
		// than a row the ListView kept.
		return fragment.getListAdapter().getView(i, null, fragment.getListView());
	}

	String question() {
		// This is null until an adapter exists, so waitFor can poll it while the download is still
		// running.
		return fragment.getListAdapter() == null ? null : ((TextView) row(0).findViewById(R.id.articleTextView)).getText().toString();
	}

	Intent click(View view, int id) {
		view.findViewById(id).performClick();
		// Returns the intent of the activity the click started, as recorded by the shadow.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void showsQuestionAndHistoryAndSavesTheVote() throws Exception {
		serveFeed(FEED, feed("q1"));
		open();
		waitFor(() -> "K q1".equals(question()));
		Intent link = click(row(0), R.id.articleLinkButton);
		assertEquals(Intent.ACTION_VIEW + " http://d/q1", link.getAction() + " " + link.getDataString());
		// Rows as the adapter lays them out: 0 is the question, 1 and 2 are the answers Igen and
		// Nem, 3 is the send row, 5 is the closed vote's title, 6 its first bar and 8 its link
		// buttons.
		assertEquals("Nem", ((TextView) row(2).findViewById(R.id.answerTextView)).getText().toString());
		assertEquals("Régi", ((TextView) row(5)).getText().toString());
		TextProgressBar bar = (TextProgressBar) row(6).findViewById(R.id.optionProgressBar);
		// 54.5 becomes 54 in the integer progress, while the caption keeps 54.5. The caption is
		// read by reflection because the bar has no getter for it.
		assertEquals(54, bar.getProgress());
		assertEquals("Igen: 54.5%", ReflectionHelpers.getField(bar, "text"));
		assertEquals("http://d/0", click(row(8), R.id.firstButton).getStringExtra("url"));
		Intent chart = click(row(8), R.id.secondButton);
		assertEquals(WebViewer.class.getName(), chart.getComponent().getClassName());
		assertEquals("http://c/0", chart.getStringExtra("url"));

		row(3).performClick();
		// Sending before any answer is chosen only shows this toast.
		assertEquals("Kérem válasszon egy választ!", ShadowToast.getTextOfLatestToast());
		ListView list = fragment.getListView();
		// Position 2 picks Nem, id 2, which the saved answerID confirms below.
		list.performItemClick(row(2), 2, 2);
		ImageView mark = (ImageView) row(2).findViewById(R.id.voteStateImage);
		assertEquals(R.drawable.vote_active, shadowOf(mark.getDrawable()).getCreatedFromResId());
		row(3).performClick();
		String uuid = Session.getInstance().getUniqueId();
		// Waits until exactly one DailyVote carries this device's UUID and the progress dialog has
		// closed.
		waitFor(() -> find("DailyVote", "{\"UUID\":\"" + uuid + "\"}").length() == 1 && !fragment.progressDialog.isShowing());
		org.json.JSONObject vote = find("DailyVote", "{\"UUID\":\"" + uuid + "\"}").getJSONObject(0);
		assertEquals("q1/2", vote.getString("questionID") + "/" + vote.getString("answerID"));
		assertEquals("q1", new SecurePreferences(activity, "VOKS", "secret", true).getString("LASTDAILYVOTEID"));
		assertEquals(6, fragment.getListAdapter().getCount());
	}

	@Test
	public void loadsAgainAfterErrorsFiveMinutesAndBackground() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// With no active network the load stops at once with the nonetconnection error.
		shadowOf(cm).setActiveNetworkInfo(null);
		// This XML is malformed, so once the network returns the load fails while parsing.
		serveFeed(FEED, "<v><id>q1</v>");
		open();
		Button retry = (Button) activity.findViewById(R.id.retryButton);
		assertError(R.string.nonetconnection, retry);

		shadowOf(cm).setActiveNetworkInfo(network);
		retry.performClick();
		// A failed parse still sets an adapter, which marks the attempt as finished.
		waitFor(() -> fragment.getListAdapter() != null);
		assertError(R.string.couldnotparsedata, retry);

		serveFeed(FEED, feed("q1"));
		retry.performClick();
		waitFor(() -> "K q1".equals(question()));
		assertEquals(View.GONE, retry.getVisibility());

		serveFeed(FEED, feed("q2"));
		TabHost tabs = (TabHost) activity.findViewById(android.R.id.tabhost);
		DailyVoteDownloadTask task = fragment.downloadTask;
		tabs.setCurrentTabByTag("other");
		tabs.setCurrentTabByTag("dailyvote");
		// Coming back to the tab within five minutes reuses the same task and keeps q1, although
		// q2 is now served.
		assertSame(task, fragment.downloadTask);
		assertEquals("K q1", question());
		tabs.setCurrentTabByTag("other");
		// Backdating the last download by 301 seconds, just past five minutes, makes the next
		// return reload.
		fragment.lastDownload = new Date(System.currentTimeMillis() - 301000);
		tabs.setCurrentTabByTag("dailyvote");
		waitFor(() -> "K q2".equals(question()));
		serveFeed(FEED, feed("q3"));
		// stop brings the started-activity count to zero, which sets wasInBackground, and the
		// resume then loads q3.
		controller.pause().stop().restart().resume();
		waitFor(() -> "K q3".equals(question()));
	}

	@Test
	public void leavingTheTabCancelsTheDownloadAndReturningRunsItAgain() throws Exception {
		serveFeed(FEED, feed("q1"));
		open();
		DailyVoteDownloadTask first = fragment.downloadTask;
		TabHost tabs = (TabHost) activity.findViewById(android.R.id.tabhost);
		tabs.setCurrentTabByTag("other");
		// Leaving the tab cancels the running download at once.
		assertTrue(first.isCancelled());
		waitFor(() -> first.getStatus() == android.os.AsyncTask.Status.FINISHED);
		// The cancelled task finishes without setting an adapter.
		assertNull(fragment.getListAdapter());
		tabs.setCurrentTabByTag("dailyvote");
		waitFor(() -> "K q1".equals(question()));
		// Returning starts a new task, not the cancelled one.
		assertNotSame(first, fragment.downloadTask);
		assertEquals(View.GONE, activity.findViewById(R.id.retryButton).getVisibility());
		// The cancelled run leaves no error or progress dialog open.
		for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs())
			assertFalse(dialog.isShowing());
	}

	void assertError(int message, Button retry) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(message), shadowOf(dialog).getMessage());
		assertEquals(View.VISIBLE, retry.getVisibility());
		// The alert is dismissed so it does not stay open over the next step of the test.
		dialog.dismiss();
	}
}
