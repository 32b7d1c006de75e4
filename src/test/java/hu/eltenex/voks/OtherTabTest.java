/*
 * Drives the "other" tab of the main screen: its nine-row list, the intent each row starts, the
 * fallbacks when no mail or market app resolves, the notification channel toggles and the
 * data-deletion flow. The open, tap and openRow helpers open the tab, click rows and build the
 * next screen from the captured intent. The channel and deletion tests then poll the Parse server
 * through find until the saved objects appear.
 */
package hu.eltenex.voks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.*;

import com.parse.ParseInstallation;

import hu.eltenex.voks.model.Session;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class OtherTabTest extends VoksTestCase {
	/**
	 * Query string expected on the Facebook share link; the Twitter assertion spells the same
	 * encoded address out in full.
	 */
	static final String SHARE = "?u=http%3A%2F%2Fwww.votingapp.example";
	MainActivity activity;
	ListView list;

	/**
	 * Builds a fresh MainActivity, switches to the "other" tag and keeps that fragment's list; tap
	 * and res read activity and list, so open must run before them.
	 */
	void open() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		((TabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTabByTag("other");
		list = ((OtherTabFragment) activity.getSupportFragmentManager().findFragmentByTag("other")).getListView();
	}

	/**
	 * Clicks the row at position, passed as both position and id, and returns the next intent the
	 * activity started, or null when it started none, as the fallback test expects for row 4.
	 */
	Intent tap(int position) {
		list.performItemClick(null, position, position);
		return shadowOf(activity).getNextStartedActivity();
	}

	<T extends Activity> T openRow(int position, Class<T> screen) {
		open();
		// Builds the target screen from the very intent the tap produced, so the screen receives
		// exactly the extras the row put in.
		return Robolectric.buildActivity(screen, tap(position)).setup().get();
	}

	/**
	 * Looks a drawable up by name at run time, so icon names can be assembled from the icons
	 * array.
	 */
	int res(String name) {
		return activity.getResources().getIdentifier(name, "drawable", activity.getPackageName());
	}

	int icon(StateListDrawable icon, int state) {
		// Resource id of the drawable at that state index of the state list.
		return shadowOf(icon.getStateDrawable(state)).getCreatedFromResId();
	}

	@Test
	public void showsTheRowsAndOpensWhatEachNames() throws Exception {
		open();
		// One header row plus eight icon rows.
		assertEquals(9, list.getCount());
		assertEquals("Egyéb", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
		String[] icons = { "info", "fb", "twitter", "envelope", "push", "feedback", "how", "rating" };
		// Row i uses icons[i - 1], e.g. row 2 uses "fb"; state 0 must be the active image and
		// states 1 and 2 the inactive one.
		for (int i = 1; i < 9; i++) {
			StateListDrawable drawable = (StateListDrawable) ((ImageView) list.getAdapter().getView(i, null, list).findViewById(R.id.otherImage)).getDrawable();
			int active = res("icon_other_" + icons[i - 1] + "_active"), inactive = res("icon_other_" + icons[i - 1] + "_inactive");
			assertEquals(Arrays.asList(active, inactive, inactive), Arrays.asList(icon(drawable, 0), icon(drawable, 1), icon(drawable, 2)));
		}
		assertEquals("file:///android_asset/html/about.html", tap(1).getStringExtra("htmlfile"));
		assertEquals("http://m.facebook.com/sharer.php" + SHARE, tap(2).getDataString());
		assertEquals("http://twitter.com/share?url=http%3A%2F%2Fwww.votingapp.example", tap(3).getDataString());
		// Row 4 starts a chooser, so the mail itself is the intent wrapped in EXTRA_INTENT.
		Intent mail = tap(4).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("message/rfc822 [info@votingapp.example] Voks '14 http://www.votingapp.example", mail.getType() + " "
				+ Arrays.toString(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)) + " " + mail.getStringExtra(Intent.EXTRA_SUBJECT) + " " + mail.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(NotificationActivity.class.getName(), tap(5).getComponent().getClassName());
		mail = tap(6).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Visszajelzés a Voks'14 alkalmazásból", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("file:///android_asset/html/howcanihelp.html", tap(7).getStringExtra("htmlfile"));
		assertEquals("market://details?id=hu.eltenex.voks", tap(8).getDataString());
	}

	@Test
	public void withoutMailOrMarketAppShowsToastAndWebStore() throws Exception {
		open();
		// With activity checking on, an intent that no activity resolves is not started. Only a
		// browser for the web store address is registered, so the mail row starts nothing and
		// shows a toast, and the rating row falls back to the store link.
		shadowOf(activity.getApplication()).checkActivities(true);
		String store = "http://play.google.com/store/apps/details?id=hu.eltenex.voks";
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = browser.activityInfo.name = "browser";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(store)), browser);
		assertNull(tap(4));
		assertEquals("Nem található email kliens.", ShadowToast.getTextOfLatestToast());
		assertEquals(store, tap(8).getDataString());
	}

	@Test
	public void togglesChannelsOnTheInstallation() throws Exception {
		ParseInstallation installation = ParseInstallation.getCurrentInstallation();
		// Only DailyVote is subscribed, so the first check box starts checked and the other two
		// unchecked.
		installation.put("channels", Arrays.asList("DailyVote"));
		NotificationActivity screen = openRow(5, NotificationActivity.class);
		ListView rows = screen.getListView();
		boolean[] on = { true, false, false };
		for (int i = 0; i < 3; i++) {
			assertEquals(on[i], ((CheckBox) rows.getAdapter().getView(i, null, rows).findViewById(R.id.toggleSwitch)).isChecked());
		}
		// Turning the first row off and the second on should leave only "results". The wait polls
		// this installation's _Installation row until its channels field reads exactly
		// ["results"].
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.toggleSwitch).performClick();
		rows.getAdapter().getView(1, null, rows).findViewById(R.id.toggleSwitch).performClick();
		String where = "{\"installationId\":\"" + installation.getInstallationId() + "\"}";
		waitFor(() -> find("_Installation", where).length() == 1
				&& "[\"results\"]".equals(find("_Installation", where).getJSONObject(0).optString("channels")));
		// Row 3 lies past the three toggles; tapping it closes the screen.
		rows.getAdapter().getView(3, null, rows).performClick();
		assertTrue(screen.isFinishing());
	}

	DeleteAllDataActivity deleteScreen() {
		WebViewer viewer = openRow(1, WebViewer.class);
		WebView web = (WebView) viewer.findViewById(R.id.webView);
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "voksapp://deleteregistration"));
		DeleteAllDataActivity screen = Robolectric.buildActivity(DeleteAllDataActivity.class, shadowOf(viewer).getNextStartedActivity()).setup().get();
		screen.reasonInput.setText("elég");
		screen.findViewById(R.id.deleteButton).performClick();
		return screen;
	}

	@Test
	public void deletesMyDataAndResetsChannels() throws Exception {
		ParseInstallation.getCurrentInstallation().put("channels", Arrays.asList("news"));
		// Read before the deletion runs, so the DeletedUsers row can be looked up afterwards.
		String uuid = Session.getInstance().getUniqueId();
		DeleteAllDataActivity screen = deleteScreen();
		// Success shows as the screen finishing. After that, the DeletedUsers row must hold the
		// installation id and the reason, the VOKS preferences must be empty and the channels
		// cleared.
		waitFor(screen::isFinishing);
		org.json.JSONObject saved = find("DeletedUsers", "{\"UUID\":\"" + uuid + "\"}").getJSONObject(0);
		assertEquals(ParseInstallation.getCurrentInstallation().getInstallationId() + " elég", saved.getString("installIDNumber") + " " + saved.getString("deleteReason"));
		assertTrue(screen.getSharedPreferences("VOKS", 0).getAll().isEmpty());
		assertTrue(ParseInstallation.getCurrentInstallation().getList("channels").isEmpty());
	}

	@Test
	public void showsErrorWhenTheServerRefusesTheDeletion() throws Exception {
		// refuseSaves leaves the session pointing at a deleted user, so the deletion save fails;
		// the screen must show the "Hiba" dialog, stay open and keep its preferences.
		refuseSaves();
		DeleteAllDataActivity screen = deleteScreen();
		// Waits for the progress dialog to close rather than for the screen to finish, which must
		// not happen here.
		waitFor(() -> !screen.progressDialog.isShowing());
		assertEquals("Hiba", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertFalse(screen.isFinishing());
		assertFalse(screen.getSharedPreferences("VOKS", 0).getAll().isEmpty());
	}
}
