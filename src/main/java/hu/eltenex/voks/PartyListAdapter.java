/*
 * Shows the candidate list for the party vote, with one extra vote button appended as the last
 * row. Two view types keep recycled candidate rows apart from the button. selectedPosition marks
 * the chosen candidate one-based; getView uses it for highlighting and PartyClickListener uses it
 * to pick the candidate. The adapter's own code changes it only in setSelectedPosition.
 */
package hu.eltenex.voks;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import com.squareup.picasso.Picasso;

import hu.eltenex.voks.model.Candidate;

public class PartyListAdapter extends ArrayAdapter {
	/**
	 * The Activity passed to the constructor; PartyInfoClickListener also uses it to start the
	 * link intent.
	 */
	Context context;
	/**
	 * Null until setPartySelectedListener is called; while it is null the vote button does
	 * nothing.
	 */
	PartySelectionListener listener;
	private LayoutInflater inflater;
	/**
	 * One greater than the selected item index; -1 means no selection.
	 */
	int selectedPosition = -1;
	

	public PartyListAdapter(Activity context, int textViewResourceId,
			List objects) {
		super(context, textViewResourceId, objects);
		inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		this.context = context;
	}

	public void setPartySelectedListener(PartySelectionListener listener) {
		this.listener = listener;
	}
	
	// one extra last row holds the vote button
	@Override
	public int getCount() {
		// For example, zero candidates keep the count at 0, so no button row appears; three
		// candidates give 4, with row 3 as the button.
		return super.getCount() == 0 ? 0 : (super.getCount() + 1); 
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		Log.d("Adapter", "GetItemType " + position + " getCount:" + getCount());
		// Type 1 is the last row, the vote button; every other row is type 0.
		return (position == (getCount()-1)) ? 1 : 0;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final int type = getItemViewType(position);
		View res = null;
		if (type == 1) {
			// The button row is inflated anew on every call, ignoring convertView.
			res = inflater.inflate(R.layout.greenbutton, null);
			Button btn = (Button) res;
			btn.setTypeface(FontLoader.getTypeface(context, "Exo-Thin.ttf"));
			btn.setText("Szavazok");
			btn.setOnClickListener(new PartyClickListener(this));
		} else if (type == 0) {
			PartyListViewHolder viewHolder;
			// A recycled view without a PartyListViewHolder tag cannot be rebound as a candidate row,
			// so a new one is inflated.
			if (convertView == null || !(convertView.getTag() instanceof PartyListViewHolder)) {
				convertView = inflater.inflate(R.layout.voteforparty_item, null);
				viewHolder = new PartyListViewHolder(this);
				viewHolder.image = (ImageView) convertView.findViewById(R.id.partyImage);
				viewHolder.name = (TextView) convertView.findViewById(R.id.partyNameTextView);
				viewHolder.infoButton= (Button) convertView.findViewById(R.id.infoButton);
				viewHolder.stateImage = (ImageView) convertView.findViewById(R.id.voteStateImage);
				convertView.setTag(viewHolder);				 
			} else {
				viewHolder = (PartyListViewHolder) convertView.getTag();
			}
			
			// The position is used directly as the item index, since the button row comes after
			// all candidates.
			Candidate data = (Candidate) getItem(position);
			viewHolder.name.setTypeface(FontLoader.getTypeface(context, "Exo-Thin.ttf"));
			viewHolder.name.setText(data.getName());
			viewHolder.infoButton.setTypeface(FontLoader.getTypeface(context, "Exo-Thin.ttf"));
			
			Picasso.with(getContext()).load(data.getResultPicture()).into(viewHolder.image);
			
			// With selectedPosition 1, row 0 gets the active image and the highlighted background.
			if (selectedPosition == (position + 1)) {
				viewHolder.stateImage.setImageDrawable(context.getResources().getDrawable(R.drawable.vote_active));
				// setBackground exists only from API 16, so older devices use
				// setBackgroundDrawable.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					convertView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.list_selector_highlighted));
				} else {
					convertView.setBackground(context.getResources().getDrawable(R.drawable.list_selector_highlighted));
				}
				
			} else {
				// Both the image and the background are reset, since a recycled row may still
				// carry the highlight.
				viewHolder.stateImage.setImageDrawable(context.getResources().getDrawable(R.drawable.vote_inactive));
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					convertView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.list_selector_normal));
				} else { 
					convertView.setBackground(context.getResources().getDrawable(R.drawable.list_selector_normal));
				}
				
				
			}
			
			final String url = data.getInfoUrl();
			// A new listener on each bind ties a recycled row's info button to the current
			// candidate's link.
			viewHolder.infoButton.setOnClickListener(new PartyInfoClickListener(this, url));
			res = convertView;

		}
		return res;
	}

	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}
	
}
