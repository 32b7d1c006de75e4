/*
 * Opens a party's information page when its row is tapped. The item is looked up through the
 * fragment's list view, and only a Candidate with a non-empty info URL starts an ACTION_VIEW
 * intent; other rows do nothing.
 */
package hu.eltenex.voks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import hu.eltenex.voks.model.Candidate;

class PartyItemClickListener implements
		AdapterView.OnItemClickListener {
	final PartiesFragment fragment;

	PartyItemClickListener(PartiesFragment fragment) {
		this.fragment = fragment;
	}

	public void onItemClick(AdapterView parent,
			View view, int position, long id) {
		Object item = this.fragment.getListView().getItemAtPosition(position);

		if (item instanceof Candidate) {

			Candidate candidate = (Candidate) item;
			if ((candidate.getInfoUrl() != null)
					&& (candidate.getInfoUrl().length() > 0)) {
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(candidate.getInfoUrl()));
				this.fragment.startActivity(intent);
			}
			
		}
	}
}
