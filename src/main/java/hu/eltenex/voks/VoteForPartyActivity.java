/*
 * Lists the parties from the "parties" extra below a header that cannot be selected. A row click
 * only marks that row in the adapter. The adapter then calls onPartySelected, which saves a Vote
 * with the device UUID and the party id in the background. A non-cancellable progress dialog stays
 * up until VoteSaveCallback dismisses it and finishes the vote.
 */
package hu.eltenex.voks;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.parse.ParseObject;

import java.util.List;

import hu.eltenex.voks.model.Candidate;
import hu.eltenex.voks.model.Session;

/**
 * Lists the nationwide parties handed over in the "parties" extra under a header, and saves the
 * vote for the chosen one.
 */
public class VoteForPartyActivity extends ListActivity implements PartySelectionListener {
	PartyListAdapter adapter;
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.voteforparty);
		TextView header = (TextView) getLayoutInflater().inflate(R.layout.listheader, null);
		header.setTypeface(FontLoader.getTypeface(this, "Exo-Thin.ttf"));
		header.setText("Melyik pártra szavazna, ha most vasárnap lennének a választások?");
		// The header goes in before setListAdapter, which older ListView versions require. Passing
		// false keeps it from being clicked.
		getListView().addHeaderView(header, null, false);
		// The extra is used as a raw List; its items reach onPartySelected as Candidate objects.
		adapter = new PartyListAdapter(this, R.layout.voteforparty_item, (List) getIntent().getSerializableExtra("parties"));
		adapter.setPartySelectedListener(this);
		setListAdapter(adapter);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The header is position 0, so the list position is the adapter's one-based selection.
		adapter.setSelectedPosition(position);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onPartySelected(Candidate party) {
		ParseObject vote = new ParseObject("Vote");
		vote.put("UUID", AppUtils.orEmpty(Session.getInstance().getUniqueId()));
		vote.put("partyID", AppUtils.orEmpty(party.getId()));
		// VoteSaveCallback.done dismisses this dialog through the progressDialog field, so the
		// field must be set before saveInBackground starts. Being non-cancellable, the dialog
		// blocks a second tap while the save runs.
		progressDialog = ProgressDialog.show(this, null, "Mentés", true);
		progressDialog.setCancelable(false);
		vote.saveInBackground(new VoteSaveCallback(this, party));
	}
}
