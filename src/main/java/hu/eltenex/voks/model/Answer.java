package hu.eltenex.voks.model;

/**
 * One answer of a question or poll. Its id is read through getUsername().
 */
public class Answer implements Credentials {
	private String id;
	private String text;

	public Answer(String id, String text) {
		this.id = id;
		this.text = text;
	}

	@Override
	public String getUsername() {
		return id;
	}

	public String getText() {
		return text;
	}
}
