/*
 * Runs the daily vote download off the UI thread while a progress dialog shows. The background
 * step calls the fragment's downloadVote, which fills its vote and history fields. On success it
 * stamps lastDownload and clears retryNeeded, and onPostExecute then builds a new ArticleHolder
 * from those fields and sets it as the list adapter. Network and XML errors post a runnable to the
 * UI thread that shows an error dialog and the retry button.
 */
package hu.eltenex.voks;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.IOException;
import java.util.Date;

import org.xmlpull.v1.XmlPullParserException;

class DailyVoteDownloadTask extends AsyncTask<Void, Void, Void> {
	final DailyVoteFragment fragment;

	DailyVoteDownloadTask(DailyVoteFragment fragment) {
		this.fragment = fragment;
		this.progressDialog = new ProgressDialog(fragment.getActivity());
	}

	private ProgressDialog progressDialog;

	protected void onPreExecute() {
		progressDialog.setMessage("Töltés...");
		progressDialog.show();
	}

	@Override
	protected Void doInBackground(Void[] params) {
		return download(params);
	}

	protected Void download(Void... params) {
		try {
			fragment.downloadVote();
			// onActivityCreated checks this stamp with AppUtils.isOlderThan to decide whether to
			// download again.
			fragment.lastDownload = new Date();
			fragment.retryNeeded = false;
		} catch (IOException e) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					fragment.getActivity());
			builder.setTitle(fragment.getResources().getString(R.string.error));
			builder.setMessage(fragment.getResources().getString(R.string.couldnotconnect));
			builder.setPositiveButton(fragment.getResources().getString(R.string.button_ok), null);
			builder.setCancelable(false);
			// Dialogs must be shown on the UI thread, so only the builder is made here and the
			// runnable shows it.
			fragment.getActivity().runOnUiThread(new ShowConnectErrorRunnable(this, builder));
			
        } catch (XmlPullParserException e) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					fragment.getActivity());
			builder.setTitle(fragment.getResources().getString(R.string.error));
			builder.setMessage(fragment.getResources().getString(R.string.couldnotparsedata));
			builder.setPositiveButton(fragment.getResources().getString(R.string.button_ok), null);
			builder.setCancelable(false);
			fragment.getActivity().runOnUiThread(new ShowParseErrorRunnable(this, builder));
        } 
		return null;
	}

	/**
	 * Also runs after a caught error, since download then returns normally; the adapter is built
	 * from whatever vote and history hold.
	 */
	protected void showResult(Void result) {
		this.progressDialog.dismiss();
		fragment.adapter = new ArticleHolder(fragment.getActivity(), fragment.vote,
				fragment.history);
		fragment.adapter.setVoteListener(fragment);
		fragment.setListAdapter(fragment.adapter);
	}

	@Override
	protected void onPostExecute(Void result) {
		showResult(result);
	}

	@Override
	protected void onCancelled() {
		progressDialog.dismiss();
		// A task that a newer one replaced leaves the retry button to that one. A cancelled download
		// counts as none, so the tab downloads again when it is shown again.
		if (fragment.downloadTask == this) {
			fragment.lastDownload = null;
			fragment.showRetryButton();
		}
		super.onCancelled();
	}	
}
