/*
 * Serializable view of one notification with final fields: its id, creation time, whether it was
 * automatic, the action type, a request id, title, text, user id and read flag. It carries only
 * getters, with equality and hashing over all nine fields.
 */
package dto;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.Objects;

import type.action.type.ActionType;

public class NotificationDTO implements Serializable {
    private final int id;
    private final LocalDateTime dateTime;
    private final boolean isAutomatic;
    private final ActionType action;
    private final int requestId;
    private final String title;
    private final String text;

    private final String userId;
    private final boolean isRead;

    public NotificationDTO(int id, LocalDateTime dateTime, boolean isAutomatic, ActionType action, int requestId, String title, String text, String userId, boolean isRead) {
        this.id = id;
        this.dateTime = dateTime;
        this.isAutomatic = isAutomatic;
        this.action = action;
        this.requestId = requestId;
        this.title = title;
        this.text = text;
        this.userId = userId;
        this.isRead = isRead;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NotificationDTO)) return false;
        NotificationDTO that = (NotificationDTO) o;
        // Title, text and user id may be null because they go through Objects.equals, while
        // dateTime must be non-null, and the action is compared by reference. Because isRead is
        // included, the same notification before and after being read gives two unequal objects.
        return id == that.id && isAutomatic == that.isAutomatic && requestId == that.requestId && isRead == that.isRead && dateTime.equals(that.dateTime) && action == that.action && Objects.equals(title, that.title) && Objects.equals(text, that.text) && Objects.equals(userId, that.userId);
    }

    @Override
    public int hashCode() {
        // Hashes the same nine fields that equals compares, so equal objects share a hash code.
        return Objects.hash(id, dateTime, isAutomatic, action, requestId, title, text, userId, isRead);
    }

    /**
     * GETTERS
     */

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
}
