/*
 * Serializable record of one message with final fields: its text, the member who sent it and a
 * numeric timestamp. Two entries are equal only when all three match, so the same text from the
 * same member at two different timestamps counts as two entries.
 */
package dto;

import java.io.Serializable;
import java.util.Objects;

public class MessageEntryDTO implements Serializable {
    private final String message;
    private final BHMemberDTO user;
    private final long timestamp;

    public MessageEntryDTO(String message, BHMemberDTO user, long timestamp) {
        this.message = message;
        this.user = user;
        this.timestamp = timestamp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MessageEntryDTO)) return false;
        MessageEntryDTO that = (MessageEntryDTO) o;
        // The timestamp is compared first. The message and the user must be non-null for the rest
        // of the comparison to run.
        return timestamp == that.timestamp && message.equals(that.message) && user.equals(that.user);
    }

    @Override
    public int hashCode() {
        return Objects.hash(message, user, timestamp);
    }

    public String getMessage() {
        return message;
    }

    public BHMemberDTO getUser() {
        return user;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        return "MessageEntryDTO{" +
                "message='" + message + '\'' +
                ", user=" + user +
                ", timestamp=" + timestamp +
                '}';
    }
}
