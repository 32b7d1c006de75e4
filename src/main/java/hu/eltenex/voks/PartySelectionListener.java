/*
 * Receives the candidate chosen in the party list when the vote button is pressed.
 */
package hu.eltenex.voks;

import hu.eltenex.voks.model.Candidate;

public interface PartySelectionListener {
	public void onPartySelected(Candidate party);
}
