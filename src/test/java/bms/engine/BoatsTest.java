/*
 * Checks boat handling in the engine: edits of each boat field, searches and their include flags,
 * and availability for a time slot or a request. It also checks what deleting an assigned boat
 * does to its request. Further cases check that boat names clash regardless of case and that an
 * assigned boat keeps its type. The ids helper sorts boat ids, so these assertions do not depend
 * on the engine's order.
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

import exception.duplicated.field.DuplicateFieldException;
import exception.general.CannotUpdateBoatTypeForFutureAssignedBoatException;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import type.action.type.ActionType;
import type.boat.type.BHBoatType;

class BoatsTest extends ClubFixture {

    @Test
    void boatsAreAddedUpdatedFoundAndDeleted() throws Exception {
        addBoat("b1", BHBoatType.SINGLE);
        BoatDTO taken = addBoat("b2", BHBoatType.DOUBLE);
        addBoat("b3", BHBoatType.DOUBLE);

        run(ActionType.UPDATE_BOAT_NAME, "b1", "swift");
        run(ActionType.UPDATE_BOAT_TYPE, "b1", BHBoatType.PAIR);
        run(ActionType.UPDATE_BOAT_IS_WIDE, "b1", true);
        run(ActionType.UPDATE_BOAT_IS_COASTAL, "b1", true);
        run(ActionType.UPDATE_BOAT_IS_DISABLED, "b3", true);
        // FIND_BOATS takes id, name, type and two include flags. The expected DTO carries the new
        // name, the new type and the two flags just set.
        assertEquals(List.of(new BoatDTO("b1", "swift", BHBoatType.PAIR, true, true, false, false)),
                run(ActionType.FIND_BOATS, "b1", null, null, false, false));

        BHMemberDTO rower = addMember("m1");
        RegistrationRequestDTO request = addRequest(rower, List.of(BHBoatType.DOUBLE));
        run(ActionType.ADD_ASSIGNMENT, new AssignmentDTO(request, taken), "m1");
        assertTrue((Boolean) run(ActionType.IS_BOAT_ASSIGNED, "b2"));

        List<BHBoatType> pairs = List.of(BHBoatType.DOUBLE, BHBoatType.PAIR);
        // Tomorrow 07:00 to 09:00 overlaps b2's assignment from 06:00 to 08:00, and b3 is
        // disabled. That leaves b1, which is now a pair.
        assertEquals(List.of("b1"), ids(run(ActionType.GET_AVAILABLE_BOATS, pairs, LocalDate.now().plusDays(1),
                LocalTime.of(7, 0), LocalTime.of(9, 0))));
        // Two days ahead, b2 is free again.
        assertEquals(List.of("b1", "b2"), ids(run(ActionType.GET_AVAILABLE_BOATS, pairs, LocalDate.now().plusDays(2),
                LocalTime.of(7, 0), LocalTime.of(9, 0))));
        RegistrationRequestDTO other = addRequest(addMember("m2"), List.of(BHBoatType.DOUBLE));
        // other wants a double tomorrow 06:00 to 08:00. b2 is taken, b3 is disabled and b1 is now
        // a pair, so no boat fits.
        assertEquals(List.of(), run(ActionType.GET_AVAILABLE_BOATS_FOR_REQUEST, other));

        run(ActionType.DELETE_BOAT, "b2");
        assertFalse((Boolean) run(ActionType.IS_BOAT_ASSIGNED, "b2"));
        // Deleting the boat also withdraws its assignment, and the request loses its approval.
        assertFalse(((RegistrationRequestDTO) run(ActionType.GET_REQUEST_BY_ID, request.getId(), true, null)).isApproved());
        // With both flags set, the disabled b3 is listed too.
        assertEquals(List.of("b1", "b3"), ids(run(ActionType.FIND_BOATS, null, null, null, true, true)));
    }

    @Test
    void boatNamesAreUniqueAndAssignedTypesKept() throws Exception {
        BoatDTO boat = addBoat("b1", BHBoatType.DOUBLE);
        addBoat("b2", BHBoatType.SINGLE);
        // addBoat named b1 "boat b1", so that name is refused in any case, both on add and on
        // rename.
        assertThrows(DuplicateFieldException.class,
                () -> run(ActionType.ADD_BOAT, new BoatDTO("b3", "boat b1", BHBoatType.SINGLE, false, false, false, false)));
        assertThrows(DuplicateFieldException.class,
                () -> run(ActionType.ADD_BOAT, new BoatDTO("b3", "Boat B1", BHBoatType.SINGLE, false, false, false, false)));
        assertThrows(DuplicateFieldException.class, () -> run(ActionType.UPDATE_BOAT_NAME, "b2", "boat b1"));

        RegistrationRequestDTO request = addRequest(addMember("m1"), List.of(BHBoatType.DOUBLE));
        run(ActionType.ADD_ASSIGNMENT, new AssignmentDTO(request, boat), "m1");
        // b1 holds a future assignment, so its type cannot change. The failed call leaves the boat
        // equal to what was added.
        assertThrows(CannotUpdateBoatTypeForFutureAssignedBoatException.class,
                () -> run(ActionType.UPDATE_BOAT_TYPE, "b1", BHBoatType.PAIR));
        assertEquals(List.of(boat), run(ActionType.FIND_BOATS, "b1", null, null, true, true));
    }

    @Test
    void findBoatsLeavesOutPrivateAndDisabledBoatsUnlessAsked() throws Exception {
        addBoat("b1", BHBoatType.SINGLE);
        addBoat("b2", BHBoatType.SINGLE);
        addBoat("b3", BHBoatType.SINGLE);
        run(ActionType.UPDATE_MEMBER_BOAT, addMember("m1").getId(), true, "b2");
        run(ActionType.UPDATE_BOAT_IS_DISABLED, "b3", true);

        // With both flags false, the private b2 and the disabled b3 are left out. The fourth flag
        // lets private boats in and the fifth lets disabled ones in.
        assertEquals(List.of("b1"), ids(run(ActionType.FIND_BOATS, null, null, BHBoatType.SINGLE, false, false)));
        assertEquals(List.of("b1", "b2"), ids(run(ActionType.FIND_BOATS, null, null, null, true, false)));
        assertEquals(List.of("b1", "b3"), ids(run(ActionType.FIND_BOATS, null, null, null, false, true)));
        // The name search ignores case.
        assertEquals(List.of("b2"), ids(run(ActionType.FIND_BOATS, null, "Boat B2", null, true, true)));
    }

    @SuppressWarnings("unchecked")
    static List<String> ids(Object boats) {
        return ((List<BoatDTO>) boats).stream().map(BoatDTO::getId).sorted().collect(Collectors.toList());
    }
}
