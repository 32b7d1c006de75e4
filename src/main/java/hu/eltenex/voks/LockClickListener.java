/*
 * Forwards a tap on the lock icon to the adapter's listener, and ignores it while no listener is
 * set.
 */
package hu.eltenex.voks;

import android.view.View;

class LockClickListener implements View.OnClickListener {
	
	final ResultsAdapter adapter;
	
	LockClickListener(ResultsAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View view) {
		if (this.adapter.listener != null) {
			this.adapter.listener.onLockClick();
		}
	}

}
