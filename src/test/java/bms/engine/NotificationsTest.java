/*
 * Checks notifications. Manual ones that a manager posts reach every member, keep a read mark per
 * member, and vanish for everyone once deleted. Automatic ones appear only when a manager acts on
 * a member's request, and each is handed out by a single pull, while manual ones keep coming back.
 */
package bms.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dto.BHMemberDTO;
import dto.NotificationDTO;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import type.action.type.ActionType;
import type.boat.type.BHBoatType;
import type.member.type.MemberType;

class NotificationsTest extends ClubFixture {

    @Test
    void manualNotificationsReachEveryMemberUntilDeleted() throws Exception {
        addMember("m1", MemberType.MANAGER);
        addMember("m2");
        run(ActionType.ADD_NOTIFICATION, manual("Regatta"));
        run(ActionType.ADD_NOTIFICATION, manual("Party"));

        List<NotificationDTO> found = find("m2");
        assertEquals(List.of("Regatta", "Party"), titles(found));
        NotificationDTO read = (NotificationDTO) run(ActionType.GET_USER_NOTIFICATION, "m2", found.get(0).getId());
        assertTrue(read.isRead());
        // Reading marks the notification for m2 only, so m1 still sees both as unread.
        assertEquals(List.of(true, false), find("m2").stream().map(NotificationDTO::isRead).collect(Collectors.toList()));
        assertEquals(List.of(false, false), find("m1").stream().map(NotificationDTO::isRead).collect(Collectors.toList()));

        // Deleting a notification removes it for every member.
        run(ActionType.DELETE_NOTIFICATION, found.get(1).getId());
        assertEquals(List.of("Regatta"), titles(find("m1")));
        assertEquals(List.of("Regatta"), titles(find("m2")));
        // find passes m1 in the second slot; with m2 there, nothing matches.
        assertEquals(List.of(), run(ActionType.FIND_MANUAL_NOTIFICATIONS, "m2", "m2", null));
    }

    @Test
    void onlyAManagerRaisesAutomaticNotificationsWhichArePulledOnce() throws Exception {
        addMember("m1", MemberType.MANAGER);
        BHMemberDTO rower = addMember("m2");
        addRequest(rower, List.of(BHBoatType.SINGLE));
        // m2 filed this request itself, which raises no automatic notification.
        assertEquals(List.of(), run(ActionType.PULL_NOTIFICATIONS, "m2"));

        // Here the manager m1 files the request for m2.
        int requestId = addRequest("m1", request(rower, 2, 6, 8, List.of(BHBoatType.SINGLE), List.of(), null)).getId();
        run(ActionType.ADD_NOTIFICATION, manual("Regatta"));
        List<NotificationDTO> pulled = pull("m2");
        assertEquals(List.of(true, false), pulled.stream().map(NotificationDTO::isAutomatic).collect(Collectors.toList()));
        // The automatic notification comes first and names the action and the request it concerns.
        assertEquals(List.of(ActionType.ADD_REQUEST, requestId), List.of(pulled.get(0).getAction(), pulled.get(0).getRequestId()));
        // A second pull no longer holds the automatic notification but still holds the manual one.
        assertEquals(List.of("Regatta"), titles(pull("m2")));
    }

    private static NotificationDTO manual(String title) {
        // Built with id 0 and with m1, the manager both tests add, in its eighth slot.
        return new NotificationDTO(0, LocalDateTime.now(), false, null, 0, title, "all welcome", "m1", false);
    }

    private List<NotificationDTO> find(String userId) throws Exception {
        return list(run(ActionType.FIND_MANUAL_NOTIFICATIONS, userId, "m1", LocalDate.now()));
    }

    private List<NotificationDTO> pull(String userId) throws Exception {
        return list(run(ActionType.PULL_NOTIFICATIONS, userId));
    }

    @SuppressWarnings("unchecked")
    private static List<NotificationDTO> list(Object notifications) {
        return (List<NotificationDTO>) notifications;
    }

    private static List<String> titles(List<NotificationDTO> notifications) {
        return notifications.stream().map(NotificationDTO::getTitle).collect(Collectors.toList());
    }
}
