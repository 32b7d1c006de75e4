/*
 * Runs on the UI thread after a feed parse failure in ResultsLoadTask: shows the prepared error
 * dialog, then reveals the fragment's retry button.
 */
package hu.eltenex.voks;

import android.app.AlertDialog;

class ParseErrorDialogRunnable
  implements Runnable
{
	final ResultsLoadTask task;
  private final AlertDialog.Builder builder;

  ParseErrorDialogRunnable(ResultsLoadTask task, AlertDialog.Builder builder)
  {
	  this.task = task;
    this.builder = builder;
  }

  public void run()
  {
    this.builder.show();
    task.fragment.showRetryButton();
  }
}
