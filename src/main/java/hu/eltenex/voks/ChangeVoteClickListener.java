package hu.eltenex.voks;

import android.view.View;

/**
 * Forwards a tap on the change-vote button to the adapter's listener, if set.
 */
class ChangeVoteClickListener implements View.OnClickListener {

	final ResultsAdapter outer;
	
	ChangeVoteClickListener(ResultsAdapter outer) {
		this.outer = outer;
	}
	
	@Override
	public void onClick(View view) {
		if (this.outer.listener != null) {
			this.outer.listener.onChangeVote();
		}
	}

}
