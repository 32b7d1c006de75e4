/*
 * Wires the retry button to DailyVoteFragment.loadDailyVote, which cancels any running download
 * and tries again.
 */
package hu.eltenex.voks;

import android.view.View;

class DailyVoteRetryClickListener implements View.OnClickListener {
	final DailyVoteFragment fragment;

	DailyVoteRetryClickListener(DailyVoteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.loadDailyVote();
	}
}
