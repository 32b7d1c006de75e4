package hu.eltenex.voks.model;

import java.util.List;

/**
 * The current vote-now question. Its id is read both as getQuestion and as getId.
 */
public class Poll {
	private String question;
	private String description;
	private List options;

	public Poll(String question, String description, List options) {
		this.question = question;
		this.description = description;
		this.options = options;
	}

	public String getQuestion() {
		return question;
	}

	public String getId() {
		return question;
	}

	public String getDescription() {
		return description;
	}

	public List getOptions() {
		return options;
	}
}
