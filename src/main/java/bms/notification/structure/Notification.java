/*
 * Holds one notification for a user, tied to an action and a request id; everything except the
 * read flag is fixed when it is built.
 */
package bms.notification.structure;

import java.time.LocalDateTime;

import type.action.type.ActionType;

public class Notification {
	private final int id;
	private final LocalDateTime dateTime;
	private final boolean isAutomatic;
	private final ActionType action;
	private final int requestId;
	private final String title;
	private final String text;
	private final String userId;
	/**
	 * The only mutable field; it starts false because the constructor leaves it unset.
	 */
	private boolean isRead;

	public Notification(int id, boolean isAutomatic, ActionType action, int requestId, String title, String text, String userId) {
		this.id = id;
		// Stamped from the system clock in the default zone, so the time records when the object
		// was created.
		this.dateTime = LocalDateTime.now();
		this.isAutomatic = isAutomatic;
		this.action = action;
		this.requestId = requestId;
		this.title = title;
		this.text = text;
		this.userId = userId;
	}

	public int getId() {
		return id;
	}

	public LocalDateTime getDateTime() {
		return dateTime;
	}

	public boolean isAutomatic() {
		return isAutomatic;
	}

	public ActionType getAction() {
		return action;
	}

	public int getRequestId() {
		return requestId;
	}

	public String getTitle() {
		return title;
	}

	public String getText() {
		return text;
	}

	public String getUserId() {
		return userId;
	}

	public boolean isRead() {
		return isRead;
	}

	public void setRead(boolean read) {
		isRead = read;
	}
}
