package hu.eltenex.voks;

import android.content.Intent;
import android.view.View;

import hu.eltenex.voks.model.PartyDetails;

/**
 * Opens the description link in WebViewer. When it is null, a click does nothing.
 */
class LinkClickListener implements View.OnClickListener {
	final ArticleHolder adapter;
	private final PartyDetails vote;

	LinkClickListener(ArticleHolder adapter, PartyDetails party) {
		this.adapter = adapter;
		this.vote = party;
	}

	@Override
	public void onClick(View v) {
		if (vote.getDescription() != null) {
			Intent i = new Intent(adapter.context, WebViewer.class);
			i.putExtra("url", vote.getDescription());
			adapter.context.startActivity(i);
		}		
	}
}
