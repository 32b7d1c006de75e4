package hu.eltenex.voks;

import android.view.View;

/**
 * Forwards a tap on the lock icon to the adapter's listener, if set.
 */
class LockClickListener implements View.OnClickListener {
	
	final ResultsAdapter outer;
	
	LockClickListener(ResultsAdapter outer) {
		this.outer = outer;
	}
	
	@Override
	public void onClick(View view) {
		if (this.outer.listener != null) {
			this.outer.listener.onLockClick();
		}
	}

}
