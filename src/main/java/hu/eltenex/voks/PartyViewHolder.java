/*
 * Caches the image, name and percentage bar of one nationwide party row, for reuse when
 * ResultsAdapter recycles the row.
 */
package hu.eltenex.voks;

import android.widget.ImageView;
import android.widget.TextView;

class PartyViewHolder {
	final ResultsAdapter adapter;
	ImageView partyImage;
	TextView partyName;
	TextProgressBar percentBar;
	
	PartyViewHolder(ResultsAdapter adapter) {
		this.adapter = adapter;
		this.partyImage = null;
		this.partyName = null;
		this.percentBar = null;
	}
}
