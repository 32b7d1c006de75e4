package hu.eltenex.voks;

import android.content.Intent;
import android.view.View;

import hu.eltenex.voks.model.PartyDetails;

/**
 * Same as LinkClickListener, but opens the chart link. A null chart makes the click do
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
		if (vote.getChart() != null) {
			Intent i = new Intent(adapter.context, WebViewer.class);
			i.putExtra("url", vote.getChart());
			adapter.context.startActivity(i);
		}		
	}
}
