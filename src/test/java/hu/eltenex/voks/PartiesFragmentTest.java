/*
 * Exercises the parties tab against a local feed server. It covers the results list in both data
 * kinds, reuse of the results when the tab is shown again, network and parse failures with the
 * retry button, voting for a party, and hiding the vote behind a passcode. open serves a feed and
 * selects the tab, loaded waits for rows, and text and rows flatten the list into one string per
 * row so whole screens compare at once. Vote and passcode screens are built from the intents the
 * tab starts, and their results go back to the tab through receiveResult.
 */
package hu.eltenex.voks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import hu.eltenex.voks.model.Session;

public class PartiesFragmentTest extends VoksTestCase {
	/**
	 * One party element; the third slot takes optional extra elements such as the info link or the
	 * picture.
	 */
	static final String PARTY = "<party><id>%s</id><name>%s</name>%s<votes>%s</votes><representative>%s</representative></party>";
	/**
	 * Alfa has 10,5 raw and 30 representative votes, Beta 20 and 5, so the raw list puts Beta
	 * first and the representative list Alfa first. Beta's empty infourl is what the vote test
	 * clicks later.
	 */
	static final String FEED = "<results><date>2024.05.01</date><totalvotes>1234567</totalvotes><samplecount>1000</samplecount><nationwide>"
			+ String.format(PARTY, "a", "Alfa", "<infourl>http://alfa.example/</infourl>", "10,5", "30")
			+ String.format(PARTY, "b", "Beta", "<infourl></infourl><picture-result>http://127.0.0.1:9/b.png</picture-result>", "20", "5")
			+ "</nationwide><state><county><id>1</id><name>Pest</name><firstname>Alfa</firstname><firstvalue>40</firstvalue>"
			+ "<secondname>Beta</secondname><secondvalue>30,5</secondvalue></county></state><budapest><district><id>1</id><name>I.</name>"
			+ "<firstname>Beta</firstname><firstvalue>50</firstvalue><secondname>Alfa</secondname><secondvalue>20</secondvalue></district></budapest></results>";
	MainActivity main;
	PartiesFragment tab;

	/**
	 * The feed is registered before the activity is built, so voks.feeds already points at the
	 * local server when the tab loads.
	 */
	void open(String feed) throws Exception {
		serveFeed("/parties/results.xml", feed);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("parties");
		tab = (PartiesFragment) main.getSupportFragmentManager().findFragmentByTag("parties");
	}

	void loaded() throws Exception {
		// Loading counts as done only once the adapter has at least one row; an adapter that is
		// set but empty keeps the wait going.
		waitFor(() -> tab.getListAdapter() != null && tab.getListAdapter().getCount() > 0);
	}

	/**
	 * Opens the same store name and key that the tests read the app's saved values from.
	 */
	static SecurePreferences prefs() {
		return new SecurePreferences(VoksApplication.getAppContext(), "VOKS", "secret", true);
	}

	/** The shown texts of a view: checked buttons starred, bars as their progress, images as their resource. */
	String text(View v) {
		// Hidden views add nothing, so a row string lists only what is visible.
		if (v.getVisibility() != View.VISIBLE)
			return "";
		if (v instanceof TextView)
			return (v instanceof Checkable && ((Checkable) v).isChecked() ? "*" : "") + ((TextView) v).getText() + ";";
		if (v instanceof ProgressBar)
			return ((ProgressBar) v).getProgress() + ";";
		if (v instanceof ImageView) {
			Drawable d = ((ImageView) v).getDrawable();
			// An image reports its drawable's resource entry name, such as lock_open; an image
			// without a drawable adds nothing.
			return d == null ? "" : main.getResources().getResourceEntryName(shadowOf(d).getCreatedFromResId()) + ";";
		}
		String s = "";
		// Any other view recurses into its children in order; a view that is not a group adds "".
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			s += text(((ViewGroup) v).getChildAt(i));
		return s;
	}

	/**
	 * Builds one line per adapter row from a freshly inflated getView, so it reflects the
	 * adapter's data rather than the ListView's current children.
	 */
	String rows() {
		String s = "";
		for (int i = 0; i < tab.getListAdapter().getCount(); i++)
			s += text(tab.getListAdapter().getView(i, null, tab.getListView())) + "\n";
		return s;
	}

	Intent started(Class screen) {
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** The my-vote row as the list shows it. */
	View myVote() {
		// Idles the main looper first so the list has laid out its children. Child 4 is the
		// my-vote row, after the segment, the heading and the two party rows.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return tab.getListView().getChildAt(4);
	}

	@Test
	public void showsResultsAndSwitchesTheSegment() throws Exception {
		open(FEED);
		loaded();
		// Raw kind: parties ordered by raw votes with "10,5" shown as 10, county and district
		// shares with one decimal, and the total grouped by spaces as 1 234 567.
		String raw = "*Nyers adatok;Reprezentatív;\nA szavazatok országos összesítése;\nBeta;20;\nAlfa;10;\nAz én szavazatom;;lock_open;Szavazok;\n"
				+ "Megyénként a két legtöbb szavazatot kapott párt;\nPest;Alfa;40.0%;Beta;30.5%;\n"
				+ "Budapesti kerületenként a két legtöbb szavazatot kapott párt;\nI.;Beta;50.0%;Alfa;20.0%;\n"
				+ "Adatok frissítve: 2024.05.01\nÖsszesen szavazott: 1 234 567 fő;\n";
		assertEquals(raw, rows());
		// Shown again within five minutes, the tab keeps its results without a new download.
		TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
		tabs.setCurrentTabByTag("other");
		tabs.setCurrentTabByTag("parties");
		assertEquals(raw, rows());
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// In raw mode, tapping a party row starts nothing.
		tab.getListView().performItemClick(null, 2, 2);
		assertNull(shadowOf(main).getNextStartedActivity());

		// The representative segment is saved as REPRESENTATIVE and drops the county and district
		// sections, showing the sample size instead of the total.
		tab.getListView().getChildAt(0).findViewById(R.id.segmentRepresentative).performClick();
		assertEquals("REPRESENTATIVE", prefs().getString("PARTIESDATAKIND"));
		assertEquals("Nyers adatok;*Reprezentatív;\nA szavazatok országos összesítése;\nAlfa;30;\nBeta;5;\nAz én szavazatom;;lock_open;Szavazok;\n"
				+ "Adatok frissítve: 2024.05.01\nReprezentatív minta nagysága: 1 000 fő;\n", rows());
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Alfa now sits at index 2, and its info URL opens in a VIEW intent.
		tab.getListView().performItemClick(tab.getListView().getChildAt(2), 2, 2);
		Intent info = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, info.getAction());
		assertEquals("http://alfa.example/", info.getDataString());
	}

	@Test
	public void reportsNoNetworkAndBadDataAndRetries() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) VoksApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The real network info is kept so it can be restored later; with none active, the tab
		// reports no connection.
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		// Malformed XML, so once the network is back the download yields the parse error.
		open("<results><date>1</x></results>");
		Button retry = (Button) tab.getView().findViewById(R.id.retryButton);
		assertEquals(main.getString(R.string.nonetconnection), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals(View.VISIBLE, retry.getVisibility());

		shadowOf(cm).setActiveNetworkInfo(network);
		retry.performClick();
		// The retry button hides while loading and returns when the load fails.
		assertEquals(View.GONE, retry.getVisibility());
		waitFor(() -> retry.getVisibility() == View.VISIBLE);
		assertEquals(main.getString(R.string.couldnotparsedata), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		// Replacing the map entry changes what the running server answers, so the next retry gets
		// the good feed.
		feeds.put("/parties/results.xml", FEED);
		retry.performClick();
		loaded();
		assertEquals(View.GONE, retry.getVisibility());
	}

	@Test
	public void votesForAPartyAndCountsDown() throws Exception {
		open(FEED);
		loaded();
		// The vote screen is built from the intent the tab started, so it receives the tab's party
		// list.
		myVote().findViewById(R.id.changeVoteButton).performClick();
		Intent intent = started(VoteForPartyActivity.class);
		VoteForPartyActivity vote = Robolectric.buildActivity(VoteForPartyActivity.class, intent).setup().get();
		ListAdapter parties = vote.getListAdapter();
		// The last adapter row is the save button; pressed before any party is picked, it only
		// shows a toast and keeps the screen open.
		View button = parties.getView(parties.getCount() - 1, null, vote.getListView());
		button.performClick();
		assertEquals("Kérem válasszon egy pártot!", ShadowToast.getTextOfLatestToast());
		assertFalse(vote.isFinishing());

		// A finger tap on the second row's name, away from its Info button.
		ListView list = vote.getListView();
		View row = list.getChildAt(1);
		View name = row.findViewById(R.id.partyNameTextView);
		// List coordinates: the row's offset plus the name view's horizontal centre, at the row's
		// vertical middle.
		float x = row.getLeft() + name.getLeft() + name.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		// Idling for a second lets the tap's delayed click handling run before the mark is read.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		ImageView mark = (ImageView) list.getChildAt(1).findViewById(R.id.voteStateImage);
		assertEquals(R.drawable.vote_active, shadowOf(mark.getDrawable()).getCreatedFromResId());
		// Beta's info link is empty: nothing opens, where a missing handler would throw.
		shadowOf(vote.getApplication()).checkActivities(true);
		list.getChildAt(1).findViewById(R.id.infoButton).performClick();
		assertNull(shadowOf(vote).getNextStartedActivity());
		// With Beta picked, saving finishes with RESULT_OK. It stores one Vote row with partyID b
		// and saves Beta's picture URL in the preferences.
		button.performClick();
		waitFor(vote::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(vote).getResultCode());
		org.json.JSONArray saved = find("Vote", "{\"UUID\":\"" + Session.getInstance().getUniqueId() + "\"}");
		assertEquals(1, saved.length());
		assertEquals("b", saved.getJSONObject(0).getString("partyID"));
		assertEquals("http://127.0.0.1:9/b.png", prefs().getString("VOTEDPARTY_PICTUREURL"));

		// Handing the result back makes the tab show Beta with the countdown; 6 days 23 hours 59
		// minutes is seven days less the moments since the vote was saved.
		shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null);
		assertEquals("Az én szavazatom;Beta;lock_open;A következő szavazásig hátralévő idő:\n6 nap 23 óra 59 perc;", text(myVote()));
	}

	/**
	 * Clicks the button whose id is "button" plus each character, e.g. "1234" presses button1 to
	 * button4.
	 */
	void keys(PasscodeActivity p, String code) {
		for (char c : code.toCharArray())
			p.findViewById(p.getResources().getIdentifier("button" + c, "id", p.getPackageName())).performClick();
	}

	/** Taps the lock, enters the codes in the passcode screen and hands its result back to the tab. */
	PasscodeActivity lock(int type, String... codes) {
		myVote().findViewById(R.id.lockImageView).performClick();
		Intent intent = started(PasscodeActivity.class);
		// The type extra gives the mode the lock opens in: 0 when no passcode is set, 2 when one
		// is.
		assertEquals(type, intent.getIntExtra("type", -1));
		PasscodeActivity p = Robolectric.buildActivity(PasscodeActivity.class, intent).setup().get();
		for (String code : codes)
			keys(p, code);
		// Delivers the passcode screen's result code to the tab as if that screen had returned.
		shadowOf(main).receiveResult(intent, shadowOf(p).getResultCode(), null);
		return p;
	}

	String digits(PasscodeActivity p) {
		// The four digit fields joined together; "" means the screen has cleared them.
		return "" + p.firstDigit.getText() + p.secondDigit.getText() + p.thirdDigit.getText() + p.fourthDigit.getText();
	}

	@Test
	public void hidesTheVoteBehindAPasscode() throws Exception {
		// A stored voted party, so the my-vote row shows a name.
		prefs().putString("VOTEDPARTY_NAME", "Alfa");
		open(FEED);
		loaded();
		// Two different codes: a toast, cleared digits, no saved passcode, and the vote still
		// shown.
		PasscodeActivity p = lock(0, "1234", "5678");
		assertEquals("A két kód nem egyezik!", ShadowToast.getTextOfLatestToast());
		assertEquals("", digits(p));
		assertNull(PasscodeStore.getPasscode());
		assertEquals("Az én szavazatom;Alfa;lock_open;Szavazok;", text(myVote()));

		// Matching codes save 1234, and the row shows the hidden icon, REJTETT and a closed lock.
		assertTrue(lock(0, "1234", "1234").isFinishing());
		assertEquals("1234", PasscodeStore.getPasscode());
		assertEquals("Az én szavazatom;icon_hiddenvote;REJTETT;lock_close;Szavazok;", text(myVote()));

		// A wrong code in mode 2 leaves both the passcode and the hidden row unchanged.
		p = lock(2, "9999");
		assertEquals("Hibás kód!", ShadowToast.getTextOfLatestToast());
		assertEquals("", digits(p));
		assertEquals("1234", PasscodeStore.getPasscode());
		assertEquals("Az én szavazatom;icon_hiddenvote;REJTETT;lock_close;Szavazok;", text(myVote()));
		// The right code removes the lock: getPasscode then returns "" rather than null, and the
		// party name shows again.
		lock(2, "1234");
		assertEquals("", PasscodeStore.getPasscode());
		assertEquals("Az én szavazatom;Alfa;lock_open;Szavazok;", text(myVote()));
	}
}
