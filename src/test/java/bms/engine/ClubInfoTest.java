/*
 * Checks the club summary counts after setting up three members, two boats, two requests with one
 * of them assigned, and one activity window.
 */
package bms.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dto.AssignmentDTO;
import dto.BoatDTO;
import dto.ClubInfoDTO;
import dto.RegistrationRequestDTO;

import java.util.List;

import org.junit.jupiter.api.Test;

import type.action.type.ActionType;
import type.boat.type.BHBoatType;

class ClubInfoTest extends ClubFixture {

    @Test
    void clubInfoCountsMembersBoatsFutureAssignmentsAndActivities() throws Exception {
        BoatDTO boat = addBoat("b1", BHBoatType.SINGLE);
        addBoat("b2", BHBoatType.SINGLE);
        RegistrationRequestDTO request = addRequest(addMember("m1"), List.of(BHBoatType.SINGLE));
        addRequest(addMember("m2"), List.of(BHBoatType.SINGLE));
        addMember("m3");
        run(ActionType.ADD_ASSIGNMENT, new AssignmentDTO(request, boat), "m1");
        run(ActionType.ADD_WINDOW, WindowsTest.window("morning", 6, 8, null));

        ClubInfoDTO info = (ClubInfoDTO) run(ActionType.GET_CLUB_INFO);
        // Only the assigned request counts as a future assignment; the open request does not.
        assertEquals(List.of(3, 2, 1, 1), List.of(info.getNumOfMembers(), info.getNumOfBoats(),
                info.getNumOfFutureAssignments(), info.getNumOfActivities()));
    }
}
