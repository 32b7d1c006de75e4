/*
 * Keeps one text view for ArticleHolder, null until set.
 */
package hu.eltenex.voks;

import android.widget.TextView;

class TextHolder {
	final ArticleHolder adapter;
	TextView textView;

	TextHolder(ArticleHolder adapter) {
		this.adapter = adapter;
		this.textView = null;
	}

}
