package hu.eltenex.voks.model;

/**
 * Anything that names itself by an id; VoteNowFragment sends getId() as the answer's id.
 */
public interface Credentials {
	public String getId();
}
