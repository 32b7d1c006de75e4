/*
 * Keeps a row's text view and button for ArticleHolder; both start as null.
 */
package hu.eltenex.voks;

import android.widget.Button;
import android.widget.TextView;

class TextButtonHolder {
	final ArticleHolder adapter;
	TextView textView;
    Button button;

	TextButtonHolder(ArticleHolder adapter) {
		this.adapter = adapter;
		this.textView = null;
        this.button = null;
        
	}


}
