/*
 * Immutable record of a push channel's id, title and description, all set once in the constructor
 * and only read afterwards.
 */
package hu.eltenex.voks.model;

/**
 * A push channel the user can subscribe to.
 */
public class NotificationChannel {
	private String channelId;
	private String title;
	private String description;

	public NotificationChannel(String channelId, String title, String description) {
		this.channelId = channelId;
		this.title = title;
		this.description = description;
	}

	public String getChannelId() {
		return channelId;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}
}
