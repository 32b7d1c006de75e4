package hu.eltenex.voks;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Cached views of one nationwide party row, filled when the layout is inflated.
 */
class PartyViewHolder {
	final ResultsAdapter outer;
	ImageView partyImage;
	TextView partyName;
	TextProgressBar percentBar;
	
	PartyViewHolder(ResultsAdapter outer) {
		this.outer = outer;
		this.partyImage = null;
		this.partyName = null;
		this.percentBar = null;
	}
}
