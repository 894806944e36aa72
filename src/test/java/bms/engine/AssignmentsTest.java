/*
 * Checks how the engine assigns boats to registration requests: adding, finding, listing future
 * ones and deleting. It also checks the refusals when a boat is too small, conflicts with a
 * coxswain, is already booked, or the request is already approved. A further test checks that a
 * request for the type of the main member's private boat is approved at once. Each test builds its
 * club through ClubFixture, and requestIds turns the replies into request ids in the order the
 * engine returns them.
 */
package bms.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dto.AssignmentDTO;
import dto.BHMemberDTO;
import dto.BoatDTO;
import dto.RegistrationRequestDTO;

import exception.coxswain.CoxswainConflictWithBoatTypeException;
import exception.general.BoatUnavailableException;
import exception.general.CannotAssignApprovedRequestException;
import exception.general.NotEnoughSpaceInBoatException;

import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import type.action.type.ActionType;
import type.boat.type.BHBoatType;

class AssignmentsTest extends ClubFixture {

    @Test
    void boatsAreAssignedFoundAndReleased() throws Exception {
        BoatDTO b1 = addBoat("b1", BHBoatType.DOUBLE);
        BoatDTO b2 = addBoat("b2", BHBoatType.SINGLE);
        RegistrationRequestDTO r1 = addRequest(addMember("m1"), List.of(BHBoatType.DOUBLE), addMember("m2"));
        BHMemberDTO m3 = addMember("m3");
        RegistrationRequestDTO r2 = addRequest("m3", request(m3, 2, 6, 8, List.of(BHBoatType.SINGLE), List.of(), null));

        run(ActionType.ADD_ASSIGNMENT, new AssignmentDTO(r1, b1), "m1");
        run(ActionType.ADD_ASSIGNMENT, new AssignmentDTO(r2, b2), "m3");

        // FIND_ASSIGNMENTS takes request id, member id and boat id in its first three slots. A
        // member also matches as an additional rower, so m2 finds r1.
        assertEquals(List.of(r1.getId(), r2.getId()), requestIds(run(ActionType.FIND_ASSIGNMENTS, null, null, null, null, null, null)));
        assertEquals(List.of(r2.getId()), requestIds(run(ActionType.FIND_ASSIGNMENTS, null, null, "b2", null, null, null)));
        assertEquals(List.of(r1.getId()), requestIds(run(ActionType.FIND_ASSIGNMENTS, null, "m2", null, null, null, null)));
        assertEquals(List.of(r1.getId(), r2.getId()), requestIds(run(ActionType.GET_FUTURE_ASSIGNMENTS, null, null)));
        // r1 is tomorrow and r2 two days ahead, so a start date two days ahead leaves only r2.
        assertEquals(List.of(r2.getId()),
                requestIds(run(ActionType.GET_FUTURE_ASSIGNMENTS, LocalDate.now().plusDays(2), null)));
        assertEquals(List.of(r1.getId()), requestIds(run(ActionType.GET_FUTURE_ASSIGNMENTS, null, "m1")));

        run(ActionType.DELETE_ASSIGNMENT, r1.getId());
        // Deleting the assignment returns the request to unapproved and drops it from the
        // assignment list.
        assertFalse(((RegistrationRequestDTO) run(ActionType.GET_REQUEST_BY_ID, r1.getId(), true, null)).isApproved());
        assertEquals(List.of(r2.getId()), requestIds(run(ActionType.FIND_ASSIGNMENTS, null, null, null, null, null, null)));
    }

    @Test
    void assignmentsMustFitTheBoatAndItsTime() throws Exception {
        BoatDTO double1 = addBoat("b1", BHBoatType.DOUBLE);
        BoatDTO coxedDouble = addBoat("b2", BHBoatType.COXED_DOUBLE);
        BHMemberDTO m1 = addMember("m1");
        BHMemberDTO m4 = addMember("m4");
        RegistrationRequestDTO crowded = addRequest(m1, List.of(BHBoatType.DOUBLE), addMember("m2"), addMember("m3"));
        RegistrationRequestDTO coxed = addRequest("m4",
                request(m4, 1, 9, 11, List.of(BHBoatType.DOUBLE), List.of(), addMember("m5")));

        // crowded carries m1, m2 and m3, which is three rowers for a double.
        assertThrows(NotEnoughSpaceInBoatException.class, () -> run(ActionType.ADD_ASSIGNMENT, new AssignmentDTO(crowded, double1), "m1"));
        // coxed names m5 as coxswain, which conflicts with a plain double. The coxed double below
        // accepts it even though the request lists only DOUBLE.
        assertThrows(CoxswainConflictWithBoatTypeException.class, () -> run(ActionType.ADD_ASSIGNMENT, new AssignmentDTO(coxed, double1), "m4"));

        run(ActionType.ADD_ASSIGNMENT, new AssignmentDTO(coxed, coxedDouble), "m4");
        // Once assigned, the request is approved and cannot be assigned again.
        assertThrows(CannotAssignApprovedRequestException.class, () -> run(ActionType.ADD_ASSIGNMENT, new AssignmentDTO(coxed, coxedDouble), "m4"));
        BHMemberDTO m6 = addMember("m6");
        RegistrationRequestDTO overlapping = addRequest("m6",
                request(m6, 1, 10, 12, List.of(BHBoatType.COXED_DOUBLE), List.of(addMember("m7")), addMember("m8")));
        // overlapping runs 10:00 to 12:00 tomorrow, and the coxed double already holds 09:00 to
        // 11:00 that day.
        assertThrows(BoatUnavailableException.class, () -> run(ActionType.ADD_ASSIGNMENT, new AssignmentDTO(overlapping, coxedDouble), "m6"));
        // None of the refused calls left an assignment behind.
        assertEquals(List.of(coxed.getId()), requestIds(run(ActionType.FIND_ASSIGNMENTS, null, null, null, null, null, null)));
    }

    @Test
    void aRequestIsAssignedAtOnceToTheMainMembersPrivateBoatOfAListedType() throws Exception {
        addBoat("b1", BHBoatType.SINGLE);
        BHMemberDTO owner = addMember("m1");
        // b1 becomes m1's private boat before the requests are made, so ADD_REQUEST can approve a
        // matching request by itself.
        run(ActionType.UPDATE_MEMBER_BOAT, "m1", true, "b1");

        RegistrationRequestDTO otherType = addRequest(owner, List.of(BHBoatType.DOUBLE));
        // A DOUBLE request does not match the private single, so it stays open.
        assertFalse(otherType.isApproved());
        RegistrationRequestDTO single = addRequest("m1", request(owner, 2, 6, 8, List.of(BHBoatType.SINGLE), List.of(), null));
        assertTrue(single.isApproved());
        // The first slot filters by request id, and the assignment found uses the private boat.
        assertEquals("b1", ((List<AssignmentDTO>) run(ActionType.FIND_ASSIGNMENTS, single.getId(), null, null, null, null, null))
                .get(0).getBoat().getId());
    }

    @SuppressWarnings("unchecked")
    static List<Integer> requestIds(Object assignments) {
        return ((List<AssignmentDTO>) assignments).stream().map(a -> a.getRegistrationRequest().getId())
                .collect(Collectors.toList());
    }
}
