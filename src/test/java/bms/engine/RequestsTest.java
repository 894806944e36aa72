/*
 * Checks registration requests: each edit command, lookup by id for a given user, searches through
 * RequestSearchParams, the open-request window search, and deletion. It then checks the refusals
 * for past dates, overlapping members, and clashes among main member, coxswain and additional
 * members. It also confirms that a refused call changes nothing. ids sorts request ids, and idSet
 * compares members without regard to order.
 */
package bms.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import dto.BHMemberDTO;
import dto.RegistrationRequestDTO;
import dto.RequestSearchParams;

import exception.coxswain.CoxswainCannotBeAnAdditionalMemberException;
import exception.coxswain.CoxswainMustDifferFromMainMemberException;
import exception.general.DatePassedException;
import exception.general.MainMemberCannotBeAnAdditionalMemberException;
import exception.general.MemberIsUnavailableAtThisTimeException;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import type.action.type.ActionType;
import type.boat.type.BHBoatType;

class RequestsTest extends ClubFixture {

    @Test
    void requestsAreAddedEditedFoundAndDeleted() throws Exception {
        BHMemberDTO m1 = addMember("m1");
        BHMemberDTO m2 = addMember("m2");
        BHMemberDTO m3 = addMember("m3");
        addMember("m4");
        int r1 = addRequest(m1, List.of(BHBoatType.DOUBLE), m2).getId();
        int r2 = addRequest(m3, List.of(BHBoatType.SINGLE)).getId();
        LocalDate inThreeDays = LocalDate.now().plusDays(3);

        // After m4 becomes the main member, each later edit is issued as m4.
        run(ActionType.EDIT_REQUEST_MAIN_MEMBER, r1, "m4", "m4");
        run(ActionType.EDIT_REQUEST_DATE, r1, inThreeDays, "m4");
        RegistrationRequestDTO moved = (RegistrationRequestDTO) run(ActionType.EDIT_REQUEST_TIMES, r1,
                WindowsTest.window("late", 9, 11, BHBoatType.COXED_FOUR), "m4");
        assertEquals(List.of(BHBoatType.DOUBLE, BHBoatType.COXED_FOUR), moved.getBoatTypeList());
        run(ActionType.EDIT_REQUEST_BOAT_TYPES, r1, List.of(BHBoatType.COXED_FOUR), "m4");
        // m1, the former main member, may now be an additional rower.
        run(ActionType.EDIT_REQUEST_ADDITIONAL_MEMBERS, r1, List.of("m1", "m2"), "m4");
        run(ActionType.EDIT_REQUEST_COXSWAIN_ID, r1, "m3", "m4");

        RegistrationRequestDTO edited = (RegistrationRequestDTO) run(ActionType.GET_REQUEST_BY_ID, r1, false, "m3");
        assertEquals(List.of("m4", inThreeDays, LocalTime.of(9, 0), LocalTime.of(11, 0), List.of(BHBoatType.COXED_FOUR),
                        Set.of("m1", "m2"), "m3"),
                List.of(edited.getMainMember().getId(), edited.getRequestedDate(), edited.getStartTime(),
                        edited.getEndTime(), edited.getBoatTypeList(), idSet(edited.getAdditionalMembers()),
                        edited.getCoxswain().getId()));
        // Looked up as m4, who takes no part in r2, the request yields null.
        assertNull(run(ActionType.GET_REQUEST_BY_ID, r2, false, "m4"));

        // The third search slot finds m3 both as r1's coxswain and as r2's main member. The fourth
        // slot finds main member m4.
        assertEquals(List.of(r1, r2), find(new RequestSearchParams(null, null, "m3", null, null, false, null)));
        assertEquals(List.of(r1), find(new RequestSearchParams(null, null, null, "m4", null, false, null)));
        assertEquals(List.of(r1), find(new RequestSearchParams(inThreeDays, null, null, null, null, false, null)));
        // r1 moved to three days ahead, so only r2 remains in tomorrow's 06:00 to 08:00 window.
        assertEquals(List.of(r2), ids(run(ActionType.FIND_OPEN_REQUESTS_IN_WINDOW, LocalDate.now().plusDays(1),
                LocalTime.of(6, 0), LocalTime.of(8, 0))));

        run(ActionType.DELETE_REQUEST, r2);
        // After the delete, only r1 is found with the sixth slot set to true.
        assertEquals(List.of(r1), find(new RequestSearchParams(null, null, null, null, null, true, null)));
    }

    @Test
    void requestsAreRefusedForPassedDatesBusyMembersAndTheMainMemberAsCoxswain() throws Exception {
        BHMemberDTO m1 = addMember("m1");
        BHMemberDTO m2 = addMember("m2");
        List<BHBoatType> coxedPair = List.of(BHBoatType.COXED_PAIR);
        // r1 is m1, tomorrow 06:00 to 08:00.
        int r1 = addRequest(m1, coxedPair).getId();

        assertThrows(DatePassedException.class,
                () -> addRequest("m2", request(m2, -1, 6, 8, coxedPair, List.of(), null)));
        // 07:00 to 09:00 overlaps m1's r1 by one hour.
        assertThrows(MemberIsUnavailableAtThisTimeException.class,
                () -> addRequest("m2", request(m2, 1, 7, 9, coxedPair, List.of(m1), null)));
        assertThrows(CoxswainMustDifferFromMainMemberException.class,
                () -> addRequest("m2", request(m2, 2, 6, 8, coxedPair, List.of(), m2)));
        // Naming r1's own main member as coxswain is refused on edit too.
        assertThrows(CoxswainMustDifferFromMainMemberException.class,
                () -> run(ActionType.EDIT_REQUEST_COXSWAIN_ID, r1, "m1", "m1"));
        assertThrows(DatePassedException.class,
                () -> run(ActionType.EDIT_REQUEST_DATE, r1, LocalDate.now().minusDays(1), "m1"));

        int r2 = addRequest("m2", request(m2, 1, 7, 9, coxedPair, List.of(), null)).getId();
        // r2 keeps m2 busy from 07:00 to 09:00, which overlaps r1.
        assertThrows(MemberIsUnavailableAtThisTimeException.class,
                () -> run(ActionType.EDIT_REQUEST_ADDITIONAL_MEMBERS, r1, List.of("m2"), "m1"));
        // The refused calls created nothing and left r1 with no additional members and no
        // coxswain.
        assertEquals(List.of(r1, r2), find(new RequestSearchParams(null, null, null, null, null, true, null)));
        RegistrationRequestDTO unchanged = (RegistrationRequestDTO) run(ActionType.GET_REQUEST_BY_ID, r1, true, null);
        assertEquals(List.of(), unchanged.getAdditionalMembers());
        assertNull(unchanged.getCoxswain());

        int r3 = addRequest("m1", request(m1, 3, 6, 8, coxedPair, List.of(m2), null)).getId();
        // Ids match regardless of case, so M2 is taken as m2, who is already an additional member
        // of r3.
        assertThrows(MainMemberCannotBeAnAdditionalMemberException.class,
                () -> run(ActionType.EDIT_REQUEST_MAIN_MEMBER, r3, "M2", "m1"));
        assertThrows(CoxswainCannotBeAnAdditionalMemberException.class,
                () -> run(ActionType.EDIT_REQUEST_COXSWAIN_ID, r3, "M2", "m1"));
    }

    private List<Integer> find(RequestSearchParams params) throws Exception {
        return ids(run(ActionType.FIND_REQUESTS, params));
    }

    @SuppressWarnings("unchecked")
    static List<Integer> ids(Object requests) {
        // Sorts the ids, so the order of results does not matter.
        return ((List<RegistrationRequestDTO>) requests).stream().map(RegistrationRequestDTO::getId)
                .sorted().collect(Collectors.toList());
    }

    static Set<String> idSet(List<BHMemberDTO> members) {
        return members.stream().map(BHMemberDTO::getId).collect(Collectors.toSet());
    }
}
