/*
 * Forwards an OK click to the adapter's listener, read at click time, and does nothing when none
 * is set.
 */
package hu.eltenex.voks;

import android.view.View;

class OkClickListener implements View.OnClickListener {
	final NotificationAdapter adapter;
	
	OkClickListener(NotificationAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener!=null) {
			adapter.listener.onOkClicked();
		}
	}	
}
