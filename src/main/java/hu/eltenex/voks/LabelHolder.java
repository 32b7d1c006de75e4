/*
 * Keeps one text view for ArticleHolder, null at first.
 */
package hu.eltenex.voks;

import android.widget.TextView;

class LabelHolder {
	final ArticleHolder adapter;
	TextView textView;

	LabelHolder(ArticleHolder adapter) {
		this.adapter = adapter;
		this.textView = null;
	}
}
