package hu.eltenex.voks;

import android.content.Intent;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import hu.eltenex.voks.model.Answer;
import hu.eltenex.voks.model.Poll;

/**
 * What the vote-now tab shows, from the current VoksNow object on the server. State 1 shows picture
 * one, 2 picture two, 3 the poll.
 */
public class VoteState implements GetCallback<ParseObject> {
	private static VoteState instance;

	int state;
	private String pictureUrlOne;
	private String pictureUrlTwo;
	private Poll poll;
	private Date lastVoteDate;
	private double intervalHours;

	public static synchronized VoteState getInstance() {
		if (instance == null) {
			instance = new VoteState();
		}
		return instance;
	}

	/**
	 * Loads the most recently changed VoksNow object; each successful load ends with the
	 * VOKSNOWSTATE_CHANGED broadcast.
	 */
	public void load() {
		ParseQuery.getQuery("VoksNow").orderByDescending("updatedAt").getFirstInBackground(this);
	}

	@Override
	public void done(ParseObject voksNow, ParseException e) {
		// A failed load keeps the state that was loaded before and sends no broadcast, as nothing
		// changed.
		if (e == null) {
			state = voksNow.getInt("state");
			pictureUrlOne = voksNow.getString("pictureUrlOne");
			pictureUrlTwo = voksNow.getString("pictureUrlTwo");
			lastVoteDate = voksNow.getDate("lastVoteDate");
			intervalHours = voksNow.getDouble("intervalHours");
			List answers = new ArrayList();
			List items = voksNow.getList("answers");
			if (items != null) {
				for (Object item : items) {
					Map answer = (Map) item;
					answers.add(new Answer(String.valueOf(answer.get("id")), String.valueOf(answer.get("text"))));
				}
			}
			poll = new Poll(voksNow.getString("questionID"), voksNow.getString("description"), answers);
			VoksApplication.getAppContext().sendBroadcast(new Intent("VOKSNOWSTATE_CHANGED"));
		}
	}

	public String getPictureUrlOne() {
		return pictureUrlOne;
	}

	public String getPictureUrlTwo() {
		return pictureUrlTwo;
	}

	public Poll getPoll() {
		return poll;
	}

	public Date getLastVoteDate() {
		return lastVoteDate;
	}

	public double getIntervalHours() {
		return intervalHours;
	}
}
