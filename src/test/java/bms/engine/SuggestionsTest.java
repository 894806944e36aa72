/*
 * Tests the engine's boat and crew suggestions. The first test checks that a normal suggestion
 * returns a boat of a requested type that is not yet assigned at the request's time, and null once
 * none is left. The second test starts the engine from a prepared past_sessions.xml and checks
 * perfect boat suggestions and suggested crew counts, which depend on the requests recorded in
 * that file. suggestedCrew turns the crew map into a map keyed by member id so it can be compared
 * with plain literals.
 */
package bms.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import dto.AssignmentDTO;
import dto.BHMemberDTO;
import dto.BoatDTO;
import dto.RegistrationRequestDTO;

import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import type.action.type.ActionType;
import type.boat.type.BHBoatType;
import type.engine.creation.type.EngineCreationType;

class SuggestionsTest extends ClubFixture {

    @Test
    void normalSuggestionSkipsBoatsTakenAtThatTime() throws Exception {
        // Two DOUBLE boats and one SINGLE; all three requests use the same time arguments, so they
        // compete for these boats.
        addBoat("b1", BHBoatType.DOUBLE);
        addBoat("b2", BHBoatType.DOUBLE);
        addBoat("b3", BHBoatType.SINGLE);
        RegistrationRequestDTO first = addRequest(addMember("m1"), List.of(BHBoatType.DOUBLE, BHBoatType.SINGLE), addMember("m2"));
        RegistrationRequestDTO second = addRequest(addMember("m3"), List.of(BHBoatType.DOUBLE), addMember("m4"));
        RegistrationRequestDTO third = addRequest(addMember("m5"), List.of(BHBoatType.DOUBLE), addMember("m6"));

        BoatDTO firstBoat = (BoatDTO) run(ActionType.GET_BOAT_NORMAL_SUGGESTION, first);
        // The first request asks for DOUBLE or SINGLE, and the suggestion is a DOUBLE.
        assertEquals(BHBoatType.DOUBLE, firstBoat.getBoatType());
        run(ActionType.ADD_ASSIGNMENT, new AssignmentDTO(first, firstBoat), "m1");
        BoatDTO secondBoat = (BoatDTO) run(ActionType.GET_BOAT_NORMAL_SUGGESTION, second);
        // With the first DOUBLE assigned, the second request gets the other one.
        assertNotEquals(firstBoat.getId(), secondBoat.getId());
        run(ActionType.ADD_ASSIGNMENT, new AssignmentDTO(second, secondBoat), "m3");
        // Both DOUBLEs are now taken at that time; the free SINGLE is not offered because this
        // request asks only for DOUBLE.
        assertNull(run(ActionType.GET_BOAT_NORMAL_SUGGESTION, third));
    }

    @Test
    void pastApprovedRequestsSuggestTheirBoatsAndCrews() throws Exception {
        // Files.copy throws if the target file already exists, so this runs before anything is
        // saved in the folder; RE_CREATE then builds the engine from the copied file.
        Files.copy(getClass().getResourceAsStream("past_sessions.xml"), folder.resolve("engine_hydra.xml"));
        engine = BoatHouseFactory.create(folder.toString(), EngineCreationType.RE_CREATE);
        BHMemberDTO m1 = (BHMemberDTO) run(ActionType.GET_MEMBER_BY_ID, "m1");
        BHMemberDTO m2 = (BHMemberDTO) run(ActionType.GET_MEMBER_BY_ID, "m2");
        BHMemberDTO m3 = (BHMemberDTO) run(ActionType.GET_MEMBER_BY_ID, "m3");

        RegistrationRequestDTO withM2 = addRequest(m1, List.of(BHBoatType.DOUBLE, BHBoatType.QUAD), m2);
        // The expected boat ids come from what past_sessions.xml records for m1 with each partner;
        // m9 has no history there and gets null.
        assertEquals("b1", ((BoatDTO) run(ActionType.GET_BOAT_PERFECT_SUGGESTION, withM2)).getId());
        RegistrationRequestDTO withM3 = addRequest("m1", request(m1, 2, 6, 8, List.of(BHBoatType.DOUBLE), List.of(m3), null));
        assertEquals("b3", ((BoatDTO) run(ActionType.GET_BOAT_PERFECT_SUGGESTION, withM3)).getId());
        RegistrationRequestDTO stranger = addRequest(addMember("m9"), List.of(BHBoatType.DOUBLE));
        assertNull(run(ActionType.GET_BOAT_PERFECT_SUGGESTION, stranger));

        assertEquals(Map.of("m2", 2L), suggestedCrew("m1", BHBoatType.DOUBLE));
        assertEquals(Map.of("m2", 2L, "m3", 1L), suggestedCrew("m1", BHBoatType.QUAD));
        assertEquals(Map.of(), suggestedCrew("m9", BHBoatType.QUAD));
        // An empty boat type list yields an empty map even for m1, who has history.
        assertEquals(Map.of(), run(ActionType.GET_SUGGESTED_MEMBERS_FOR_REQUEST, "m1", List.of()));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Long> suggestedCrew(String mainMemberId, BHBoatType boatType) throws Exception {
        return ((Map<BHMemberDTO, Long>) run(ActionType.GET_SUGGESTED_MEMBERS_FOR_REQUEST, mainMemberId, List.of(boatType)))
                .entrySet().stream().collect(Collectors.toMap(e -> e.getKey().getId(), Map.Entry::getValue));
    }
}
