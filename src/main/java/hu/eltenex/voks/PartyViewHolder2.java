package hu.eltenex.voks;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the child views found once per inflated party row, so rebinding skips findViewById.
 */
class PartyViewHolder2 {
	ImageView image;
	TextView name;
	Button infoButton;
	ImageView stateImage;
	final PartyListAdapter adapter;
	
	PartyViewHolder2 (PartyListAdapter adapter) {
		this.adapter = adapter;
	}
}
