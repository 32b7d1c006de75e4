/*
 * Downloads and parses the results feed off the UI thread for PartiesFragment. A progress dialog
 * is shown before the work starts. doInBackground delegates to fetchResults, which calls the
 * fragment's downloadResults and records success; on failure it builds an error dialog and posts
 * it to the UI thread. onPostExecute then dismisses the progress dialog and rebuilds the adapter,
 * even after a failure. A cancelled task runs onCancelled instead.
 */
package hu.eltenex.voks;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.IOException;
import java.util.Date;

import org.xmlpull.v1.XmlPullParserException;

class ResultsLoadTask extends AsyncTask<Void, Void, Void>
{
	final PartiesFragment fragment;
	  private ProgressDialog progressDialog;

	  ResultsLoadTask(PartiesFragment fragment)
	  {
		  this.fragment = fragment;
	    this.progressDialog = new ProgressDialog(fragment.getActivity());
	  }

	  protected void onPreExecute()
	  {
	    this.progressDialog.setMessage("Töltés...");
	    this.progressDialog.show();
	  }

	  protected Void fetchResults(Void[] params)
	  {
	    try
	    {
	    	fragment.downloadResults();
	      // Written on the worker thread; AsyncTask makes these writes visible to onPostExecute on
	      // the UI thread.
	      fragment.lastLoaded = new Date();
	      fragment.retryNeeded = false;
	    }
	    catch (IOException e)
	    {
	      // Dialogs are shown from the UI thread, so the builder is prepared here and shown by a
	      // runnable posted with runOnUiThread.
	      AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
	      builder.setTitle(fragment.getResources().getString(R.string.error));
	      builder.setMessage(fragment.getResources().getString(R.string.couldnotconnect));
	      builder.setPositiveButton(fragment.getResources().getString(R.string.button_ok), null);
	      builder.setCancelable(false);
	      fragment.getActivity().runOnUiThread(new NetworkErrorDialogRunnable(this, builder));
	    }
	    catch (XmlPullParserException e)
	    {
	      AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
	      builder.setTitle(fragment.getResources().getString(R.string.error));
	      builder.setMessage(fragment.getResources().getString(R.string.couldnotparsedata));
	      builder.setPositiveButton(fragment.getResources().getString(R.string.button_ok), null);
	      builder.setCancelable(false);
	      fragment.getActivity().runOnUiThread(new ParseErrorDialogRunnable(this, builder));
	    }
	    return null;
	  }

	  protected void finishLoading(Void result)
	  {
	    // Also runs after a caught error, so the list is rebuilt from whatever the parse left in
	    // the fragment's fields.
	    this.progressDialog.dismiss();
	    fragment.updateAdapter();
	  }

	  protected void onCancelled()
	  {
	    // onCancelled is delivered on the UI thread after the cancelling call returns. By then,
	    // loadData has already stored its replacement task in loadTask.
	    this.progressDialog.dismiss();
	    // A task that a newer one replaced leaves the retry button to that one.
	    if (fragment.loadTask == this)
	      fragment.showRetryButton();
	    super.onCancelled();
	  }

	@Override
	protected Void doInBackground(Void... params) {
		
		return fetchResults(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		finishLoading(result);
	}
}
