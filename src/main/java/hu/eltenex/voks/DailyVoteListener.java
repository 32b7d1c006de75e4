/*
 * Lets ArticleHolder report which answer was picked for which daily vote.
 */
package hu.eltenex.voks;

import hu.eltenex.voks.model.PartyDetails;
import hu.eltenex.voks.model.PartyRating;

public interface DailyVoteListener {
	public void onAnswerSelected(PartyDetails dailyVote, PartyRating answer);
}
