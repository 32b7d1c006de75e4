/*
 * Caches the views of one candidate row and is kept as the row's tag, so getView can rebind the
 * row without looking the views up again.
 */
package hu.eltenex.voks;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class PartyListViewHolder {
	ImageView image;
	TextView name;
	Button infoButton;
	ImageView stateImage;
	final PartyListAdapter adapter;
	
	PartyListViewHolder (PartyListAdapter adapter) {
		this.adapter = adapter;
	}
}
