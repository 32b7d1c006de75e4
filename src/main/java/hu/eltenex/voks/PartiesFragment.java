/*
 * Lists downloaded party vote results in a ListFragment. loadData checks connectivity and starts a
 * ResultsLoadTask, whose worker thread calls downloadResults; that method fetches an XML feed, and
 * parseStream walks it, filling the nationwide, state and Budapest lists plus the date and totals
 * and sorting the nationwide list. When the task finishes, updateAdapter builds a fresh
 * ResultsAdapter from those fields. Failures show a dialog and the retry button, and tapping the
 * button calls loadData again. As the adapter's listener, the fragment also opens the vote and
 * passcode screens and re-sorts the list when the segment changes.
 */
package hu.eltenex.voks;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import hu.eltenex.voks.model.Candidate;
import hu.eltenex.voks.model.PartyRanking;
import hu.eltenex.voks.model.VoteInfo;

public class PartiesFragment extends android.support.v4.app.ListFragment implements ResultsListener {

	private ResultsAdapter adapter;
	ResultsLoadTask loadTask;
	ListView listView = null;

	/**
	 * Filled by parseParties with Candidate items and sorted by PartyComparator. A copy of it is
	 * sent to the vote screen.
	 */
	List nationwideResults;
	/**
	 * Holds VoteInfo items from county elements. It is replaced only when the feed has a state
	 * element, so after loadData resets it, a feed without one leaves it empty.
	 */
	List stateResults;
	List budapestResults;
	/**
	 * totalVotes and sampleCount are parsed from totalvotes and samplecount, and keep their
	 * previous values when the feed lacks those elements.
	 */
	int totalVotes;
	int sampleCount;
	/**
	 * Raw text of the date element, handed unchanged to ResultsAdapter.
	 */
	private String resultDate;
	/**
	 * Set by ResultsLoadTask only after a download and parse succeed. It stays null until then,
	 * which forces a load in onActivityCreated.
	 */
	Date lastLoaded;
	/**
	 * Kept outside the view so onActivityCreated can restore the retry button after the view is
	 * rebuilt; it is cleared on a successful load.
	 */
	boolean retryNeeded;
	private Button retryButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so no layout parameters from the container are applied.
		View rootView = inflater.inflate(R.layout.parties_fragment, null);
		retryButton = (Button)rootView.findViewById(R.id.retryButton);
		retryButton.setTypeface(FontLoader.getTypeface(getActivity(), "Exo-Thin.ttf"));
		retryButton.setOnClickListener(new RetryClickListener(this));
		return rootView;

	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Kept so updateAdapter can save and restore the scroll position.
		listView = getListView();

		if(retryNeeded)
			retryButton.setVisibility(View.VISIBLE);
		else
			retryButton.setVisibility(View.GONE);

		
		// Reloads when nothing has loaded yet, or when the last successful load is older than the
		// 300 limit checked by AppUtils.isOlderThan.
		if(lastLoaded == null || AppUtils.isOlderThan(lastLoaded, 300))
			this.loadData();
		else
			// The view was made again (the tab was shown again): the list is rebuilt from the kept results.
			updateAdapter();
		
	}

	@Override
	public void onResume() {
		super.onResume();
		VoksApplication app = ((VoksApplication)getActivity().getApplication());
		// loadData cancels any task still running, so a load already begun in onActivityCreated is
		// replaced, not doubled.
		if(app.wasInBackground) {
			Log.d("PARTIESTAB","Was in background, downloading again");
			loadData();
		}
		// Cleared on every resume, so one trip to the background triggers at most one reload.
		app.clearBackgroundFlag();
		getListView().setOnItemClickListener(new PartyItemClickListener(this));
	}
	
	@Override
	public void onStop() {
		// Cancelling makes AsyncTask run onCancelled instead of onPostExecute, so the adapter is
		// not rebuilt for a stopped fragment.
		if(loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING)
			loadTask.cancel(true);
		super.onStop();
	}

	public void showRetryButton() {
		// Stored as well as shown, so the button comes back after the view is recreated.
		this.retryNeeded = true;
		this.retryButton.setVisibility(View.VISIBLE);
	}
	
	public void loadData() {
		
		// Only one load runs at a time. The old task's onCancelled compares itself with loadTask,
		// which is reassigned below, before it shows the retry button.
		if(loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING)
			loadTask.cancel(true);

		// Reset before fetching, so after a failed load the list shows only what the parse managed
		// to read, not the previous results.
		nationwideResults = new ArrayList();
		stateResults = new ArrayList();
		budapestResults = new ArrayList();
		
		retryButton.setVisibility(View.GONE);
		
		ConnectivityManager connMgr = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		// With no active network, or one not yet connected, a dialog that must be dismissed with
		// OK is shown and no task is started.
		if(networkInfo == null || !networkInfo.isConnected()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(getResources().getString(R.string.error));
			builder.setMessage(getResources().getString(R.string.nonetconnection));
			builder.setPositiveButton(getResources().getString(R.string.button_ok), null);
            builder.setCancelable(false);
            builder.show();
            
            showRetryButton();
			return;
		}
			
		// A new task is made each time, because an AsyncTask instance can execute only once.
		loadTask = new ResultsLoadTask(this);
		loadTask.execute();
	}
	
	final void updateAdapter() {
		// Scroll state is captured before the adapter is swapped and restored afterwards. For
		// example, if row 5 is first and its view starts 20 px above the list,
		// setSelectionFromTop(5, -20) puts it back.
		int position = 0;
		int top = 0;
		if (listView != null) {
			position = listView.getFirstVisiblePosition();
			View v = listView.getChildAt(0);
			top = (v == null) ? 0 : v.getTop();
		}
		
		SecurePreferences prefs = new SecurePreferences(VoksApplication.getAppContext(), "VOKS", "secret", true);
		String pref = prefs.getString("PARTIESDATAKIND");
		// A missing preference, or any value other than REPRESENTATIVE in any case, makes
		// isRepresentative false.
		boolean isRepresentative = pref != null && pref.equalsIgnoreCase("REPRESENTATIVE");
		adapter = new ResultsAdapter(getActivity(), nationwideResults, stateResults, budapestResults, resultDate, isRepresentative, totalVotes, sampleCount);
		adapter.setListener(this);
		setListAdapter(adapter);
		if (listView != null)
		    listView.setSelectionFromTop(position, top);
	}
	
	/**
	 * Runs on the ResultsLoadTask worker thread. Connection or read failures surface as
	 * IOException and malformed XML as XmlPullParserException, and the task handles both.
	 */
	final void downloadResults() throws IOException, XmlPullParserException {
		InputStream is = null;

		try {
		    URL url = new URL(AppUtils.feedUrl("http://results.example/parties/results.xml"));
		    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		    // A read that stalls for 20 s, or a connect that takes longer than 40 s, raises
		    // SocketTimeoutException, which is an IOException.
		    conn.setReadTimeout(20000 /* milliseconds */);
		    conn.setConnectTimeout(40000 /* milliseconds */);
		    conn.setRequestMethod("GET");
		    conn.setDoInput(true);
		    // Starts the query
		    conn.connect();
		    is = conn.getInputStream();

		    parseStream(is);
		    
		} finally {
		    // The stream is closed even when parsing throws.
		    if (is != null) {
		        is.close();
		    } 
		}
		
	}
	
	/**
	 * Sorts nationwideResults in place, largest value first, by the figure that the
	 * PARTIESDATAKIND preference selects.
	 */
	private void sortNationwideResults() {
		SecurePreferences prefs = new SecurePreferences(VoksApplication.getAppContext(), "VOKS", "secret", true);
		final String datakind = prefs.getString("PARTIESDATAKIND");
		Collections.sort(nationwideResults, new PartyComparator(this, datakind));
	}
	public void parseStream(InputStream is) throws IOException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        // auto-detect the encoding from the stream
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        parser.setInput(is, null);
        // Moves to the root start tag, skipping leading whitespace; parseDocument then reads the
        // root's children.
        parser.nextTag();
	    parseDocument(parser);
	}
	

	/**
	 * Walks the root element's direct children until the root's end tag. Each branch is meant to
	 * leave the parser on its own child's end tag, so that the END_TAG ending the loop is the
	 * root's.
	 */
	private void parseDocument(XmlPullParser parser) throws IOException, XmlPullParserException {
		Log.d("PARSE","PARSEXML");
	    // Reset here as well, so a feed with no nationwide element gives an empty list.
	    nationwideResults = new ArrayList();
	    while (parser.next() != XmlPullParser.END_TAG) {
	        if (parser.getEventType() != XmlPullParser.START_TAG) {
	            continue;
	        }
	        String name = parser.getName();
	        // Top-level names are matched ignoring case, while the nested parsers below match
	        // names exactly.
	        if(name.equalsIgnoreCase("date"))
	        	this.resultDate = readText(parser);
	        else if(name.equalsIgnoreCase("totalvotes"))
	        	this.totalVotes = Integer.parseInt(readText(parser));
	        else if(name.equalsIgnoreCase("samplecount"))
	        	this.sampleCount = Integer.parseInt(readText(parser));
	        else if(name.equalsIgnoreCase("nationwide")) {
	        	nationwideResults = parseParties(parser);
	        	// Sorted as soon as it is parsed, using the current data-kind preference.
	        	sortNationwideResults();
	        } else if(name.equalsIgnoreCase("state")) {
	        	stateResults = parseStates(parser);
	        } else if(name.equalsIgnoreCase("budapest")) {
	        	budapestResults = parseBudapest(parser);
	        } else {
	        	// Unknown elements are skipped whole, together with their children.
	        	skipElement(parser);
	        }
	    }  
	}
	
	/**
	 * Collects one Candidate for each party child and skips other children; an element with no
	 * party children gives an empty list.
	 */
	public List parseParties(XmlPullParser parser) throws IOException, XmlPullParserException {
	    List parties = new ArrayList();
	    while (parser.next() != XmlPullParser.END_TAG) {
	        if (parser.getEventType() != XmlPullParser.START_TAG) {
	            continue;
	        }
	        String name = parser.getName();
	        if (name.equals("party")) {
	            parties.add(parseParty(parser));
	        } else {
	            skipElement(parser);
	        }
	    }  
	    return parties;
	}

	/**
	 * Reads one party element. Fields are set in whatever order the child elements appear, and
	 * absent ones are left as the new Candidate has them.
	 */
	public Candidate parseParty(XmlPullParser parser) throws IOException, XmlPullParserException {
	    Candidate party = new Candidate();
	    while (parser.next() != XmlPullParser.END_TAG) {
	        if (parser.getEventType() != XmlPullParser.START_TAG) {
	            continue;
	        }
	        String name = parser.getName();
	        if (name.equals("id")) {
	            party.setId(readText(parser));
	        } else if (name.equals("name")) {
	        	party.setName(readText(parser));
	        } else if (name.equals("infourl")) {
	        	party.setInfoUrl(readText(parser));
	        } else if (name.equals("picture-result")) {
	        	party.setResultPicture(readText(parser));
	        } else if (name.equals("votes")) {
	        	// Decimal commas are accepted: "12,5" becomes "12.5" and parses to 12.5f.
	        	party.setVotes(Float.parseFloat(readText(parser).replace(",", ".")));
	        } else if (name.equals("representative")) {
	        	party.setRepresentative(Float.parseFloat(readText(parser).replace(",", ".")));
	        } else {
	            skipElement(parser);
	        }
	    }  
	    return party;
	}
	
	/**
	 * The element is named state, but its children are county elements; each county becomes a
	 * VoteInfo.
	 */
	public List parseStates(XmlPullParser parser) throws IOException, XmlPullParserException {
	    List states = new ArrayList();
	    while (parser.next() != XmlPullParser.END_TAG) {
	        if (parser.getEventType() != XmlPullParser.START_TAG) {
	            continue;
	        }
	        String name = parser.getName();
	        if (name.equals("county")) {
	            states.add(parseState(parser));
	        } else {
	            skipElement(parser);
	        }
	    }  
	    return states;
	}
	
	
	/**
	 * Reads an id, a name, and the name and value of the first and second entries; values accept
	 * decimal commas.
	 */
	public VoteInfo parseState(XmlPullParser parser) throws IOException, XmlPullParserException {
		VoteInfo state = new VoteInfo();
	    while (parser.next() != XmlPullParser.END_TAG) {
	        if (parser.getEventType() != XmlPullParser.START_TAG) {
	            continue;
	        }
	        String name = parser.getName();
	        if (name.equals("id")) {
	            state.setId(Integer.parseInt(readText(parser)));
	        } else if (name.equals("name")) {
	            state.setName(readText(parser));
	        } else if (name.equals("firstname")) {
	            state.setFirstName(readText(parser));
	        } else if (name.equals("firstvalue")) {
	            state.setFirstValue(Float.parseFloat(readText(parser).replace(",", ".")));
	        } else if (name.equals("secondname")) {
	            state.setSecondName(readText(parser));
	        } else if (name.equals("secondvalue")) {
	            state.setSecondValue(Float.parseFloat(readText(parser).replace(",", ".")));
	        } else {
	            skipElement(parser);
	        }
	    }  
	    return state;
	}
	
	/**
	 * Builds PartyRanking items from the district children of the budapest element.
	 */
	public List parseBudapest(XmlPullParser parser) throws IOException, XmlPullParserException {
	    List districts = new ArrayList();
	    while (parser.next() != XmlPullParser.END_TAG) {
	        if (parser.getEventType() != XmlPullParser.START_TAG) {
	            continue;
	        }
	        String name = parser.getName();
	        if (name.equals("district")) {
	            districts.add(parseDistrict(parser));
	        } else {
	            skipElement(parser);
	        }
	    }  
	    return districts;
	}

	public PartyRanking parseDistrict(XmlPullParser parser) throws IOException, XmlPullParserException {
		PartyRanking district = new PartyRanking();
	    while (parser.next() != XmlPullParser.END_TAG) {
	        if (parser.getEventType() != XmlPullParser.START_TAG) {
	            continue;
	        }
	        String name = parser.getName();
	        if (name.equals("id")) {
	            district.setId(Integer.parseInt(readText(parser)));
	        } else if (name.equals("name")) {
	            district.setName(readText(parser));
	        } else if (name.equals("firstname")) {
	            district.setFirstName(readText(parser));
	        } else if (name.equals("firstvalue")) {
	            district.setFirstValue(Float.parseFloat(readText(parser).replace(",", ".")));
	        } else if (name.equals("secondname")) {
	            district.setSecondName(readText(parser));
	        } else if (name.equals("secondvalue")) {
	            district.setSecondValue(Float.parseFloat(readText(parser).replace(",", ".")));
	        } else {
	            skipElement(parser);
	        }
	    }  
	    return district;
	}
	
	/**
	 * Returns the element's text and leaves the parser on its end tag. For an empty element,
	 * next() lands straight on the end tag and the initial result is returned. Text followed by a
	 * child tag makes nextTag throw XmlPullParserException.
	 */
	private String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
	    String result = "";
	    if (parser.next() == XmlPullParser.TEXT) {
	        result = parser.getText();
	        parser.nextTag();
	    }
	    return result;
	}
	
	/**
	 * Consumes the current element and all its descendants by counting depth. For <a><b/></a>,
	 * depth starts at 1, <b> makes it 2, </b> makes it 1 and </a> makes it 0, which leaves the
	 * parser on </a> as the callers' loops need.
	 */
	private void skipElement(XmlPullParser parser) throws IOException, XmlPullParserException {
	    if (parser.getEventType() != XmlPullParser.START_TAG) {
	        throw new IllegalStateException();
	    }
	    int depth = 1;
	    while (depth != 0) {
	        switch (parser.next()) {
	        case XmlPullParser.END_TAG:
	            depth--;
	            break;
	        case XmlPullParser.START_TAG:
	            depth++;
	            break;
	        }
	    }
	}

	@Override
	public void onDestroyView() {
		// Detaches the adapter before the view goes; onActivityCreated builds a new one for the
		// next view.
		setListAdapter(null);
		super.onDestroyView();
	}

	@Override
	public void onChangeVote() {
		Intent intent = new Intent(getActivity(), VoteForPartyActivity.class);
		// The list is copied into a new ArrayList for the extra; request code 1 is matched in
		// onActivityResult.
		intent.putExtra("parties", new ArrayList(nationwideResults));
		startActivityForResult(intent, 1);
	}

	@Override
	public void onLockClick() {
		Intent intent = new Intent(getActivity(), PasscodeActivity.class);
		// A null or empty stored passcode sends type 0, otherwise type 2 is sent; request code 2
		// is matched in onActivityResult.
		if(PasscodeStore.getPasscode() == null || PasscodeStore.getPasscode().length() == 0)
			intent.putExtra("type",0);
		else
			intent.putExtra("type", 2);
		startActivityForResult(intent, 2);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		  // check which request we're responding to
		if (requestCode == 1) {
			getListView().invalidateViews();
			adapter.notifyDataSetChanged();
		} else if (requestCode == 2) {
			// make sure the request was successful
			if (resultCode == Activity.RESULT_OK) {
				getListView().invalidateViews();
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onSegmentChanged() {
		// The sort figure may have changed with the segment, so the list is re-sorted before the
		// adapter is rebuilt.
		sortNationwideResults();
		updateAdapter();
	}

	
}
