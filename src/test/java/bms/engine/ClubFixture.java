/*
 * Gives each test a fresh engine, plus short helpers that add members, boats and registration
 * requests through the same Commands a client sends. run executes a Command directly on the
 * engine, so engine exceptions reach the test as thrown exceptions rather than as reply objects.
 * The member and request builders fix every field except the ones a test varies. This keeps test
 * ids to short names such as m1 or b1.
 */
package bms.engine;

import dto.BHMemberDTO;
import dto.BoatDTO;
import dto.Command;
import dto.RegistrationRequestDTO;

import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import spec.BHEngine;

import type.action.type.ActionType;
import type.boat.type.BHBoatType;
import type.member.experience.Experience;
import type.member.type.MemberType;

/**
 * Gives each test an engine from BoatHouseFactory kept in a temporary folder, and builds the arguments
 * that a client sends with its Commands.
 */
abstract class ClubFixture {

    /**
     * JUnit gives each test its own empty folder.
     */
    @TempDir
    Path folder;

    BHEngine engine;

    @BeforeEach
    void createEngine() {
        // Runs before each test, so no test sees another test's data.
        engine = BoatHouseFactory.createClean(folder.toString());
    }

    Object run(ActionType actionType, Object... args) throws Exception {
        return new Command(actionType, args).execute(engine);
    }

    static BHMemberDTO member(String id, MemberType memberType) {
        return new BHMemberDTO(id, "name " + id, 30, Experience.BEGINNER, LocalDateTime.now().minusYears(1), null,
                null, id + "@club.org", "pw" + id, false, null, memberType, null);
    }

    BHMemberDTO addMember(String id, MemberType memberType) throws Exception {
        BHMemberDTO member = member(id, memberType);
        run(ActionType.ADD_MEMBER, member);
        return member;
    }

    BHMemberDTO addMember(String id) throws Exception {
        return addMember(id, MemberType.USER);
    }

    BoatDTO addBoat(String id, BHBoatType boatType) throws Exception {
        BoatDTO boat = new BoatDTO(id, "boat " + id, boatType, false, false, false, false);
        run(ActionType.ADD_BOAT, boat);
        return boat;
    }

    static RegistrationRequestDTO request(BHMemberDTO mainMember, int daysAhead, int startHour, int endHour,
                                          List<BHBoatType> boatTypes, List<BHMemberDTO> additionalMembers,
                                          BHMemberDTO coxswain) {
        // Times are whole hours on a date counted from today, so a daysAhead of -1 means
        // yesterday. The id passed is 0, and tests read the id from the DTO that ADD_REQUEST
        // returns.
        return new RegistrationRequestDTO(0, mainMember, LocalDate.now().plusDays(daysAhead),
                LocalTime.of(startHour, 0), LocalTime.of(endHour, 0), boatTypes, additionalMembers,
                LocalDateTime.now(), mainMember, coxswain, false);
    }

    RegistrationRequestDTO addRequest(String userId, RegistrationRequestDTO request) throws Exception {
        // userId is the member issuing the command, which can differ from the request's main
        // member.
        return (RegistrationRequestDTO) run(ActionType.ADD_REQUEST, request, userId);
    }

    /** A request for tomorrow, 06:00 to 08:00, made by its main member. */
    RegistrationRequestDTO addRequest(BHMemberDTO mainMember, List<BHBoatType> boatTypes,
                                      BHMemberDTO... additionalMembers) throws Exception {
        return addRequest(mainMember.getId(), request(mainMember, 1, 6, 8, boatTypes, List.of(additionalMembers), null));
    }
}
