/*
 * Keeps one list row's two buttons and the ArticleHolder they belong to; both buttons start null.
 */
package hu.eltenex.voks;

import android.widget.Button;

class ButtonHolder {
	final ArticleHolder adapter;
	Button firstButton;
    Button secondButton;

	ButtonHolder(ArticleHolder adapter) {
		this.adapter = adapter;
		this.firstButton = null;
        this.secondButton = null;
	}

}
