package hu.eltenex.voks;

import android.content.Intent;
import android.view.View;

import hu.eltenex.voks.model.PartyDetails;

/**
 * Same as LinkClickListener, but opens the website field. A null website makes the click do
 * nothing.
 */
class SecondLinkClickListener implements View.OnClickListener {
	final ArticleHolder adapter;
	private final PartyDetails vote;

	SecondLinkClickListener(ArticleHolder adapter, PartyDetails party) {
		this.adapter = adapter;
		this.vote = party;
	}

	@Override
	public void onClick(View v) {
		if (vote.getWebsite() != null) {
			Intent i = new Intent(adapter.context, WebViewer.class);
			i.putExtra("url", vote.getWebsite());
			adapter.context.startActivity(i);
		}		
	}
}
