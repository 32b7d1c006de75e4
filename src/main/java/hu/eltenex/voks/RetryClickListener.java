/*
 * Restarts the results download when the retry button is tapped, by calling the fragment's
 * loadData.
 */
package hu.eltenex.voks;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	final PartiesFragment fragment;

	RetryClickListener(PartiesFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View view) {
		this.fragment.loadData();
	}
}
