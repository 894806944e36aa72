/*
 * Checks the chat log: each message changes the version number. Reading from an offset returns the
 * messages from that position on, which lines renders as sender id and text.
 */
package bms.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dto.MessageEntryDTO;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import type.action.type.ActionType;

class ChatTest extends ClubFixture {

    @Test
    void messagesAreReadFromAnOffsetAndEachOneChangesTheVersion() throws Exception {
        addMember("m1");
        addMember("m2");
        int empty = (Integer) run(ActionType.GET_CHAT_VERSION);
        run(ActionType.ADD_CHAT_MESSAGE, "hello", "m1");
        int afterOne = (Integer) run(ActionType.GET_CHAT_VERSION);
        run(ActionType.ADD_CHAT_MESSAGE, "hi", "m2");
        run(ActionType.ADD_CHAT_MESSAGE, "row at six?", "m1");

        // Three distinct values show that the empty log, one message and three messages each have
        // their own version.
        assertEquals(3, List.of(empty, afterOne, run(ActionType.GET_CHAT_VERSION)).stream().distinct().count());
        assertEquals(List.of("m1: hello", "m2: hi", "m1: row at six?"), lines(run(ActionType.GET_CHAT_MESSAGES, 0)));
        assertEquals(List.of("m1: row at six?"), lines(run(ActionType.GET_CHAT_MESSAGES, 2)));
        // An offset equal to the message count gives an empty list.
        assertEquals(List.of(), lines(run(ActionType.GET_CHAT_MESSAGES, 3)));
    }

    @SuppressWarnings("unchecked")
    private static List<String> lines(Object messages) {
        return ((List<MessageEntryDTO>) messages).stream().map(m -> m.getUser().getId() + ": " + m.getMessage())
                .collect(Collectors.toList());
    }
}
