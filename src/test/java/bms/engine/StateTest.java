/*
 * Checks that the club's data outlives the engine instance. The test builds a member, a boat, a
 * window, a request and an assignment, confirms that engine_hydra.xml now exists in the folder,
 * and then builds a fresh engine from that folder with RE_CREATE. The fresh engine must still log
 * in the member, list the boat, show the assignment and the request's crew, and continue numbering
 * windows and requests after the saved ones rather than starting again.
 */
package bms.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dto.AssignmentDTO;
import dto.BHMemberDTO;
import dto.BoatDTO;
import dto.RegistrationRequestDTO;
import dto.RegistrationWindowDTO;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

import spec.BHEngine;

import type.action.type.ActionType;
import type.boat.type.BHBoatType;
import type.engine.creation.type.EngineCreationType;

class StateTest extends ClubFixture {

    @Test
    void theClubIsKeptAcrossARestart() throws Exception {
        BHMemberDTO m1 = addMember("m1");
        BoatDTO boat = addBoat("b1", BHBoatType.DOUBLE);
        run(ActionType.ADD_WINDOW, WindowsTest.window("morning", 6, 8, null));
        RegistrationRequestDTO request = addRequest(m1, List.of(BHBoatType.DOUBLE), addMember("m2"));
        run(ActionType.ADD_ASSIGNMENT, new AssignmentDTO(request, boat), "m1");
        // The file already exists before the restart, so the state the new engine reads was
        // written while the first engine ran.
        assertTrue(Files.exists(folder.resolve("engine_hydra.xml")));

        BHEngine before = engine;
        // RE_CREATE yields a new instance; the one-argument create called afterwards returns that
        // same instance.
        engine = BoatHouseFactory.create(folder.toString(), EngineCreationType.RE_CREATE);
        assertNotSame(before, engine);
        assertSame(engine, BoatHouseFactory.create(folder.toString()));

        assertEquals("m1", ((BHMemberDTO) run(ActionType.LOGIN, m1.getEmail(), m1.getPassword())).getId());
        assertEquals(List.of(boat), run(ActionType.FIND_BOATS, null, null, null, true, true));
        assertEquals(List.of(request.getId()), AssignmentsTest.requestIds(run(ActionType.GET_FUTURE_ASSIGNMENTS, null, null)));
        assertEquals(List.of("m2"), MembersTest.ids(((RegistrationRequestDTO) run(ActionType.GET_REQUEST_BY_ID,
                request.getId(), true, null)).getAdditionalMembers()));

        run(ActionType.ADD_WINDOW, WindowsTest.window("evening", 18, 20, null));
        // The new window gets id 2, so window numbering resumes after the saved window instead of
        // restarting.
        assertEquals(2, ((List<RegistrationWindowDTO>) run(ActionType.GET_WINDOWS)).stream()
                .mapToInt(RegistrationWindowDTO::getId).max().getAsInt());
        // The next request id is the saved request's id plus one.
        assertEquals(request.getId() + 1, addRequest(addMember("m3"), List.of(BHBoatType.SINGLE)).getId());
    }
}
