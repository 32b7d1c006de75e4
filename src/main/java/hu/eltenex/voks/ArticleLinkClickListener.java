/*
 * Opens the held article's description as a URI in whatever app handles a view intent, started
 * from the holder's context; a click does nothing when the description is null.
 */
package hu.eltenex.voks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class ArticleLinkClickListener implements View.OnClickListener {
    final ArticleHolder holder;

    ArticleLinkClickListener(ArticleHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.article.getDescription() != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(holder.article.getDescription()));
            holder.context.startActivity(intent);
        }
    }
}
