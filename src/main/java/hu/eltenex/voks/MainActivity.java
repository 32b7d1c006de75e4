/*
 * Registers four tabs, each opening its fragment class through FragmentTabListener. Every start
 * sends a background Parse query for the Users object whose UUID matches the session id, and every
 * resume reloads VoteState.
 */
package hu.eltenex.voks;

import android.os.Bundle;

import com.parse.ParseQuery;

import hu.eltenex.voks.model.Session;
import hu.eltenex.voks.tabs.Tab;
import hu.eltenex.voks.tabs.TabActivity;

/**
 * The four tabs: vote now, party results, daily question and other.
 */
public class MainActivity extends TabActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addTab(new Tab("votenow", "Voks most"), new FragmentTabListener(this, VoteNowFragment.class));
		addTab(new Tab("parties", "Pártok"), new FragmentTabListener(this, PartiesFragment.class));
		addTab(new Tab("dailyvote", "Napi kérdés"), new FragmentTabListener(this, DailyVoteFragment.class));
		addTab(new Tab("other", "Egyéb"), new FragmentTabListener(this, OtherTabFragment.class));
	}

	@Override
	protected void onStart() {
		super.onStart();
		// App-open statistics on the user's Users object.
		ParseQuery.getQuery("Users").whereEqualTo("UUID", Session.getInstance().getUniqueId())
				.findInBackground(new LastOpenCallback());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs on returning from other activities, so vote state changed there is
		// picked up again.
		VoteState.getInstance().load();
	}
}
