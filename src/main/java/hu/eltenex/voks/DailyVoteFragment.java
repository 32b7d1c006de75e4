/*
 * Shows one daily question with its answer options and a history of closed votes in a list. It
 * downloads them as XML and sends the chosen answer to Parse. loadDailyVote checks connectivity
 * and starts a DailyVoteDownloadTask, whose background step calls downloadVote; parseStream fills
 * the vote and history fields that the task wraps in an ArticleHolder. Failures end in
 * showRetryButton, whose retryNeeded flag onActivityCreated reads back when the view is made
 * again. onAnswerSelected, called back through DailyVoteListener, saves a DailyVote object and
 * hands the outcome to DailyVoteSaveCallback.
 */
package hu.eltenex.voks;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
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

import com.parse.ParseObject;

import hu.eltenex.voks.model.PartyDetails;
import hu.eltenex.voks.model.PartyRating;
import hu.eltenex.voks.model.Session;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DailyVoteFragment extends android.support.v4.app.ListFragment implements DailyVoteListener {
    private Button retryButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
    	View rootView = inflater.inflate(R.layout.dailyvote_fragment, null);
        // Must be set before onActivityCreated and loadDailyVote, which both change its
        // visibility.
        retryButton = (Button) rootView.findViewById(R.id.retryButton);
        Typeface font = FontLoader.getTypeface(this.getActivity(), "Exo-Thin.ttf");
        retryButton.setTypeface(font);
        retryButton.setOnClickListener(new DailyVoteRetryClickListener(this));

    	return rootView;
    }
    
	PartyDetails vote;
	/**
	 * List of PartyDetails for closed votes, replaced whole each time a history element is parsed.
	 */
	List history;			
	/**
	 * Latest task started by loadDailyVote; a cancelled task compares itself to this to learn
	 * whether it was replaced.
	 */
	DailyVoteDownloadTask downloadTask;
    ProgressDialog progressDialog;
	/**
	 * Time of the last successful download; null means there was none, or the last one was
	 * cancelled.
	 */
	Date lastDownload;
	/**
	 * Kept on the fragment so onActivityCreated() can restore the retry button's visibility from it.
	 */
	boolean retryNeeded;
	ArticleHolder adapter;

	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

        if (retryNeeded) {
        	retryButton.setVisibility(View.VISIBLE);
        } else {
        	retryButton.setVisibility(View.GONE);        	
        }

		// Downloads again when no successful download is recorded or AppUtils.isOlderThan reports
		// the last one older than 300.
		if (lastDownload == null || AppUtils.isOlderThan(lastDownload, 300)) {
			loadDailyVote();
		} else {
			// The view was made again (the tab was shown again): the list gets the kept adapter back.
			setListAdapter(adapter);
		}
    }
        
	@Override
	public void onResume() {
		super.onResume();

		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		
		VoksApplication application = (VoksApplication) this.getActivity().getApplication();
		// A return from background starts a fresh download even if onActivityCreated just started
		// one; loadDailyVote cancels the running task first.
		if (application.wasInBackground) {
			Log.d("DAILY VOTE", "Daily vote was in background, restart downloading");
			loadDailyVote();
		}

		application.clearBackgroundFlag();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onStop() {
		// A download still running at stop is cancelled; its onCancelled clears lastDownload and
		// shows the retry button, so the next onActivityCreated downloads again.
		if (downloadTask != null && downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
			downloadTask.cancel(true);
		}
		super.onStop();
	}
	
	public void showRetryButton() {
		retryNeeded = true;
		retryButton.setVisibility(View.VISIBLE);
	}
		
	public void loadDailyVote() {
		// Only one download runs at a time. Once downloadTask points to the new task, the
		// cancelled one's onCancelled leaves the retry button alone.
		if (downloadTask != null && downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
			downloadTask.cancel(true);
		}
		
		// The button hides while trying and comes back through showRetryButton on failure;
		// retryNeeded is cleared only by a successful download.
		retryButton.setVisibility(View.GONE);
		
        ConnectivityManager connMgr = (ConnectivityManager) 
        		getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
        	downloadTask = new DailyVoteDownloadTask(this);
        	downloadTask.execute();        	
        } else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
			builder.setTitle(this.getResources().getString(R.string.error));
			builder.setMessage(this.getResources().getString(R.string.nonetconnection));
			builder.setPositiveButton(this.getResources().getString(R.string.button_ok), null);
			builder.setCancelable(false);
			builder.show();
			
			showRetryButton();
        }
	}
	
	final void downloadVote() throws IOException,
    	                       XmlPullParserException {
        InputStream stream = null;
        
        try {
            URL url = new URL(AppUtils.feedUrl("https://votes.example/daily-votes/daily-vote.xml"));
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Read timeout 20 s, connect timeout 40 s; a timeout surfaces as an IOException, which
            // the task reports as a connection error.
            conn.setReadTimeout(20000 /* milliseconds */);
            conn.setConnectTimeout(40000 /* milliseconds */);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            // Starts the query
            conn.connect();
            stream = conn.getInputStream();            
            parseStream(stream);
        } finally {
            if (stream != null) {
                stream.close();
            } 
        }
	}


    public void parseStream(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        // A null encoding lets the parser detect it from the document; nextTag moves to the root
        // start tag, so parseDocument reads the root's children.
        parser.setInput(in, null);
        parser.nextTag();
        parseDocument(parser);
	}
	
	private void parseDocument(XmlPullParser parser) throws IOException, XmlPullParserException {
		Log.d("PARSE", "PARSEXML");
		vote = new PartyDetails();
		// Each recognised child's reader consumes up to that child's own end tag, so the next
		// END_TAG seen here is the root's.
		while (parser.next() != XmlPullParser.END_TAG) {
	    	if (parser.getEventType() == XmlPullParser.START_TAG) {
	    		String tag = parser.getName();				    		
	    		// Top-level tags match case-insensitively, unlike the nested ones below, which
	    		// must match exactly.
	    		if (tag.equalsIgnoreCase("question")) {
		    		vote.setQuestion(readText(parser));
	    		} else if (tag.equalsIgnoreCase("id")) {
	    			vote.setId(readText(parser));
	    		} else if (tag.equalsIgnoreCase("description")) {
		    		vote.setDescription(readText(parser));
	    		} else if (tag.equalsIgnoreCase("date")) {
		    		vote.setDate(readText(parser));	    			
	    		} else if (tag.equalsIgnoreCase("answers")) {
	    			vote.setAnswers(parseAnswers(parser));
	    		} else if (tag.equalsIgnoreCase("history")) {
	    			// A second history element would replace the first list rather than add to it.
	    			history = parseHistory(parser);
	    		} else {
		    		skipTag(parser);
	    		}
	    	}
		}				
	}

	/**
	 * Called on the answers start tag; returns one PartyRating per option child in document order
	 * and skips other children.
	 */
	private List parseAnswers(XmlPullParser parser) throws IOException, XmlPullParserException {
    	List answers = new ArrayList();
    	while (parser.next() != XmlPullParser.END_TAG) {
	    	if (parser.getEventType() == XmlPullParser.START_TAG) {
	    		String tag = parser.getName();
	    		if (tag.equals("option")) {
	    			answers.add(parseAnswer(parser));
	    		} else {
	    			skipTag(parser);
	    		}
	    	}
    	}  
    	return answers;
    }

	private PartyRating parseAnswer(XmlPullParser parser) throws IOException, XmlPullParserException {
    	PartyRating option = new PartyRating();
    	while (parser.next() != XmlPullParser.END_TAG) {
	    	if (parser.getEventType() == XmlPullParser.START_TAG) {
	    		String tag = parser.getName();
	    		if (tag.equals("id")) {
	    			option.setId(readText(parser));
	    		} else if (tag.equals("text")) {
	    			option.setText(readText(parser));
	    		} else {
	    			skipTag(parser);
	    		}
	    	}
    	}  
    	return option;
    }

    private List parseHistory(XmlPullParser parser) throws IOException, XmlPullParserException {
    	List closedVotes = new ArrayList();
    	while (parser.next() != XmlPullParser.END_TAG) {
	    	if (parser.getEventType() == XmlPullParser.START_TAG) {
	    		String tag = parser.getName();
	    		if (tag.equals("closed-vote")) {
	    			closedVotes.add(parseClosedVote(parser));
	    		} else {
	    			skipTag(parser);
	    		}
	    	}
    	}  
    	return closedVotes;
    }

	/**
	 * Each vote element adds one entry to the answers, in document order.
	 */
	private PartyDetails parseClosedVote(XmlPullParser parser) throws IOException, XmlPullParserException {
		PartyDetails closedVote = new PartyDetails();
    	ArrayList votes = new ArrayList();
    	while (parser.next() != XmlPullParser.END_TAG) {
	    	if (parser.getEventType() == XmlPullParser.START_TAG) {
	    		String tag = parser.getName();
	    		if (tag.equals("id")) {
	    			closedVote.setId(readText(parser));
	    		} else if (tag.equals("question")) {
	    			closedVote.setQuestion(readText(parser));
	    		} else if (tag.equals("vote")) {
	    			votes.add(parseVoteOption(parser));
	    		} else if (tag.equals("chart")) {
		    		closedVote.setChart(readText(parser));
	    		} else if (tag.equals("description")) {
		    		closedVote.setDescription(readText(parser));
	    		} else {
	    			skipTag(parser);
	    		}
	    	}
    	}  
    	// Answers are set after the loop, so a closed vote without vote children gets an empty
    	// list.
    	closedVote.setAnswers(votes);
    	return closedVote;
    }

	private PartyRating parseVoteOption(XmlPullParser parser) throws IOException, XmlPullParserException {
		PartyRating option = new PartyRating();
    	while (parser.next() != XmlPullParser.END_TAG) {
	    	if (parser.getEventType() == XmlPullParser.START_TAG) {
	    		String tag = parser.getName();
    			if (tag.equals("text")) {
	    			option.setText(readText(parser));
	    		} else if (tag.equals("value")) {
	    			String ratingText = readText(parser);
	    			// A comma decimal separator becomes a point first, so 3,5 parses as 3.5;
	    			// non-numeric text makes Float.parseFloat throw NumberFormatException.
	    			ratingText = ratingText.replace(",", ".");
	    			option.setRating(Float.parseFloat(ratingText));
	    		} else {
	    			skipTag(parser);
	    		}
	    	}
    	}  
    	return option;
    }
	
	private String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
	    String result = "";
	    // An empty element yields an empty string with the parser already on its end tag; with
	    // text, nextTag moves onto the end tag, so callers resume after the element either way.
	    if (parser.next() == XmlPullParser.TEXT) {
	        result = parser.getText();
	        parser.nextTag();
	    }
	    return result;
	}
	
    
	private void skipTag(XmlPullParser parser) throws IOException, XmlPullParserException {
	    // Must start on a start tag; it counts nested tags until the matching end tag, e.g.
	    // <a><b/></a> goes depth 1, 2, 1, 0.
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
		// Detaches the adapter before the list view goes; the field keeps it for onActivityCreated
		// to put back.
		this.setListAdapter(null);
		super.onDestroyView();
	}

    
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// Only answer rows react: the row is marked selected and the list redrawn.
		if (this.adapter.isAnswerRow(position)) {
			v.setSelected(true);
			adapter.notifyDataSetChanged();
		}
	}
       
	@Override
	public void onAnswerSelected(PartyDetails dailyVote, PartyRating answer) {
		// Uses the same fields as VoteNow but the DailyVote class.
		ParseObject vote = new ParseObject("DailyVote");
		vote.put("UUID", AppUtils.orEmpty(Session.getInstance().getUniqueId()));
		vote.put("questionID", AppUtils.orEmpty(dailyVote.getId()));
		vote.put("answerID", AppUtils.orEmpty(answer.getId()));

		// The dialog can't be cancelled, so it stays until DailyVoteSaveCallback dismisses it when
		// the save finishes.
		this.progressDialog = ProgressDialog.show(this.getActivity(), null, "Mentés",
				true);
		progressDialog.setCancelable(false);
		vote.saveInBackground(new DailyVoteSaveCallback(this, dailyVote));
	}	

}
