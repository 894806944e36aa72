/*
 * Appends chat entries to one list and uses its size as a version, so callers can fetch only the
 * entries added since.
 */
package bms.chat.collection;

import bms.chat.structure.MessageEntry;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlTransient;

@XmlTransient
public class MessageCollection {
    private final List<MessageEntry> messages = new ArrayList<>();

    public void addMessage(String message, String userId) {
        messages.add(new MessageEntry(message, userId));
    }

    /**
     * Copies the entries from offset onward: with five entries, offset 3 gives two and offset 5
     * gives none, while a null or out-of-range offset throws.
     */
    public List<MessageEntry> getMessages(Integer offset) {
        return new ArrayList<>(messages.subList(offset, messages.size()));
    }

    public int getVersion() {
        return messages.size();
    }
}
