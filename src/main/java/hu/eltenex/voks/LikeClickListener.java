/*
 * Turns a tap on a politician's like toggle into a background save of a change record, leaving the
 * adapter's liked list untouched until LikeSaveCallback reports success. The progress dialog is
 * stored on the adapter so the callback can dismiss it.
 */
package hu.eltenex.voks;

import android.app.ProgressDialog;
import android.view.View;

import com.parse.ParseObject;

import hu.eltenex.voks.model.Politician;
import hu.eltenex.voks.model.Session;

class LikeClickListener implements View.OnClickListener {
    final PoliticianListAdapter adapter;
    private final Politician politician;

    LikeClickListener(final PoliticianListAdapter adapter, final Politician politician) {
        this.adapter = adapter;
        this.politician = politician;
    }

    public void onClick(final View view) {
        final boolean liked = adapter.isLiked(politician);
        final ParseObject data = new ParseObject("PoliticansChange");
        data.put("UUID", AppUtils.orEmpty(Session.getInstance().getUniqueId()));
        data.put("politicanID", AppUtils.orEmpty(politician.getId()));
        // Sends the opposite of the current state: "1" when not yet liked, "0" when already liked.
        data.put("flagLike", liked ? "0" : "1");

        adapter.progressDialog = ProgressDialog.show(adapter.context, null, "Ment\u00e9s", true);
        // Made non-cancelable so Back cannot dismiss it before the save callback does.
        adapter.progressDialog.setCancelable(false);
        data.saveInBackground(new LikeSaveCallback(this, politician));
    }
}
