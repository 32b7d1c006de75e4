/*
 * Immutable holder built by VoteState.done from a VoksNow object. Options holds the Answer objects
 * made there and is empty, not null, when the object has no answers.
 */
package hu.eltenex.voks.model;

import java.util.List;

/**
 * The current vote-now question: its id, description and options.
 */
public class Poll {
	private String id;
	private String description;
	private List options;

	public Poll(String id, String description, List options) {
		this.id = id;
		this.description = description;
		this.options = options;
	}

	public String getId() {
		return id;
	}

	public String getDescription() {
		return description;
	}

	public List getOptions() {
		return options;
	}
}
