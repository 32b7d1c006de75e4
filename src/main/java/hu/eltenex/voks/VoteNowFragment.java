/*
 * Shows the live vote according to VoteState's state. In state 1 or 2 a full-screen picture is
 * loaded with Picasso, state 3 shows the poll's answer list, and any other value hides both.
 * Between onResume and onPause, a receiver rebuilds the list and view on each VOKSNOWSTATE_CHANGED
 * broadcast. A chosen answer is saved to Parse as a VoteNow object. VoteNowSaveCallback then
 * stores the next allowed vote time through saveNextVoteDate and rebuilds the list.
 */
package hu.eltenex.voks;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.parse.ParseObject;
import com.squareup.picasso.Picasso;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import hu.eltenex.voks.model.Credentials;
import hu.eltenex.voks.model.Poll;
import hu.eltenex.voks.model.Session;

public class VoteNowFragment extends android.support.v4.app.ListFragment implements VoteNowListener {

	private VoteNowAdapter adapter;
	ProgressDialog progressDialog;
	private BroadcastReceiver receiver;
	private ImageView imageView;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.votenow_fragment, container, false);
        // refreshView needs this view and listView, so it may only run after onActivityCreated.
        imageView = (ImageView) view.findViewById(R.id.fullscreenImageView);
        return view;
    }
	
	ListView listView = null;
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listView = getListView();
        // Made once per activity creation, so the register in onResume and the unregister in
        // onPause use the same receiver object.
        receiver = new VoteNowReceiver(this);
    }
      

	@Override
	public void onResume() {
		super.onResume();
		
		IntentFilter intf = new IntentFilter();
		intf.addAction("VOKSNOWSTATE_CHANGED");
		// This registration is paired with the unregister in onPause(). Unregistering a receiver that
		// was never registered throws IllegalArgumentException, so keep the two calls matched.
		this.getActivity().registerReceiver(receiver, intf);
		
		refreshView();
	}

	@Override
	public void onPause() {
		super.onPause();
		
		this.getActivity().unregisterReceiver(receiver);
	}
	
	final void refreshView() {		
		// state is read again for each test; states 1 and 2 differ only in which picture URL
		// loads.
		if (VoteState.getInstance().state == 1) {
			imageView.setVisibility(View.VISIBLE);
			Picasso.with(getActivity()).load(VoteState.getInstance().getPictureUrlOne()).into(imageView);
			// INVISIBLE keeps the list's space in the layout while hidden, unlike GONE.
			listView.setVisibility(View.INVISIBLE);
		} else if (VoteState.getInstance().state == 2) {
			imageView.setVisibility(View.VISIBLE);
			Picasso.with(getActivity()).load(VoteState.getInstance().getPictureUrlTwo()).into(imageView);
			listView.setVisibility(View.INVISIBLE);
		} else if (VoteState.getInstance().state == 3) {
			imageView.setVisibility(View.INVISIBLE);
			listView.setVisibility(View.VISIBLE);
			showVotes();
		} else {
			imageView.setVisibility(View.INVISIBLE);
			listView.setVisibility(View.INVISIBLE);			
		}
	}
		
	final void showVotes() {
		// Each call makes a fresh adapter from VoteState's current poll, so the list shows the
		// latest poll after a broadcast or save.
		adapter = new VoteNowAdapter(this.getActivity(), VoteState.getInstance().getPoll());
		adapter.setVoteListener(this);
    	setListAdapter(adapter);
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		if (this.adapter.isAnswerRow(position)) {
			v.setSelected(true);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDestroyView() {
		this.setListAdapter(null);
		super.onDestroyView();
	}
	
	@Override
	public void onAnswerSelected(Poll votenow, Credentials answer) {
		// Sends the device UUID, the poll's id as questionID and the answer's id as answerID.
		ParseObject vote = new ParseObject("VoteNow");
		vote.put("UUID", AppUtils.orEmpty(Session.getInstance().getUniqueId()));
		vote.put("questionID", AppUtils.orEmpty(votenow.getId()));
		vote.put("answerID", AppUtils.orEmpty(answer.getId()));

		this.progressDialog =  ProgressDialog.show(this.getActivity(), null, "Mentés",	true);
    	progressDialog.setCancelable(false);
		vote.saveInBackground(new VoteNowSaveCallback(this, votenow));
	}
	
	final void saveNextVoteDate() {
		DateTime nextVoteDate = new DateTime();
		// The interval in hours becomes minutes, e.g. an interval of 2 adds 120 minutes to now.
		nextVoteDate = nextVoteDate.plusMinutes((int) (VoteState.getInstance().getIntervalHours() * 60));
		
		SecurePreferences preferences = new SecurePreferences(VoksApplication.getAppContext(), "VOKS", "secret", true);
		// Written in the same pattern CountdownUpdater parses, so the two must stay in step.
		preferences.putString("NEXTVOTENOWDATE", DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").print(nextVoteDate));				
	}
}
