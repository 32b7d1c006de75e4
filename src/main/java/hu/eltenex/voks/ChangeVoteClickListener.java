/*
 * Forwards a tap on the change-vote button to the adapter's listener, and does nothing while no
 * listener is set.
 */
package hu.eltenex.voks;

import android.view.View;

class ChangeVoteClickListener implements View.OnClickListener {

	final ResultsAdapter adapter;
	
	ChangeVoteClickListener(ResultsAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View view) {
		if (this.adapter.listener != null) {
			this.adapter.listener.onChangeVote();
		}
	}

}
