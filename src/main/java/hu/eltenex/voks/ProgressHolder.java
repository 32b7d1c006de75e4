/*
 * Keeps one TextProgressBar for ArticleHolder, null until set.
 */
package hu.eltenex.voks;

class ProgressHolder {
	final ArticleHolder adapter;
	TextProgressBar progressBar;

	ProgressHolder(ArticleHolder adapter) {
		this.adapter = adapter;
		this.progressBar = null;
	}

}
