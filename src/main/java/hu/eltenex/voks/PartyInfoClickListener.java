/*
 * Opens a party's info link in whatever app handles ACTION_VIEW for that URI. The intent is
 * started from the adapter's context, which the adapter's constructor receives as an Activity.
 */
package hu.eltenex.voks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class PartyInfoClickListener implements View.OnClickListener {
    final PartyListAdapter adapter;
    private final String url;

    PartyInfoClickListener(final PartyListAdapter adapter, final String url) {
        this.adapter = adapter;
        this.url = url;
    }

    public void onClick(final View view) {
        // A null or empty link makes the click do nothing.
        if (this.url != null && this.url.length() > 0) {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.url));
            this.adapter.context.startActivity(intent);
        }
    }
}
