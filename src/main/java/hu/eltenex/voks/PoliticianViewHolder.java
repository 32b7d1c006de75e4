/*
 * Caches the views of one politician row and is stored as the row's tag, so PoliticianListAdapter
 * can rebind the row without looking the views up again.
 */
package hu.eltenex.voks;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

class PoliticianViewHolder {
	final PoliticianListAdapter adapter;
	ImageView image;
	TextView name;
	Button infoButton;
	ToggleButton likeToggle;
	
	PoliticianViewHolder(PoliticianListAdapter adapter) {
		this.adapter = adapter;
	}
}
