/*
 * Same as the connect error runnable, but used when the downloaded XML can't be parsed: shows the
 * dialog, then the retry button.
 */
package hu.eltenex.voks;

import android.app.AlertDialog;

class ShowParseErrorRunnable implements Runnable {
	final DailyVoteDownloadTask task;
	private final AlertDialog.Builder builder;

	ShowParseErrorRunnable(DailyVoteDownloadTask task, AlertDialog.Builder builder) {
		this.task = task;
		this.builder = builder;
	}

	@Override
	public void run() {
		builder.show();
		task.fragment.showRetryButton();
	}
}
