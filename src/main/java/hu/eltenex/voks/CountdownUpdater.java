/*
 * Builds the countdown status text for the vote-now poll and switches the adapter's answers on or
 * off to match. The constructor starts the cycle by posting a CountdownRunnable, which calls
 * updateCountdown every second on the adapter's handler. The end of the vote comes from VoteState.
 * The next allowed vote time comes from the NEXTVOTENOWDATE preference, which
 * VoteNowFragment.saveNextVoteDate writes.
 */
package hu.eltenex.voks;

import android.widget.TextView;

import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.Hours;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

class CountdownUpdater {

	final VoteNowAdapter adapter;
	TextView questionText;
    TextView statusText;
	
	public CountdownUpdater(VoteNowAdapter adapter) {
		this.adapter = adapter;
		questionText = null;
        statusText = null;
        // updateCountdown writes to statusText, so a caller has to set it before this first tick
        // fires a second later.
        adapter.handler.postDelayed(new CountdownRunnable(this), 1000);
	}
	
	public void updateCountdown() {
		boolean enable = true;
        
        String nextText = "";
        String countDown = "";

		Date lastVoteDate = VoteState.getInstance().getLastVoteDate();
        DateTime lastVote = null;
		if (lastVoteDate != null) {
			lastVote = new DateTime(lastVoteDate);
		}
		DateTime now = new DateTime();
		
        if (now.isBefore(lastVote)) {
        	countDown += "A szavazásból hátralévő idő: "+adapter.formatCountdown(now, lastVote, false);
        }
		
        if (adapter.canVote()) {
        	DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
			SecurePreferences preferences = new SecurePreferences(VoksApplication.getAppContext(), "VOKS", "secret", true);
			
			String storedNextVoteDate = preferences.getString("NEXTVOTENOWDATE");
			if (storedNextVoteDate != null && storedNextVoteDate.length() > 0) {
				DateTime nextVoteDate = formatter.parseDateTime(storedNextVoteDate);
				if (nextVoteDate.isAfter(now)) {
					nextText += adapter.formatCountdown(now, nextVoteDate, true);
                    nextText += " múlva szavazhat újra";
					enable = false;
				}
				
	            int hours = Hours.hoursBetween(nextVoteDate, lastVote).getHours();

	            // Either condition here replaces any wait text with the thank-you text and keeps
	            // answers disabled.
	            if (nextVoteDate.isAfter(lastVote) || hours <= VoteState.getInstance().getIntervalHours()) {
	            	nextText = "Köszönjük a szavazatát!";
	            	enable = false;
	            }
			}
        } 
        // The adapter is only notified when the enabled state flips, so a tick that changes
        // nothing updates only the status text.
        if (enable != adapter.answersEnabled){
			adapter.answersEnabled = enable;
			adapter.notifyDataSetInvalidated();
			adapter.notifyDataSetChanged();
		}
        if (nextText != null && nextText.length() > 0) {
        	countDown += "\n"+nextText;
        }
		
        statusText.setText(countDown);
        
	}
	
}
