package hu.eltenex.voks;

/**
 * Callbacks for segment switches, change-vote taps and lock taps in the results list.
 */
public interface ResultsListener {
	public void onSegmentChanged();
	public void onChangeVote();
	public void onLockClick();
}
