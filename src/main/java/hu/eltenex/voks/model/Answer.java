package hu.eltenex.voks.model;

/**
 * One answer of a question or poll.
 */
public class Answer implements Credentials {
	private String id;
	private String text;

	public Answer(String id, String text) {
		this.id = id;
		this.text = text;
	}

	@Override
	public String getId() {
		return id;
	}

	public String getText() {
		return text;
	}
}
