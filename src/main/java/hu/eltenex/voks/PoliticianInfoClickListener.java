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

    PoliticianInfoClickListener(final PoliticianListAdapter adapter, final String url) {
        this.adapter = adapter;
        this.url = url;
    }

    public void onClick(final View view) {
        if (this.url != null && this.url.length() > 0) {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.url));
            adapter.context.startActivity(intent);
        }
    }
}
