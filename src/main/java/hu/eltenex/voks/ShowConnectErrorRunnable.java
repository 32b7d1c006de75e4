/*
 * Runs on the UI thread for DailyVoteDownloadTask: shows the prepared connection error dialog,
 * then the fragment's retry button.
 */
package hu.eltenex.voks;

import android.app.AlertDialog;

class ShowConnectErrorRunnable implements Runnable {
	final DailyVoteDownloadTask task;
	private final AlertDialog.Builder builder;

	ShowConnectErrorRunnable(DailyVoteDownloadTask task, AlertDialog.Builder builder) {
		this.task = task;
		this.builder = builder;
	}

	@Override
	public void run() {
		builder.show();
		task.fragment.showRetryButton();
	}
}
