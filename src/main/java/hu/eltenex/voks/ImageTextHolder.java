/*
 * Keeps a row's text and image views for ArticleHolder; both start null.
 */
package hu.eltenex.voks;

import android.widget.ImageView;
import android.widget.TextView;

class ImageTextHolder {
	final ArticleHolder adapter;
	TextView textView;
    ImageView imageView;

	ImageTextHolder(ArticleHolder adapter) {
		this.adapter = adapter;
		this.textView = null;
        this.imageView = null;
	}

}
