/*
 * Holds one chat message with its sender id and creation time, ordered by that time.
 */
package bms.chat.structure;

public class MessageEntry implements Comparable<MessageEntry>{
    private final String message;
    private final String userId;
    private final long timestamp;

    public MessageEntry(String message, String userId) {
        this.message = message;
        this.userId = userId;
        // Epoch milliseconds at construction, so two entries created in the same millisecond
        // compare as equal.
        timestamp = System.currentTimeMillis();
    }

    public String getMessage() {
        return message;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public int compareTo(MessageEntry o) {
        // Any entry compares greater than null, so nulls sort first.
        if (o == null)
            return 1;

        return Long.compare(getTimestamp(), o.getTimestamp());
    }
}
