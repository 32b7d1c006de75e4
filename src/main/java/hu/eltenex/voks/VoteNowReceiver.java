/*
 * Handles the broadcast VoteNowFragment registers for in onResume: it rebuilds the poll adapter,
 * then reapplies the picture or list view for the current state.
 */
package hu.eltenex.voks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class VoteNowReceiver extends BroadcastReceiver {
	final VoteNowFragment fragment;

	VoteNowReceiver(VoteNowFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("VoteNowFragment", "Broadcast received");
		fragment.showVotes();
		fragment.refreshView();
	}
}
