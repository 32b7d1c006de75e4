/*
 * Holds the views of the user's own vote row and keeps its countdown to the next allowed vote
 * current. The constructor schedules a CountdownTask on the adapter's shared handler, which calls
 * refreshCountdown every second; ResultsAdapter also calls it on each bind. Until the stored
 * moment, refreshCountdown shows the remaining time and hides the change-vote button; from that
 * moment on it swaps them back.
 */
package hu.eltenex.voks;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Hours;
import org.joda.time.Minutes;
import org.joda.time.Seconds;

class VoteViewHolder {
	final ResultsAdapter adapter;
	Button changeVoteButton;
	TextView voteText;
	ImageView partyImage;
	TextView partyName;
	ImageView lockImage;
	TextView timeLeftText;
	
	public VoteViewHolder(ResultsAdapter adapter) {
		this.adapter = adapter;
		this.changeVoteButton = null;
		this.voteText = null;
		this.partyImage = null;
		this.partyName = null;
		this.lockImage = null;
		this.timeLeftText = null;
		
		adapter.handler.postDelayed(new CountdownTask(this), 1000);
	}
	
	public void refreshCountdown() {
		// NEXTVOTEDATE is MM/dd/yyyy HH:mm:ss
    	String nextVoteDatePrefs = new SecurePreferences(VoksApplication.getAppContext(), "VOKS", "secret", true).getString("NEXTVOTEDATE");
    	
    	DateTime now = new DateTime();
		DateTime nextVoteDate;
		// With no stored date the target equals now, so the else branch below shows the
		// change-vote button.
		if (nextVoteDatePrefs != null) {
    		nextVoteDate = this.adapter.dateParser.parseDateTime(nextVoteDatePrefs);
    	} else {
    		nextVoteDate = now;
    	}
		
		if (now.isBefore(nextVoteDate)) {
			
			// Days are counted whole and the other parts are remainders, so 1 day 2 h 3 min 4 s
			// ahead gives "1 nap 2 óra 3 perc".
			int days = Days.daysBetween(now, nextVoteDate).getDays();
			int hours = Hours.hoursBetween(now, nextVoteDate).getHours() % 24;
			int minutes = Minutes.minutesBetween(now, nextVoteDate).getMinutes() % 60;
			int seconds = Seconds.secondsBetween(now, nextVoteDate).getSeconds() % 60;
			
			List timeLeft = new ArrayList();
			if (days > 0) {
				timeLeft.add(days + " nap");
			}
			if (hours > 0) {
				timeLeft.add(hours + " óra");
			}
			if (minutes > 0) {
				timeLeft.add(minutes + " perc");
			}
			
			StringBuilder sb = new StringBuilder();
			
			Iterator it = timeLeft.iterator();
			while (it.hasNext()) {
				sb.append(it.next());
				sb.append(" ");
			}
			
			// Check if we only need to display seconds
			String resultCountdown;
			// Under one minute only the seconds show, so 45 s ahead gives "45 mp"; otherwise zero
			// parts are left out and seconds are never shown.
			if (days <= 0 && hours <= 0 && minutes <= 0 && seconds >= 0) {
				resultCountdown = seconds + " mp";
			} else {
				resultCountdown = sb.toString().trim();
			}
			
			this.timeLeftText.setText("A következő szavazásig hátralévő idő:\n" + resultCountdown);
			this.timeLeftText.setVisibility(View.VISIBLE);
			this.changeVoteButton.setVisibility(View.GONE);
		} else {
			this.timeLeftText.setVisibility(View.GONE);
			this.changeVoteButton.setVisibility(View.VISIBLE);
		}
	}
}
