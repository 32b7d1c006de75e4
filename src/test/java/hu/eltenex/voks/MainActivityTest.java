/*
 * Checks that the main screen opens on the vote-now tab. It then selects each of the other three
 * tabs by tag and checks that each carries its Hungarian label, shows its own fragment type, and
 * leaves the vote-now fragment detached.
 */
package hu.eltenex.voks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.widget.TabHost;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends VoksTestCase {

	@Test
	public void showsFourTabsAndSwitchesTheirFragments() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		TabHost tabHost = (TabHost) activity.findViewById(android.R.id.tabhost);
		assertTrue(shown(activity, "votenow") instanceof VoteNowFragment);

		String[] tags = { "parties", "dailyvote", "other" };
		String[] labels = { "Pártok", "Napi kérdés", "Egyéb" };
		Class[] fragments = { PartiesFragment.class, DailyVoteFragment.class, OtherTabFragment.class };
		for (int i = 0; i < tags.length; i++) {
			assertEquals(labels[i], shadowOf(shadowOf(tabHost).getSpecByTag(tags[i])).getIndicatorLabel());
			tabHost.setCurrentTabByTag(tags[i]);
			assertTrue(fragments[i].isInstance(shown(activity, tags[i])));
			assertTrue(activity.getSupportFragmentManager().findFragmentByTag("votenow").isDetached());
		}
	}

	/**
	 * Fetches a fragment by its tab tag and asserts it is visible, so callers fail both when the
	 * fragment is missing and when it exists but is hidden.
	 */
	private Fragment shown(MainActivity activity, String tag) {
		Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
		assertTrue(fragment.isVisible());
		return fragment;
	}
}
