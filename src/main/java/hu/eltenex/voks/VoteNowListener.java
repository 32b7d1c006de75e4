/*
 * Lets VoteNowAdapter report which answer was chosen in which poll.
 */
package hu.eltenex.voks;

import hu.eltenex.voks.model.Credentials;
import hu.eltenex.voks.model.Poll;

public interface VoteNowListener {
	public void onAnswerSelected(Poll votenow, Credentials answer);
}
