package hu.eltenex.voks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the given link with an ACTION_VIEW intent. A null or empty link is ignored.
 */
class PoliticianInfoClickListener implements View.OnClickListener {
    final PoliticianListAdapter adapter;
    private final String url;

    PoliticianInfoClickListener(final PoliticianListAdapter paramPoliticianListAdapter, final String paramString) {
        this.adapter = paramPoliticianListAdapter;
        this.url = paramString;
    }

    public void onClick(final View paramView) {
        if (this.url != null && this.url.length() > 0) {
            final Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse(this.url));
            adapter.context.startActivity(localIntent);
        }
    }
}
