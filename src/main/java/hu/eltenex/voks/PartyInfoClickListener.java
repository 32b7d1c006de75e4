package hu.eltenex.voks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the given link with an ACTION_VIEW intent.
 */
class PartyInfoClickListener implements View.OnClickListener {
    final PartyListAdapter adapter;
    private final String url;

    PartyInfoClickListener(final PartyListAdapter paramPartyListAdapter, final String paramString) {
        this.adapter = paramPartyListAdapter;
        this.url = paramString;
    }

    public void onClick(final View paramView) {
        // A null or empty link makes the click do nothing.
        if (this.url != null && this.url.length() > 0) {
            final Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse(this.url));
            this.adapter.context.startActivity(localIntent);
        }
    }
}
