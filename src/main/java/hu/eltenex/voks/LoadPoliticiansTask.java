/*
 * Loads the politician list off the UI thread behind a progress dialog, then installs a fresh
 * PoliticianListAdapter on the activity while keeping the scroll position. Load errors are caught
 * in doInBackground and turned into a dialog posted to the UI thread through
 * ConnectionErrorRunnable or ParseErrorRunnable, both of which also call the activity's
 * onLoadFailed. Cancelling takes the onCancelled path instead of the refresh.
 */
package hu.eltenex.voks;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

class LoadPoliticiansTask extends AsyncTask<Void, Void, Void> {
    final VoteForPoliticianActivity activity;
    private ProgressDialog progressDialog;

    LoadPoliticiansTask( final VoteForPoliticianActivity activity) {
        super();
        this.activity = activity;
        // Built here, against the activity, so onPreExecute, refreshList and onCancelled all work
        // on the same dialog instance.
        progressDialog = new ProgressDialog(activity);
    }

    protected void onPreExecute() {
        progressDialog.setMessage("Töltés...");
        progressDialog.show();
    }

    protected Void doInBackground( final Void... params) {
        // Only IOException and XmlPullParserException are caught. Either way the method returns
        // null, so onPostExecute still rebuilds the list from whatever activity.politicians holds.
        try {
            activity.loadPoliticians();
        } catch ( final IOException e) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(activity.getResources().getString(R.string.error));
            builder.setMessage(activity.getResources().getString(R.string.couldnotconnect));
            builder.setPositiveButton(activity.getResources().getString(R.string.button_ok), null);
            builder.setCancelable(false);
            // The builder is prepared on the background thread but shown on the UI thread by the
            // runnable.
            activity.runOnUiThread(new ConnectionErrorRunnable(this, builder));
        } catch ( final XmlPullParserException e) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(activity.getResources().getString(R.string.error));
            builder.setMessage(activity.getResources().getString(R.string.couldnotparsedata));
            builder.setPositiveButton(activity.getResources().getString(R.string.button_ok), null);
            builder.setCancelable(false);
            activity.runOnUiThread(new ParseErrorRunnable(this, builder));
        }

        return null;
    }

    protected void onPostExecute( final Void result) {
        this.refreshList(result);
    }

    protected void refreshList(final Void result) {
        progressDialog.dismiss();
        // Captures the first visible row and its top offset before swapping adapters. For example,
        // row 5 scrolled 30 px off the top gives firstPosition 5 and scrollPosition -30, which
        // setSelectionFromTop restores below.
        int scrollPosition = 0;
        int firstPosition = 0;
        if (activity.getListView() != null) {
            firstPosition = activity.getListView().getFirstVisiblePosition();
            final View v = activity.getListView().getChildAt(0);
            // With no child laid out, the offset falls back to 0.
            scrollPosition = v == null ? 0 : v.getTop();
        }

        // A new adapter is built on every refresh, so the liked ids are re-read from storage each
        // time.
        activity.adapter = new PoliticianListAdapter(activity, activity.politicians);
        activity.setListAdapter(activity.adapter);
        if (activity.getListView() != null) {
            activity.getListView().setSelectionFromTop(firstPosition, scrollPosition);
        }
    }

    @Override
    protected void onCancelled() {
        // AsyncTask skips onPostExecute after cancellation, so the dialog is dismissed and the
        // failure reported here instead.
        progressDialog.dismiss();
        activity.onLoadFailed();
        super.onCancelled();
    }
}
